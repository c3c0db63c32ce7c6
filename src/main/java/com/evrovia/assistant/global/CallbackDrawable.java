/*
 * Placeholder bitmap drawable that also lets AsyncImageLoader.getTask find which LoadTask
 * currently owns an ImageView.
 */
package com.evrovia.assistant.global;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class CallbackDrawable extends BitmapDrawable {
	private final WeakReference<LoadTask> taskRef;

	public CallbackDrawable(Resources res, Bitmap bitmap, LoadTask task) {
		super(res, bitmap);
		// Weak, so the drawable does not keep the task alive; getTask returns null once it has
		// been collected.
		taskRef = new WeakReference<LoadTask>(task);
	}

	public LoadTask getTask() {
		return taskRef.get();
	}
}
