/*
 * Receives the outcome of a profile query on the handler's Looper thread. Code 0 carries a Banner
 * whose sex and birth fill the two text views, 3 shows an error toast, and 4 only closes the
 * progress dialog.
 */
package com.evrovia.assistant.view.login;

import android.os.Handler;
import android.os.Message;

import com.evrovia.assistant.model.Banner;
import com.evrovia.assistant.util.DialogUtils;

class MyDataDetailHandler extends Handler {

    private final MyDataDetailActivity activity;

    MyDataDetailHandler(MyDataDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // The cast needs msg.obj to be a Banner or null; a null object leaves both text
                // views unchanged.
                Banner userInfo = (Banner) msg.obj;
                if (userInfo != null) {
                    activity.sexText.setText(userInfo.getSex());
                    activity.birthText.setText(userInfo.getBirth());
                }
                break;
            case 3:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // sendEmptyMessage(3) carries no text, so a fixed one is shown.
                DialogUtils.showToast(activity, msg.obj == null ? "获取信息失败" : "" + msg.obj);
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
