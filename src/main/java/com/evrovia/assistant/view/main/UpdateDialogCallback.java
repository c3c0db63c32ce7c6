/*
 * Implements PurchaseCallback for an update check that reports both outcomes to the user. A
 * positive check opens a full-screen popup showing the version, size and notes, with 确定 and 取消
 * buttons. A negative check shows a 您的软件已经是最新版本! toast. 确定 goes to UpdateDownloadListener, which
 * creates the activity's loadingDialog and starts the download. Progress events then feed that
 * dialog, and the result either installs the update or offers a retry.
 */
package com.evrovia.assistant.view.main;

import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovia.assistant.R;
import com.evrovia.assistant.util.PurchaseCallback;
import com.evrovia.assistant.util.PurchaseHelper;

class UpdateDialogCallback implements PurchaseCallback {
  UpdateDialogCallback(MainActivity activity){
    this.activity = activity;
  }
  /**
   * Read by UpdateDownloadListener and UpdateRetryListener to reach loadingDialog and
   * updateHelper.
   */
  final MainActivity activity;

  /**
   * No setup is needed on start, because the progress dialog comes from the download listener.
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
    if (isSuccess) {
      LayoutInflater inflater = activity.getLayoutInflater();
      View layout = inflater.inflate(R.layout.updatepopup, null);
      // The popup is full screen and focusable, so it rather than the activity receives key and
      // touch input while it is shown.
      final PopupWindow popupWindow = new PopupWindow(layout,
          LinearLayout.LayoutParams.FILL_PARENT,
          LinearLayout.LayoutParams.FILL_PARENT, true);
      popupWindow.setOutsideTouchable(false);
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
      popupWindow.setFocusable(true);
      // Anchored on mainlayout, which every tab has (the news tab's side menu starts this check too).
      final RelativeLayout layout_background = (RelativeLayout) activity
          .findViewById(R.id.mainlayout);
      popupWindow.showAtLocation(layout_background, Gravity.CENTER, 0, 0);
      TextView updateInfo = (TextView) layout.findViewById(R.id.update_info);
      // For example, version "2.1" and size "3M" give 发现新版本: v2.1 大小:3M.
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
      goUpdate.setText("确定");
      goBack.setText("取消");
      // Both listeners hold this callback and the popup, so each can dismiss the popup and, for
      // 确定, reach the activity.
      goUpdate.setOnClickListener(new UpdateDownloadListener(this,popupWindow));
      goBack.setOnClickListener(new UpdateLaterListener(this,popupWindow));
    } else {
      Toast.makeText(activity, "您的软件已经是最新版本!", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onDownloadResult(Boolean isSuccess, CharSequence msg) {
    // The progress dialog is closed before either outcome is handled.
    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
      activity.loadingDialog.dismiss();
    }
    if (isSuccess) {
      // On success, control passes to install() and the activity is finished, so no popup follows.
      activity.updateHelper.install();
      activity.finish();
    } else {
      DisplayMetrics dm = new DisplayMetrics();
      dm = activity.getResources().getDisplayMetrics();

      int screenWidth = activity.getWindowManager().getDefaultDisplay()
          .getWidth();
      int screenHeight = activity.getWindowManager().getDefaultDisplay()
          .getHeight();
      LayoutInflater inflater = activity.getLayoutInflater();
      View layout = inflater.inflate(R.layout.updatepopup, null);
      // On failure, a new popup is built from the same layout with the detail line hidden and 更新失败
      // centred.
      final PopupWindow popupWindow = new PopupWindow(layout,
          LinearLayout.LayoutParams.FILL_PARENT,
          LinearLayout.LayoutParams.FILL_PARENT, true);
      popupWindow.setOutsideTouchable(false);
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
      popupWindow.setFocusable(true);
      final RelativeLayout layout_background = (RelativeLayout) activity
          .findViewById(R.id.mainlayout);
      popupWindow.showAtLocation(layout_background, Gravity.CENTER, 0, 0);
      TextView updateInfo = (TextView) layout.findViewById(R.id.update_info);
      updateInfo.setGravity(Gravity.CENTER_HORIZONTAL);
      updateInfo.setText("更新失败");
      TextView updateDetail = (TextView) layout
          .findViewById(R.id.update_detail);
      updateDetail.setVisibility(View.GONE);
      TextView goUpdate = (TextView) layout.findViewById(R.id.popgoupdate);
      TextView goBack = (TextView) layout.findViewById(R.id.popgoback);
      goUpdate.setText("重试");
      goBack.setText("取消");
      // Retry calls download() without creating a new loadingDialog, and the old one was dismissed
      // above, so that attempt shows no progress.
      goUpdate.setOnClickListener(new UpdateRetryListener(this,popupWindow));
      goBack.setOnClickListener(new UpdateCancelListener(this,popupWindow));
    }
  }
}
