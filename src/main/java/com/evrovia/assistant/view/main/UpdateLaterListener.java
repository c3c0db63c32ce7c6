/*
 * Click handler for 取消 on the update-available popup. It only dismisses that popup and starts no
 * download.
 */
package com.evrovia.assistant.view.main;

import android.view.View;
import android.widget.PopupWindow;

class UpdateLaterListener implements View.OnClickListener {
  UpdateLaterListener(UpdateDialogCallback callback, PopupWindow popupWindow) {
    this.callback = callback;
    this.window = popupWindow;
  }

  final UpdateDialogCallback callback;
  private final PopupWindow window;

  public void onClick(View v) {
    window.dismiss();
  }
}
