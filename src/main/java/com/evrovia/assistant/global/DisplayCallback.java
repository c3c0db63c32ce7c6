/*
 * Receives each bitmap LoadTask delivers, with its view, URL and loader tag.
 */
package com.evrovia.assistant.global;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface DisplayCallback {
	void onImageLoaded(ImageView v, Bitmap bitmap, String url, Object tag);
}
