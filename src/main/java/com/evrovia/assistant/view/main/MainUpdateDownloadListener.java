/*
 * Handles the 更新 button on the main update popup. It closes the popup, then starts a download only
 * if the device has a network connection and external storage is mounted. Before the download
 * starts, it shows a horizontal progress dialog on the activity that runs from 0 to 100.
 */
package com.evrovia.assistant.view.main;

import android.app.ProgressDialog;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evrovia.assistant.util.ConnectionChecker;

class MainUpdateDownloadListener implements View.OnClickListener {
  MainUpdateDownloadListener(MainUpdateDialogCallback callback, PopupWindow popupWindow) {
    this.callback = callback;
    this.window = popupWindow;
  }

  final MainUpdateDialogCallback callback;
  private final PopupWindow window;

  public void onClick(View v) {
    window.dismiss();
    // With no network, the click ends silently once the popup is gone.
    if (!ConnectionChecker.isNetworkConnected(callback.activity)) {
      return;
    }
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {
      // Each click stores a new dialog in loadingDialog, so the callback's progress and result
      // handlers act on this one.
      callback.activity.loadingDialog = new ProgressDialog(callback.activity);
      callback.activity.loadingDialog.setMessage("正在更新");
      callback.activity.loadingDialog.setIndeterminate(false);
      callback.activity.loadingDialog
          .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      callback.activity.loadingDialog.setMax(100);
      callback.activity.loadingDialog.setProgress(0);
      callback.activity.loadingDialog.show();
      callback.activity.updateHelper.download();
    } else {
      Toast.makeText(callback.activity, "未发现sd卡，无法更新",Toast.LENGTH_SHORT).show();
    }
  }
}
