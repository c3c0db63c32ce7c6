/*
 * Implements PurchaseCallback for the main screen's update flow and answers each event with
 * activity UI. A successful check opens a full-screen popup showing the new version, size and
 * notes, with 更新 and 暂不更新 buttons. 更新 goes to MainUpdateDownloadListener, which creates the
 * activity's shared loadingDialog and starts updateHelper's download. Progress events feed that
 * dialog. The download result either installs the update and finishes the activity, or opens a
 * popup offering 重试 or 取消.
 */
package com.evrovia.assistant.view.main;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovia.assistant.R;
import com.evrovia.assistant.util.PurchaseCallback;
import com.evrovia.assistant.util.PurchaseHelper;

class MainUpdateDialogCallback implements PurchaseCallback {
  MainUpdateDialogCallback(MainActivity activity){
    this.activity = activity;
  }
  /**
   * Read by the download and retry listeners to reach loadingDialog and updateHelper.
   */
  final MainActivity activity;
  
  /**
   * No setup is needed when an operation starts, because the progress dialog is created by the
   * download listener.
   */
  @Override
  public void onStart() {
  }

  @Override
  public void onProgress(int progress) {
    // Progress is applied only to a dialog that exists and is still showing, so updates that
    // arrive after dismissal are dropped.
    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
      activity.loadingDialog.setProgress(progress);
    }
  }

  @Override
  public void onCheckResult(Boolean isSuccess, CharSequence msg) {
    // A false result shows nothing here, so a check that finds no update stays silent on this
    // screen.
    if (isSuccess) {
      LayoutInflater inflater = activity.getLayoutInflater();
      View layout = inflater.inflate(R.layout.updatepopup, null);
      // The popup is full screen and focusable, so it rather than the activity receives key and
      // touch input while it is shown.
      final PopupWindow popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,true);
      popupWindow.setOutsideTouchable(false);
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
      popupWindow.setFocusable(true);
      final RelativeLayout layout_background = (RelativeLayout) activity.findViewById(R.id.mainlayout);
      popupWindow.showAtLocation(layout_background,Gravity.CENTER, 0, 0);
      TextView updateInfo = (TextView) layout.findViewById(R.id.update_info);
      // The text is built from PurchaseHelper's static fields. For example, version "2.1" and size
      // "3M" give 发现新版本: v2.1 大小:3M.
      updateInfo.setText("发现新版本: v" + PurchaseHelper.version + " 大小:"
          + PurchaseHelper.size);
      TextView updateDetail = (TextView) layout
          .findViewById(R.id.update_detail);
      // An empty detail string hides the notes line rather than showing a bare 更新如下: heading.
      if (!PurchaseHelper.detail.equals("")) {
        updateDetail.setText("更新如下:\n" + PurchaseHelper.detail);
      } else {
        updateDetail.setVisibility(View.GONE);
      }
      TextView goUpdate = (TextView) layout.findViewById(R.id.popgoupdate);
      TextView goBack = (TextView) layout.findViewById(R.id.popgoback);
      goUpdate.setText("更新");
      goBack.setText("暂不更新");
      // Both listeners hold this callback and the popup, so each can dismiss the popup; the
      // download listener also reaches the activity through the callback.
      goUpdate.setOnClickListener(new MainUpdateDownloadListener(this,popupWindow));
      goBack.setOnClickListener(new MainUpdateLaterListener(this,popupWindow));
    }
  }

  @Override
  public void onDownloadResult(Boolean isSuccess, CharSequence msg) {
    // The progress dialog is closed first, before either outcome is handled.
    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
      activity.loadingDialog.dismiss();
    }
    // On success, control passes to install() and the activity is finished, so no popup follows.
    if (isSuccess) {
      activity.updateHelper.install();
      activity.finish();
    } else {
      // On failure, a new popup is built from the same layout with the detail line hidden, 更新失败
      // centred, and 重试 and 取消 buttons.
      LayoutInflater inflater = activity.getLayoutInflater();
      View layout = inflater.inflate(R.layout.updatepopup, null);
      final PopupWindow popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,true);
      popupWindow.setOutsideTouchable(false);
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
      popupWindow.setFocusable(true);
      final RelativeLayout layout_background = (RelativeLayout) activity.findViewById(R.id.mainlayout);
      popupWindow.showAtLocation(layout_background,Gravity.CENTER, 0, 0);
      TextView updateInfo = (TextView) layout.findViewById(R.id.update_info);
      updateInfo.setGravity(Gravity.CENTER_HORIZONTAL);
      updateInfo.setText("更新失败");
      TextView updateDetail = (TextView) layout.findViewById(R.id.update_detail);
      updateDetail.setVisibility(View.GONE);
      TextView goUpdate = (TextView) layout.findViewById(R.id.popgoupdate);
      TextView goBack = (TextView) layout.findViewById(R.id.popgoback);
      goUpdate.setText("重试");
      goBack.setText("取消");
      // Retry calls download() again without creating a new loadingDialog. The old one was
      // dismissed above, so onProgress ignores the retried attempt's progress.
      goUpdate.setOnClickListener(new MainUpdateRetryListener(this,popupWindow));
      goBack.setOnClickListener(new MainUpdateCancelListener(this,popupWindow));
    }
  }
}
