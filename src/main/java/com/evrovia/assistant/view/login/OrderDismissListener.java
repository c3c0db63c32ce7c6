/*
 * Finishes the OrderActivity whenever the popup it is attached to is dismissed, whatever caused
 * the dismissal.
 */
package com.evrovia.assistant.view.login;

import android.widget.PopupWindow;

class OrderDismissListener implements PopupWindow.OnDismissListener {

    private final OrderActivity activity;

    OrderDismissListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.finish();
    }
}
