/*
 * Click listener that shows a short toast, centred on screen, saying the service is already
 * ordered; the OrderActivity stays open.
 */
package com.evrovia.assistant.view.login;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class OrderAlreadyPurchasedListener implements View.OnClickListener {

    private final OrderActivity activity;

    OrderAlreadyPurchasedListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast toast = Toast.makeText(activity, "您已经订购此业务", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
