/*
 * Sizes each cached bitmap by its pixel bytes, so the LRU limit passed by AsyncImageLoader is a
 * byte budget. A 1000 by 800 ARGB_8888 bitmap, with 4000 row bytes, counts as 3,200,000.
 */
package com.evrovia.assistant.global;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
	final AsyncImageLoader loader;

	BitmapCache(AsyncImageLoader loader, int size) {
		super(size);
		this.loader = loader;
	}

	protected int sizeOfBitmap(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}
}
