/*
 * When the share popup closes, its bitmap loader is told to stop pending tasks early and the
 * reference is dropped, so a second dismiss skips the null loader.
 */
package com.evrovia.assistant.view.classroom;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final SharePopup share;

	PopupDismissListener(SharePopup sharePopup) {
		share=sharePopup;
	}

	@Override
	public void onDismiss() {
		if (share.bitmapLoader != null) {
          share.bitmapLoader.exitTasksEarly(true);
          share.bitmapLoader = null;
      }
		
	}

}
