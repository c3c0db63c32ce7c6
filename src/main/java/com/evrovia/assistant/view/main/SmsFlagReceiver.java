/*
 * Passes the intent's integer "smsflag" extra to the activity's showSmsPopup. An intent without
 * that extra passes 0.
 */
package com.evrovia.assistant.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmsFlagReceiver extends BroadcastReceiver {
  SmsFlagReceiver(MainActivity activity){
    this.activity = activity;
  }
  final MainActivity activity;
  @Override
  public void onReceive(Context context, Intent intent) {
    int flag = intent.getIntExtra("smsflag",0);
    activity.showSmsPopup(flag);
  }
}
