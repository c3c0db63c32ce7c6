/*
 * Turns registration results into UI on the thread that creates it, normally the main thread. Each
 * handled code closes the progress dialog of the activity first, then shows a toast, a result
 * popup or the log-in screen. On success the phone number is saved under "num" in the private
 * "preference" store before popup 0 appears. Any other code is ignored and leaves the dialog
 * showing.
 */
package com.evrovia.assistant.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 注册的处理
 * 
 */
class RegisterTaskHandler extends Handler {
    final RegisterActivity activity;

    RegisterTaskHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes: 0 means success, with the phone number in obj; 2 opens LoginActivity; 3 means
        // failure, with an optional text in obj; 4 shows the second result popup.
        switch (msg.what) {
            case 0 :
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // The sender must put a String or null in obj, since it is cast without a check.
                String phone = (String) msg.obj;

                Toast.makeText(activity.getApplicationContext(), "注册成功",
                        Toast.LENGTH_SHORT).show();
                // commit writes the value at once and blocks until it is stored.
                activity.getSharedPreferences("preference",
                        Activity.MODE_PRIVATE).edit().putString("num", phone)
                        .commit();
                activity.showResultPopup(0);
                break;
            case 2 :
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // RegisterActivity stays open under the log-in screen, since it is not finished
                // here.
                Intent intent = new Intent();
                intent.setClass(activity,
                        LoginActivity.class);
                activity.startActivity(intent);

                break;
            case 3:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                String error = (String) msg.obj;
                if (error != null && !error.equals("")) {

                    Toast.makeText(activity.getApplicationContext(),
                            error, Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(activity.getApplicationContext(),
                            "注册失败!", Toast.LENGTH_SHORT).show();
                }

                break;
            case 4:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // Unlike code 0, no toast is shown and no number is saved.
                activity.showResultPopup(1);
                break;
        }
    }
}
