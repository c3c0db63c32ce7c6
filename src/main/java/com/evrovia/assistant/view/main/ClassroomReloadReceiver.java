/*
 * On any broadcast, resets the classroom fragment's lock state from whether the user is logged in
 * and subscribed, then refreshes the edit button. Unlike the error receiver, it shows no toast and
 * does not call updateEditButton.
 */
package com.evrovia.assistant.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovia.assistant.view.classroom.ClassFragment;

class ClassroomReloadReceiver extends BroadcastReceiver {
  ClassroomReloadReceiver(MainActivity activity){
    this.activity = activity;
  }
  final MainActivity activity;
  @Override
  public void onReceive(Context context, Intent intent) {
    //刷新教室页的editButton
    ((ClassFragment)activity.classroomFragment).setLocked(activity.appInfo.isLoggedInAndSubscribed());
    ((ClassFragment)activity.classroomFragment).refreshEditButton();
  }
}
