/*
 * Handles 重试 on the update-failure popup by closing it and calling updateHelper.download() again.
 * Unlike 确定, it checks neither network nor storage.
 */
package com.evrovia.assistant.view.main;

import android.view.View;
import android.widget.PopupWindow;

class UpdateRetryListener implements View.OnClickListener {
  UpdateRetryListener(UpdateDialogCallback callback, PopupWindow popupWindow) {
    this.callback = callback;
    this.window = popupWindow;
  }

  final UpdateDialogCallback callback;
  private final PopupWindow window;

  public void onClick(View v) {
    window.dismiss();
    callback.activity.updateHelper.download();
  }
}
