/*
 * Click listener that closes the popup, tries to open an SMS composer addressed to a fixed number
 * with a fixed body prefilled in sms_body, and then finishes OrderActivity; this code does not
 * send the message itself.
 */
package com.evrovia.assistant.view.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

class OrderSmsConfirmListener implements View.OnClickListener {

    private final OrderActivity activity;
    private final PopupWindow popupWindow;

    OrderSmsConfirmListener(OrderActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        try {
            Intent sendIntent = new Intent("android.intent.action.SENDTO");
            sendIntent.setData(Uri.parse("smsto:1065000000"));
            sendIntent.putExtra("sms_body", "8/S");
            // Any failure, such as no app handling SENDTO, is swallowed, so the activity still
            // finishes.
            activity.startActivity(sendIntent);
        } catch (Exception e) {
        }
        activity.finish();
    }
}
