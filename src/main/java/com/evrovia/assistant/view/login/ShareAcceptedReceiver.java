/*
 * Shows a short toast saying the recipient has received the message whenever this receiver gets a
 * broadcast. The intent and its extras are not read, so every broadcast it is registered for shows
 * the same text.
 */
package com.evrovia.assistant.view.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 收信人接收成功 广播
 * 
 */
class ShareAcceptedReceiver extends BroadcastReceiver {
    final RegisterActivity activity;

    ShareAcceptedReceiver(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(activity, "收信人已经成功接收", Toast.LENGTH_SHORT).show();
    }
}
