/*
 * Click handler for the 暂不更新 button on the main update popup. It only dismisses that popup and
 * starts no download.
 */
package com.evrovia.assistant.view.main;

import android.view.View;
import android.widget.PopupWindow;

class MainUpdateLaterListener implements View.OnClickListener {
  MainUpdateLaterListener(MainUpdateDialogCallback callback, PopupWindow popupWindow) {
    this.callback = callback;
    this.window = popupWindow;
  }

  final MainUpdateDialogCallback callback;
  private final PopupWindow window;

  public void onClick(View v) {
    window.dismiss();
  }
}
