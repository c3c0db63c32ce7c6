/*
 * Click listener that hands the click to OrderActivity.register and does no checks or UI work of
 * its own.
 */
package com.evrovia.assistant.view.login;

import android.view.View;

class OrderRegisterListener implements View.OnClickListener {

    private final OrderActivity activity;

    OrderRegisterListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.register();
    }
}
