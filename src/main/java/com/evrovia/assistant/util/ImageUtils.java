/*
 * Bitmap shape helpers that act on an ImageView's current drawable. toRoundBitmap crops the
 * centered square and masks it to a circle, as in ImageLoadTask, but a null bitmap throws here
 * instead of returning null. roundImageView and scaleImageView read the view's BitmapDrawable,
 * transform its bitmap and set the result back as a new drawable.
 */
package com.evrovia.assistant.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class ImageUtils {

	/**
	 * For 120 by 160 the square side is 120, the source rectangle is (0,0,120,120) and the corner
	 * radius is 60.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) { 
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		if (width <= height) {
			roundPx = width / 2;
			left = 0;
			top = 0;
			right = width;
			bottom = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			// Half the excess width is cut from each side: 300 by 200 gives clip 50.
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xFF424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right,
				(int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top,
				(int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	/**
	 * Throws if the drawable is not a BitmapDrawable or holds no bitmap.
	 */
	public static void roundImageView(ImageView srcView) {
		BitmapDrawable bd = (BitmapDrawable) srcView.getDrawable();
		Bitmap bitmap = bd.getBitmap();
		BitmapDrawable drawable = new BitmapDrawable(toRoundBitmap(bitmap));
		srcView.setImageDrawable(drawable);
	}	
	
	/**
	 * Stretches to exactly width by height with filtering, ignoring aspect ratio; 400 by 200
	 * scaled to 100 by 100 is squashed horizontally.
	 */
	public static void scaleImageView(ImageView srcView, int width, int height) {
		BitmapDrawable bd = (BitmapDrawable) srcView.getDrawable();
		Bitmap bitmap = bd.getBitmap();
		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		srcView.setImageDrawable(drawable);
	}	
}
