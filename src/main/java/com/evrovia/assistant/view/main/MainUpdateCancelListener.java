/*
 * Click handler for the 取消 button on the main screen's update-failure popup. A click only
 * dismisses the popup window it was built with.
 */
package com.evrovia.assistant.view.main;

import android.view.View;
import android.widget.PopupWindow;

class MainUpdateCancelListener implements View.OnClickListener {
  MainUpdateCancelListener(MainUpdateDialogCallback callback, PopupWindow popupWindow) {
    this.callback = callback;
    this.window = popupWindow;
  }

  final MainUpdateDialogCallback callback;
  private final PopupWindow window;

  public void onClick(View v) {
    window.dismiss();
  }
}
