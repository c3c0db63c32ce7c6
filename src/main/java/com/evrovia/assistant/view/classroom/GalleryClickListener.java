/*
 * Click listener on gallery images that reports the gallery's currentIndex, not the clicked view,
 * to the owner's pageListener, which must be set before any click.
 */
package com.evrovia.assistant.view.classroom;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
	final ImageGalleryBuilder owner;

	GalleryClickListener(ImageGalleryBuilder imageGalleryBuilder) {
		owner = imageGalleryBuilder;
	}

	@Override
	public void onClick(View v) {
		owner.pageListener.onPageSelected(owner.currentIndex);
	}
}
