/*
 * Works like OrderLoadHandler for RegisterActivity: code 0 closes the progress dialog, broadcasts
 * load_over and finishes the screen, while code 3 closes the dialog and toasts the text in
 * msg.obj.
 */
package com.evrovia.assistant.view.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RegisterResultHandler extends Handler {

    private final RegisterActivity activity;

    RegisterResultHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // The load_over broadcast precedes finish, so receivers for that action are told
                // before this screen closes.
                Intent intent = new Intent("load_over");
                activity.sendBroadcast(intent);
                activity.finish();

                break;
            case 3:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // msg.obj must be a String or null; any other type throws ClassCastException on
                // this cast.
                String errorMsg = (String) msg.obj;
                Toast.makeText(activity.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                break;
        }
    }
}
