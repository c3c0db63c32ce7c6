/*
 * Generic click handler that closes the popup window passed in at construction, whichever view was
 * clicked.
 */
package com.evrovia.assistant.view.main;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
  PopupDismissListener(MainActivity activity, PopupWindow popupWindow) {
    this.activity = activity;
    this.window = popupWindow;
  }

  final MainActivity activity;
  private final PopupWindow window;

  public void onClick(View v) {
    window.dismiss();
  }
}
