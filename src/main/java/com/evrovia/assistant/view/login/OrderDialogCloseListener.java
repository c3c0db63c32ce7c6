/*
 * Click listener that dismisses its popup and then finishes the OrderActivity, so the popup is
 * closed before its activity goes away.
 */
package com.evrovia.assistant.view.login;

import android.view.View;
import android.widget.PopupWindow;

class OrderDialogCloseListener implements View.OnClickListener {

    private final OrderActivity activity;
    private final PopupWindow popupWindow;

    OrderDialogCloseListener(OrderActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        activity.finish();
    }
}
