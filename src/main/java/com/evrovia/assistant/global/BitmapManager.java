/*
 * Keeps one lazily created FinalBitmap behind a singleton. The first getBitmap call builds it from
 * the given Activity, and later calls return that same object whatever Activity they pass; calling
 * initBitmap directly replaces it.
 */
package com.evrovia.assistant.global;

import android.app.Activity;
import android.os.Environment;

import com.cn.afinal.FinalBitmap;

/**
 * 图片加载工具
 * 
 */
public class BitmapManager {
	// 图片工具管理者
	private FinalBitmap bitmap;
	// 图片工具的单例
	public static BitmapManager instance;

	private BitmapManager() {

	}

	public static BitmapManager getInstance() {
		if (instance == null) {
			instance = new BitmapManager();
		}
		return instance;
	}

	public FinalBitmap getBitmap(Activity ac) {
		if (bitmap == null) {
			initBitmap(ac);
		}
		return bitmap;
	}

	/**
	 * 初始化图片工具
	 * 
	 * @param ac
	 *            Activity对象
	 */
	public void initBitmap(Activity ac) {
		bitmap = new FinalBitmap(ac);// 初始化图片加载对象bitmap
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
			// The disk cache path is configured only when external storage is mounted; otherwise
			// no path is set here.
			bitmap.configDiskCachePath(Environment.getExternalStorageDirectory()+ "/kjd/photo/");// 配置磁盘缓存位置
		}
		// The memory cache is 5 MB (5,242,880 bytes) and the disk cache is 20 MB.
		bitmap.configMemoryCacheSize(1024 * 1024 * 5);// 配置内存缓存大小
		bitmap.configDiskCacheSize(1024 * 1024 * 20);// 配置磁盘缓存大小
		bitmap.configMemoryCachePercent(0.5f);// 设置缓存大小比例
		bitmap.configBitmapLoadThreadSize(5);// 设置加载线程数
		bitmap.init();
	}
}
