/*
 * On any broadcast it receives, asks the main activity's classroom fragment to refresh its tab
 * locks, without reading anything from the intent.
 */
package com.evrovia.assistant.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovia.assistant.view.classroom.ClassFragment;

class ClassroomRefreshReceiver extends BroadcastReceiver {
  ClassroomRefreshReceiver(MainActivity activity){
    this.activity = activity;
  }
  final MainActivity activity;
  @Override
  public void onReceive(Context context, Intent intent) {
    //刷新教室页的bar
    ((ClassFragment)activity.classroomFragment).refreshTabLocks();
  }
}
