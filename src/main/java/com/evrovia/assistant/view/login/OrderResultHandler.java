/*
 * Turns registration outcomes into UI on the handler's Looper thread. Codes 0, 3 and 4 carry the
 * payloads OrderSubscribeThread builds: the phone number, joined error text or none, and a fixed
 * already-registered text. Each branch closes the progress dialog first, and code 2 opens login.
 */
package com.evrovia.assistant.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;


class OrderResultHandler extends Handler {

    private final OrderActivity activity;

    OrderResultHandler(OrderActivity activity) {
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
                // The phone is written to the preference file under num with commit, which writes
                // synchronously, before the payment-way chooser appears.
                String phone = (String) msg.obj;
                activity.getSharedPreferences("preference", Context.MODE_PRIVATE).edit()
                        .putString("num", phone).commit();
                activity.showChooseWayDialog();
                break;
            case 3:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // A pending account that is not yet subscribed, as OrderSubscribeThread records
                // for sub_status pending, also gets message dialog 0 alongside the toast.
                if (!activity.appInfo.isSubscribed() && activity.appInfo.isPending()) {
                    activity.showMessageDialog(0);
                }
                String errorMsg = (String) msg.obj;
                // Both null and empty text, such as from sendEmptyMessage(3), fall back to the
                // fixed order-failed toast.
                if (errorMsg != null && !errorMsg.equals("")) {
                    Toast.makeText(activity.getApplicationContext(), errorMsg, Toast
                            .LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "订购失败!", Toast
                            .LENGTH_SHORT).show();
                }
                break;
            case 4:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // Code 4 still lets the user pick a payment way, so the chooser opens and the
                // error text is toasted over it.
                activity.showChooseWayDialog();
                String error = (String) msg.obj;
                Toast.makeText(activity.getApplicationContext(), error, Toast
                        .LENGTH_SHORT).show();
                break;
            case 2:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // Opens LoginActivity without finishing OrderActivity.
                Intent loginIntent = new Intent();
                loginIntent.setClass(activity, LoginActivity.class);
                activity.startActivity(loginIntent);
                break;
            default:
                break;
        }
    }
}
