/*
 * Background thread that waits five seconds and then sets the activity's backPressCount back to
 * zero, even if the wait is interrupted.
 */
package com.evrovia.assistant.view.main;

class ResetTimerThread extends Thread {
  ResetTimerThread(MainActivity activity){
    this.activity = activity;
  }
  final MainActivity activity;
  @Override
  public void run() {
    try {
      sleep(5000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    activity.backPressCount = 0;
  }
}
