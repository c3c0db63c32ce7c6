/*
 * Click handler for 取消 on the update-failure popup built by UpdateDialogCallback. It only
 * dismisses that popup.
 */
package com.evrovia.assistant.view.main;

import android.view.View;
import android.widget.PopupWindow;

class UpdateCancelListener implements View.OnClickListener {
  UpdateCancelListener(UpdateDialogCallback callback, PopupWindow popupWindow) {
    this.callback = callback;
    this.window = popupWindow;
  }

  final UpdateDialogCallback callback;
  private final PopupWindow window;

  public void onClick(View v) {
    window.dismiss();
  }
}
