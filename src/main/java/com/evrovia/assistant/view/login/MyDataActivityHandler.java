/*
 * Turns result codes like those MyDataUpdateThread sends (0 on success, 3 on failure) into UI
 * feedback on the thread whose Looper this handler is bound to. Code 4 only ends the wait, and
 * unknown codes go straight to the base Handler.
 */
package com.evrovia.assistant.view.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evrovia.assistant.util.DialogUtils;

class MyDataActivityHandler extends Handler {

    private final MyDataActivity activity;

    MyDataActivityHandler(MyDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Each handled branch first closes the progress dialog when one exists; a null
                // dialog is skipped rather than dereferenced.
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                DialogUtils.showToast(activity, "信息修改成功");
                // Sent after the success toast as an implicit broadcast with action mydata, so any
                // receiver registered for that action hears of the change.
                Intent intent = new Intent("mydata");
                activity.sendBroadcast(intent);
                break;
            // Code 3 also shows the error text in msg.obj, or a default text when it is empty;
            // code 4 only closes the progress dialog.
            case 3:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // The null test comes first because null + "" would give the non-empty text
                // "null", which would then be shown as is.
                DialogUtils.showToast(activity,
                        msg.obj == null || TextUtils.isEmpty(msg.obj + "") ? "信息修改失败" : msg.obj + "");
                break;
            case 4:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
