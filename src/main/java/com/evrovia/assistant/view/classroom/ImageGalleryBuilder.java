/*
 * Builds the views of an image gallery: image pages from a drawable resource or a remote URL,
 * padded wrappers, and indicator dots. Each image page is a LinearLayout holding an ImageView that
 * is added to imageViews and reports clicks through GalleryClickListener. That listener forwards
 * currentIndex to the listener given to setPageListener. initDots must run before createDot, which
 * fills the dot array by index and marks only index 0 as selected.
 */
package com.evrovia.assistant.view.classroom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.afinal.FinalBitmap;
import com.evrovia.assistant.R;
import com.evrovia.assistant.global.BitmapManager;
import com.evrovia.assistant.util.ImageLoadTask;

import java.util.ArrayList;

public class ImageGalleryBuilder {

	private Activity activity = null;
	private FinalBitmap bitmapLoader;
	private ArrayList imageViews = null;
	private ImageView[] dotViews = null;
	private ImageView dotView = null;
	PageSelectListener pageListener;

	public ImageGalleryBuilder(Activity activity) {
		this.activity = activity;
		imageViews = new ArrayList();
		bitmapLoader = BitmapManager.getInstance().getBitmap(activity);
	}

	/**
	 * Checks the disk cache first on the calling thread; only on a miss does the task run
	 * asynchronously to fetch the URL and fill the view.
	 */
	private void loadImage(ImageView view, String url, int w, int h) {
		ImageLoadTask loadTask = new ImageLoadTask(view, w, h);
		loadTask.setDiskCacheEnabled(true);
		loadTask.setCacheDir("/kjd/photo/");
		Bitmap bitmap = loadTask.loadFromDisk(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			loadTask.execute(new String[] { url });
		}

	}
	
	/**
	 * The resource is set as the view's background rather than its image.
	 */
	public View createImageItem(int resId) {
		LinearLayout linearLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ImageView imageView = new ImageView(activity);
		imageView.setBackgroundResource(resId);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setOnClickListener(new GalleryClickListener(this));
		linearLayout.addView(imageView, layoutParams);
		imageViews.add(imageView);
		return linearLayout;
	}

	
	/**
	 * The weight of 1.0 makes wrapped views in the same parent share its spare space equally, and
	 * they are padded by 2 pixels on the left and right.
	 */
	public View wrapView(View view, int width, int height) {
		LinearLayout layout = new LinearLayout(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width, height, 1.0f);
		layout.setPadding(2, 0, 2, 0);
		layout.addView(view, params);
		return layout;
	}

	public View createRemoteImageItem(String imageUrl, int w, int h) {
		LinearLayout linearLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ImageView imageView = new ImageView(activity);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		loadImage(imageView, imageUrl, w, h);
		imageView.setOnClickListener(new GalleryClickListener(this));
		linearLayout.addView(imageView);
		imageViews.add(imageView);
		// The light gray background shows around or behind the image until it has loaded.
		linearLayout.setBackgroundColor(Color.LTGRAY);
		return linearLayout;
	}

	public void setPageListener(PageSelectListener pageListener) {
		this.pageListener = pageListener;
	}

	public void initDots(int gallerySize) {
		dotViews = new ImageView[gallerySize];
	}

	/**
	 * Each dot is 10 by 10 pixels; index must be below the size given to initDots, or the array
	 * store throws, and dotView is overwritten by each call.
	 */
	public ImageView createDot(int index) {
		dotView = new ImageView(activity);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(10, 10);
		dotView.setLayoutParams(lp);
		dotView.setScaleType(ImageView.ScaleType.FIT_XY);
		dotViews[index] = dotView;
		if (index == 0) {
			dotViews[index].setBackgroundResource(R.drawable.dot_selected1);
		} else {
			dotViews[index].setBackgroundResource(R.drawable.dot_none1);
		}
		return dotViews[index];
	}

	/**
	 * Read by GalleryClickListener on every click; it starts at 0 and changes only through
	 * setCurrentIndex.
	 */
	int currentIndex = 0;

	public void setCurrentIndex(int index) {
		currentIndex = index;

	}



}
