/*
 * Starts RegularService whenever any broadcast reaches this receiver; the intent's action and
 * extras are ignored, so every delivered broadcast has the same effect.
 */
package com.evrovia.assistant.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovia.assistant.service.RegularService;

public class StartServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context,
                RegularService.class);
        context.startService(service);
    }
}
