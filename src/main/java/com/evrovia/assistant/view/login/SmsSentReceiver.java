/*
 * Shows a toast saying the SMS was sent when the broadcast's result code is RESULT_OK; every other
 * result code, failures included, passes without any feedback.
 */
package com.evrovia.assistant.view.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 短信是否发送成功
 * 
 */
class SmsSentReceiver extends BroadcastReceiver {
    final RegisterActivity activity;

    SmsSentReceiver(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getResultCode reads the code set by the sender of the broadcast or by earlier receivers
        // of an ordered one.
        switch (getResultCode()) {
            case Activity.RESULT_OK :
                Toast.makeText(activity, "短信发送成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
