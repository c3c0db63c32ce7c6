/*
 * Follows the same flow as OrderSmsConfirmListener: it dismisses the popup, opens an SMS composer
 * through SENDTO with the smsto number and sms_body text prefilled, then finishes OrderActivity.
 */
package com.evrovia.assistant.view.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

class OrderSmsListener implements View.OnClickListener {

    private final OrderActivity activity;
    private final PopupWindow popupWindow;

    OrderSmsListener(OrderActivity activity, PopupWindow popupWindow) {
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
            // startActivity throws when no app handles the SENDTO intent; the empty catch lets
            // finish run either way.
            activity.startActivity(sendIntent);
        } catch (Exception e) {
        }

        activity.finish();
    }
}
