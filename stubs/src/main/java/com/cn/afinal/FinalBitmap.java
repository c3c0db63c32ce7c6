// Stand-in for the afinal image loader (com.cn.afinal.FinalBitmap): each instance hands its loads on
// to its own instance of the served Universal Image Loader 1.9.5 (so it does not depend on the
// global one), with the configured caches, threads, sizes, loading and failure images and Displayer.
package com.cn.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.cn.afinal.bitmap.core.BitmapDisplayConfig;
import com.cn.afinal.bitmap.display.Displayer;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;

public class FinalBitmap {
	private final Context context;
	private final ImageLoader loader = new Loader();
	private String diskCachePath;
	private int memoryCacheSize;
	private int diskCacheSize;
	private float memoryCachePercent;
	private int threadSize;
	private int loadingImage;
	private int loadfailImage;
	private int maxWidth;
	private int maxHeight;
	private Displayer displayer = new ViewDisplayer();

	public FinalBitmap(Context context) {
		this.context = context.getApplicationContext();
	}

	public void configDiskCachePath(String path) {
		diskCachePath = path;
	}

	public void configMemoryCacheSize(int size) {
		memoryCacheSize = size;
	}

	public void configDiskCacheSize(int size) {
		diskCacheSize = size;
	}

	public void configMemoryCachePercent(float percent) {
		memoryCachePercent = percent;
	}

	public void configBitmapLoadThreadSize(int size) {
		threadSize = size;
	}

	public void configLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void configLoadfailImage(int resId) {
		loadfailImage = resId;
	}

	public void configBitmapMaxWidth(int width) {
		maxWidth = width;
	}

	public void configBitmapMaxHeight(int height) {
		maxHeight = height;
	}

	public void configDisplayer(Displayer displayer) {
		this.displayer = displayer;
	}

	/** Starts the loader with the cache and thread settings made so far. */
	public void init() {
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		if (threadSize > 0) {
			builder.threadPoolSize(threadSize);
		}
		// The memory cache is bounded by both the byte size and the share of the heap.
		int memory = memoryCacheSize;
		if (memoryCachePercent > 0) {
			int share = (int) (Runtime.getRuntime().maxMemory() * memoryCachePercent);
			memory = memory > 0 ? Math.min(memory, share) : share;
		}
		if (memory > 0) {
			builder.memoryCacheSize(memory);
		}
		DiskCache diskCache = null;
		if (diskCachePath != null) {
			try {
				diskCache = new LruDiskCache(new File(diskCachePath), new Md5FileNameGenerator(), diskCacheSize);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (diskCache != null) {
			builder.diskCache(diskCache);
		} else if (diskCacheSize > 0) {
			builder.diskCacheSize(diskCacheSize);
		}
		loader.init(builder.build());
	}

	/**
	 * Loads the uri (http, file or drawable://id) into the view: the loading image shows at once,
	 * then the displayer configured now gets the bitmap, or the failure image when the load fails.
	 */
	public void display(final ImageView imageView, String uri) {
		final Displayer shown = displayer;
		final int failImage = loadfailImage;
		final BitmapDisplayConfig config = new BitmapDisplayConfig();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingImage)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new BitmapDisplayer() {
					@Override
					public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
						shown.loadCompletedisplay(imageView, bitmap, config);
					}
				}).build();
		ImageSize size = maxWidth > 0 && maxHeight > 0 ? new ImageSize(maxWidth, maxHeight) : null;
		// The listener holds the view, so a view that only the load refers to is kept until it ends.
		loader.displayImage(uri, new ImageViewAware(imageView), options, size, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				Bitmap fail = failImage != 0 ? BitmapFactory.decodeResource(imageView.getResources(), failImage) : null;
				shown.loadFailDisplay(imageView, fail);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				// An empty uri completes without a bitmap.
				if (bitmap == null) {
					onLoadingFailed(imageUri, view, null);
				}
			}
		}, null);
	}

	/** With true, drops the loads still pending; later calls to display start it again. */
	public void exitTasksEarly(boolean exitTasksEarly) {
		if (exitTasksEarly && loader.isInited()) {
			loader.stop();
		}
	}

	private static final class Loader extends ImageLoader {
	}

	/** Used until another displayer is configured: shows the result in the view. */
	private static final class ViewDisplayer implements Displayer {
		@Override
		public void loadCompletedisplay(ImageView imageView, Bitmap bitmap, BitmapDisplayConfig config) {
			imageView.setImageBitmap(bitmap);
		}

		@Override
		public void loadFailDisplay(ImageView imageView, Bitmap bitmap) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
