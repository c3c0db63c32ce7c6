/*
 * Runnable that downloads one URL for one ImageView on the loader's pool and delivers the result
 * back through ResultHandler. It skips the download when the view no longer shows this task's
 * placeholder, which means the view was reused for another image. A downloaded bitmap is saved
 * full size to disk, then scaled, cached in memory and posted as message 100. When nothing is
 * downloaded, no message is sent and the callback never runs.
 */
package com.evrovia.assistant.global;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.evrovia.assistant.util.BitmapUtils;

import java.lang.ref.WeakReference;

class LoadTask implements Runnable {
	final AsyncImageLoader loader;
	/**
	 * Used for the still-current check, while view below is a strong reference handed to the
	 * callback.
	 */
	private final WeakReference viewRef;
	final String url;
	Handler handler;
	private int reqWidth;
	private int reqHeight;
	DisplayCallback callback;
	ImageView view;
	
	public LoadTask(AsyncImageLoader loader, ImageView view, int reqWidth, int reqHeight, String url, DisplayCallback callback) {
		this.loader = loader;	
		this.handler = new ResultHandler(this);
		this.viewRef = new WeakReference<ImageView>(view);
		this.url = url;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		this.callback = callback;
		this.view = view;
	}

	/**
	 * Returns the view only if its drawable still names this task; otherwise null, including when
	 * the view is gone.
	 */
	private ImageView getCurrentView() {
		ImageView view = (ImageView) viewRef.get();
		LoadTask task = AsyncImageLoader.getTask(view);
		if (this == task) {
			return view;
		}
		return null;
	}
	
	/**
	 * Scaling runs when either requested size is nonzero, while loadFromDisk samples only when
	 * both are.
	 */
	@Override
	public void run() {
		Bitmap bitmap = null;
		if (getCurrentView() != null) {
			bitmap = loader.downloadBitmap(url);
		}
		if (bitmap != null) {
			// The disk copy is the unscaled download, so later disk loads can sample it at any
			// size.
			loader.saveBitmap(bitmap, url);
			if (reqWidth != 0 || reqHeight != 0) {
				bitmap = BitmapUtils.decodeSampled(bitmap, reqWidth, reqHeight);
			}

			AsyncImageLoader.memoryCache.put(url, bitmap);
			Message msg = handler.obtainMessage(100, bitmap);
			handler.sendMessage(msg);
		}
	}
}
