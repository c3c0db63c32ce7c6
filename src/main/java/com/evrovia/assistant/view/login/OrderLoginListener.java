/*
 * Click listener that leaves the order flow for login. It starts LoginActivity with the phone
 * number under the dial extra, then dismisses the popup and finishes OrderActivity, so Back does
 * not return to the order screen.
 */
package com.evrovia.assistant.view.login;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class OrderLoginListener implements View.OnClickListener {

    private final OrderActivity activity;
    private final PopupWindow popupWindow;

    OrderLoginListener(OrderActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("dial", activity.phoneNumber);
        activity.startActivity(intent);
        popupWindow.dismiss();
        activity.finish();
    }
}
