package com.evrovia.assistant.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享缩略图。
 */
public class WxThumbnailUtils {

	/** The share SDK refuses thumbnails of 32 KB or more. */
	private static final int MAX_THUMB_SIZE = 32 * 1024;

	/**
	 * The bitmap as PNG bytes, or when those are too large as JPEG, halving the size until the
	 * bytes are under 32 KB. With recycle the given bitmap is recycled afterwards.
	 */
	public static byte[] toThumbData(Bitmap bitmap, boolean recycle) {
		byte[] data = compress(bitmap, Bitmap.CompressFormat.PNG);
		if (data.length >= MAX_THUMB_SIZE) {
			data = compress(bitmap, Bitmap.CompressFormat.JPEG);
		}
		Bitmap current = bitmap;
		while (data.length >= MAX_THUMB_SIZE && current.getWidth() > 1 && current.getHeight() > 1) {
			Bitmap smaller = Bitmap.createScaledBitmap(current, current.getWidth() / 2,
					current.getHeight() / 2, true);
			if (current != bitmap) {
				current.recycle();
			}
			current = smaller;
			data = compress(current, Bitmap.CompressFormat.JPEG);
		}
		if (current != bitmap) {
			current.recycle();
		}
		if (recycle) {
			bitmap.recycle();
		}
		return data;
	}

	private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(format, 85, out);
		return out.toByteArray();
	}
}
