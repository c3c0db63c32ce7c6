/*
 * Click listener that reopens the order screen: it starts a fresh OrderActivity, then dismisses
 * the popup and finishes the current instance, so only the new one remains.
 */
package com.evrovia.assistant.view.login;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class OrderRestartListener implements View.OnClickListener {

    private final OrderActivity activity;
    private final PopupWindow popupWindow;

    OrderRestartListener(OrderActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        Intent paymentIntent = new Intent(activity, OrderActivity.class);
        activity.startActivity(paymentIntent);
        popupWindow.dismiss();
        activity.finish();
    }
}
