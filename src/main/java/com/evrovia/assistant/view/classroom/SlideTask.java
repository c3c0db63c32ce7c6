/*
 * Slides the class fragment's front layout horizontally in steps. doInBackground counts steps from
 * maxWidth and publishes a growing offset per step, and onProgressUpdate adds each offset to the
 * layout's left margin on the UI thread, clamped to between 0 and maxWidth. The sign of the single
 * Integer parameter gives the direction. Crossing 200 pixels switches snapEnabled and the title
 * and edit icon visibility.
 */
package com.evrovia.assistant.view.classroom;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

class SlideTask extends AsyncTask {
	final ClassFragment owner;

	SlideTask(final ClassFragment owner) {
		super();
		this.owner = owner;
	}

	protected Void slideInBackground(Integer... params) {
		// count is maxWidth divided by the step size, rounded up; with maxWidth 600 and step 1
		// that gives 600 steps.
		int count = this.owner.maxWidth % Math.abs(params[0]) == 0 ? this.owner.maxWidth / Math.abs(params[0])
				: this.owner.maxWidth / Math.abs(params[0]) + 1;
		int totel = 0;
		for (int i = 0; i < count; i++) {
			// Adds step*(i+1), so step 1 publishes 1, 3, 6, 10 and onward, and the margin moves
			// faster each tick until the clamp stops it.
			totel = totel + params[0] + params[0] * i;
			publishProgress(new Integer[] { totel });

			try {
				// The 1 ms pause spaces out the progress updates.
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	protected void moveLayout(Integer... values) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.owner.frontLayout.getLayoutParams();
		if (values[0] > 0) {
			// Opening is capped at maxWidth: a margin of 590 plus 10 gives 600, and plus 30 still
			// gives 600.
			params.leftMargin = Math.min(params.leftMargin + values[0], this.owner.maxWidth);
			if (params.leftMargin > 200) {
				this.owner.snapEnabled = true;
				this.owner.titleView.setVisibility(View.INVISIBLE);
				this.owner.editImage.setVisibility(View.INVISIBLE);
			}

		} else {
			// Closing never goes below 0.
			params.leftMargin = Math.max(params.leftMargin + values[0], 0);
			if (params.leftMargin < 200) {
				this.owner.snapEnabled = false;
				this.owner.titleView.setVisibility(View.VISIBLE);
				this.owner.editImage.setVisibility(View.VISIBLE);
			}
		}
		this.owner.frontLayout.setLayoutParams(params);
	}

	@Override
	protected void onProgressUpdate(final Object... values) {
		// SlideClickListener and slideInBackground pass Integer arrays, so the runtime array type
		// is Integer[] and the cast holds.
		moveLayout((Integer[]) values);
	}

	@Override
	protected Object doInBackground(final Object... params) {
		return slideInBackground((Integer[]) params);
	}

}
