/*
 * Handler that turns message 100 from LoadTask into a DisplayCallback call with the task's view,
 * URL and the loader's tag.
 */
package com.evrovia.assistant.global;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
	final LoadTask task;

	/**
	 * The no-argument Handler constructor binds to the looper of the constructing thread, which is
	 * whichever thread called loadImage.
	 */
	ResultHandler(LoadTask task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// The bitmap rides in message.obj as LoadTask put it there; other message codes are
		// ignored.
		case 100: {
			if (task.callback != null) {
				Bitmap bitmap = (Bitmap) message.obj;
				task.callback.onImageLoaded(task.view, bitmap, task.url, task.loader.tag);
			}
		}
			break;

		default:
			break;
		}
	}
}
