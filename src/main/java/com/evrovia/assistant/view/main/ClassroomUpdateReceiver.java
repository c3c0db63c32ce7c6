/*
 * Only calls refreshEditButton on the classroom fragment, leaving its lock state unchanged. The
 * intent's extras are never read.
 */
package com.evrovia.assistant.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovia.assistant.view.classroom.ClassFragment;

class ClassroomUpdateReceiver extends BroadcastReceiver {
  ClassroomUpdateReceiver(MainActivity activity){
    this.activity = activity;
  }
  final MainActivity activity;
  @Override
  public void onReceive(Context context, Intent intent) {
    //刷新教室页的editButton
    ((ClassFragment)activity.classroomFragment).refreshEditButton();
  }
}
