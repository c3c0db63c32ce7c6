/*
 * Receives the outcome of an image load for a share popup: a loaded bitmap is stored as the
 * popup's thumbnail instead of being drawn into the ImageView, and a failed load does nothing.
 */
package com.evrovia.assistant.view.classroom;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cn.afinal.bitmap.core.BitmapDisplayConfig;
import com.cn.afinal.bitmap.display.Displayer;

class BitmapCoverDisplayer implements Displayer{
	final SharePopup share;

	BitmapCoverDisplayer(SharePopup sharePopup) {
		share=sharePopup;
	}

	@Override
	public void loadCompletedisplay(ImageView imageView, Bitmap bitmap,
			BitmapDisplayConfig config) {
		share.thumbnail=bitmap;
	}

	@Override
	public void loadFailDisplay(ImageView imageView, Bitmap bitmap) {
		
	}

}
