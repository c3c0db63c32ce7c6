/*
 * Handler bound to an OrderActivity whose switch has only a default branch, so each message goes
 * to the base Handler and nothing else.
 */
package com.evrovia.assistant.view.login;

import android.os.Handler;
import android.os.Message;

class OrderHandler extends Handler {

    private final OrderActivity activity;

    OrderHandler(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                break;
        }
    }
}
