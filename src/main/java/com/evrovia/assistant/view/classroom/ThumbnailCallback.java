/*
 * Sets a late-loaded thumbnail only when the bitmap exists and the ImageView's tag still equals
 * the loaded URL.
 */
package com.evrovia.assistant.view.classroom;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evrovia.assistant.global.DisplayCallback;

/**
 * 显示缩略图
 */
class ThumbnailCallback implements DisplayCallback {
    final ClassInfoAdapter adapter;

    ThumbnailCallback(ClassInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap, String url,
                              Object extra) {
        if (bitmap != null && view.getTag() != null) {
            // If the row was reused for another item, its tag holds the other URL and this bitmap
            // is dropped.
            if (url.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
