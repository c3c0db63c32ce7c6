/*
 * The message's what is never inspected, so any message triggers a sync. The code reads
 * activity.orderCode, the dial number in appInfo and the key_value resource, so orderCode must be
 * set before a message arrives.
 */
package com.evrovia.assistant.view.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evrovia.assistant.R;
import com.evrovia.assistant.service.MMSynService;
import com.evrovia.assistant.util.SignUtils;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Builds a signed sync string for the current order, stores it in appInfo and starts MMSynService,
 * then closes the screen through unsubscribeHandler.
 */
class OrderMmSyncHandler extends Handler {

    private final OrderActivity activity;

    OrderMmSyncHandler(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be null or a Date; this cast sits outside the try, so any other type throws
        // from handleMessage.
        Date orderTime = (Date) msg.obj;

        try {
            Date currentTime = orderTime;
            // The date falls back in this order: the message's date, then the activity's
            // lastLocationTime, then the current clock.
            if (currentTime == null) {
                if (activity.lastLocationTime != null) {
                    currentTime = activity.lastLocationTime;
                } else {
                    currentTime = Calendar.getInstance().getTime();
                }
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String strTime = sdf.format(currentTime);
            // value takes the form dial_orderCode_yyyyMMdd; for example, dial D and code C give
            // D_C followed by an underscore and the eight-digit date.
            StringBuilder sb = new StringBuilder();
            sb.append(activity.appInfo.getUserDial());
            sb.append("_");
            sb.append(activity.orderCode);
            sb.append("_");
            sb.append(strTime);

            String value = sb.toString();

            sb = new StringBuilder();
            sb.append(value);
            sb.append("_");
            sb.append(activity.getResources().getString(R.string.key_value));

            // The token is the digest of value plus an underscore and the key_value resource; the
            // key itself never enters the saved string, only its digest does.
            String token = SignUtils.digest(sb.toString());

            String str = "value=" + value + "&token=" + token;

            // The record is saved and the sync flag cleared before MMSynService is started, so the
            // data is already in appInfo when the service begins.
            activity.appInfo.saveMmData(str);
            activity.appInfo.saveIsMmSyn(false);

            Intent mmSyncService = new Intent(activity, MMSynService.class);
            activity.startService(mmSyncService);
            activity.unsubscribeHandler.sendEmptyMessage(0);
            super.handleMessage(msg);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
