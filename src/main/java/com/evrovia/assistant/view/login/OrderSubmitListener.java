/*
 * Click listener that swaps one popup for another: it dismisses its own popup, then asks
 * OrderActivity to show the MM payment chooser.
 */
package com.evrovia.assistant.view.login;

import android.view.View;
import android.widget.PopupWindow;

class OrderSubmitListener implements View.OnClickListener {

    private final OrderActivity activity;
    private final PopupWindow popupWindow;

    OrderSubmitListener(OrderActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        activity.showMmPayChooser();
    }
}
