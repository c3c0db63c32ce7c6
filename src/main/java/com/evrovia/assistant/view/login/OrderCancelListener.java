/*
 * Click listener that only dismisses its popup window; unlike OrderDialogCloseListener, it leaves
 * the OrderActivity running.
 */
package com.evrovia.assistant.view.login;

import android.view.View;
import android.widget.PopupWindow;

class OrderCancelListener implements View.OnClickListener {

    private final OrderActivity activity;
    private final PopupWindow popupWindow;

    OrderCancelListener(OrderActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
