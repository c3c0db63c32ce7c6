/*
 * Reacts to a classroom error broadcast by showing the intent's "error" extra as a short toast. It
 * then brings the classroom fragment's lock state and edit button in line with whether the user is
 * logged in and subscribed.
 */
package com.evrovia.assistant.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evrovia.assistant.view.classroom.ClassFragment;

class ClassroomErrorReceiver extends BroadcastReceiver {
  ClassroomErrorReceiver(MainActivity activity){
    this.activity = activity;
  }
  final MainActivity activity;
  @Override
  public void onReceive(Context context, Intent intent) {
    String error = intent.getStringExtra("error");
    // A missing or empty message skips the toast, but the edit-button refresh below still runs.
    // The casts assume classroomFragment holds a ClassFragment.
    if(error != null && !"".equals(error)){
      Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
    //刷新教室页的editButton
    ((ClassFragment)activity.classroomFragment).setLocked(activity.appInfo.isLoggedInAndSubscribed());
    ((ClassFragment)activity.classroomFragment).refreshEditButton();
    ((ClassFragment)activity.classroomFragment).updateEditButton();
  }
}
