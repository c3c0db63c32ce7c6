// Stand-in for the repackaged Universal Image Loader (com.umpay.lib.imageloader): hands on to the
// served com.nostra13.universalimageloader 1.9.5, whose global loader it initialises.
package com.umpay.lib.imageloader;

public class ImageLoader {
	private static final ImageLoader instance = new ImageLoader();

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	public void init(ImageLoaderConfiguration configuration) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration.configuration);
	}
}
