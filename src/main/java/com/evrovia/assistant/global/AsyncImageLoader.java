/*
 * Loads bitmaps for ImageViews through three tiers: an in-memory LRU cache keyed by URL, a JPEG
 * file under cacheDir on external storage, and a network download on a lazily created pool of five
 * threads. loadImage returns a bitmap at once when memory or disk has it. Otherwise it returns
 * null, shows a placeholder CallbackDrawable bound to a new LoadTask, and submits that task. The
 * task downloads the image, saves it to disk, scales it, puts it in memoryCache and posts it
 * through ResultHandler to the DisplayCallback. memoryCache is static, so every loader instance
 * and every LoadTask share the one most recently built by a constructor.
 */
package com.evrovia.assistant.global;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.evrovia.assistant.R;
import com.evrovia.assistant.util.BitmapUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
public class AsyncImageLoader {

	private Context context;
	private boolean diskCacheEnabled = true;	
	// 保存的路径  
    private String cacheDir = "/kjd/photo/"; 
	/**
	 * Static so LoadTask can fill it without a loader reference; each new AsyncImageLoader
	 * replaces it, dropping every bitmap cached so far.
	 */
	static LruCache memoryCache;
	private ExecutorService executor = null;	
	
	/**
	 * Passed unchanged as the last argument of every DisplayCallback; nothing in this class sets
	 * it.
	 */
	Object tag;			
			
	public AsyncImageLoader(Context context) {	
		this.context = context;
		// The budget is in bytes because BitmapCache sizes entries by pixel bytes; for example, a
		// 64 MB heap gives an 8 MB cache.
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		int cacheSize = maxMemory / 8;
		memoryCache = new BitmapCache(this, cacheSize);		
	}	
	
	/**
	 * Returns null only for a null path; exceptions from the storage lookup or mkdirs are
	 * swallowed, so the returned File may not exist.
	 */
	private File getOrCreateDir(String mDir) {
		File mystorageDir = null;
		if (mDir == null) {
			return null;
		}
		try {
			mystorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + mDir);
			if (!mystorageDir.exists()) {
				mystorageDir.mkdirs();
			}			
		} catch (Exception e) {
			
		}
		return mystorageDir;
	}	
	
	/**
	 * Writes the full bitmap as quality-100 JPEG under the name from getFileName; it does nothing
	 * when the disk cache is off, storage is unmounted or the bitmap is null, and write errors are
	 * ignored.
	 */
	void saveBitmap(Bitmap bitmap, String url) {
		try {
			if (diskCacheEnabled && isSdCardMounted() && bitmap != null) {
				File myDir = getOrCreateDir(cacheDir);
				String fileName = getFileName(url);
				if (myDir != null && fileName != null) {
					File myFile = new File(myDir, fileName);
					FileOutputStream out = new FileOutputStream(myFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Returns false only when the view already shows a placeholder whose task is still reachable
	 * and targets the same URL, so repeated calls for a pending image submit no second task.
	 */
	public static boolean needsReload(String url, ImageView view) {
		LoadTask task = getTask(view);
		if (task != null && task.url != null) {
			if (task.url.equals(url)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies the whole stream into memory in 1024-byte chunks until read reports -1.
	 */
	private byte[] readStream(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (true) {
			int readCount = is.read(buffer, 0, buffer.length);
			if (readCount == -1) {
				break;
			}
			baos.write(buffer, 0, readCount);
			baos.flush();
		}
		return baos.toByteArray();
	}	
	
	/**
	 * A null URL skips the memory lookup, and loadFromDisk then finds no file name; disk hits are
	 * copied into memory so the next call for that URL is a memory hit.
	 */
	private Bitmap getBitmap(String url, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;
		if (url != null) {
			bitmap = (Bitmap) memoryCache.get(url);
			if (bitmap != null) {
				return bitmap;
			}
		}
		bitmap = loadFromDisk(url, reqWidth, reqHeight);
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	/**
	 * Returns null when the view is null or its drawable is no longer a placeholder, for example
	 * after the loaded image replaced it.
	 */
	static LoadTask getTask(ImageView view) {
		if (view != null) {
			Drawable drawable = view.getDrawable();
			if (drawable instanceof CallbackDrawable) {
				return ((CallbackDrawable) drawable).getTask();
			}
		}
		return null;
	}	
	
	private String getFileName(String url) {
		String fileName = null;
		try {
			if (url != null) {
				int index = url.lastIndexOf("/");
				fileName = url.substring(index, url.length());
			}
		} catch (Exception e) {

		}
		return fileName;
	}	
	
	private boolean isSdCardMounted() {
		String status = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(status);
	}	
			
	/**
	 * Reads the whole response into memory before decoding; it returns null on a malformed URL, an
	 * I/O error or bytes that BitmapFactory cannot decode.
	 */
	final Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {			
			is = new URL(url).openConnection().getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] bytes = readStream(is);
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			bis.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	/**
	 * 加载图片
	 */
	public Bitmap loadImage(ImageView v, int reqWidth, int reqHeight, String url, DisplayCallback callback) {
		// 从缓存中读取
		Bitmap bitmap = getBitmap(url, reqWidth, reqHeight);
		// The memory and disk lookups above run on the caller's thread; only a miss on both
		// reaches the pool.
		if (bitmap == null) {
			// The lock keeps two callers from each creating a pool for this loader.
			synchronized (ExecutorService.class) {
				if (executor == null) {
					executor = Executors.newFixedThreadPool(5,
							new PriorityThreadFactory(this));
				}
			}
			// When the view already waits on this URL, nothing is submitted and null is still
			// returned.
			if (needsReload(url, v)) {
				LoadTask task = new LoadTask(this, v, reqWidth, reqHeight, url, callback);
				Bitmap mask = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_load);
				CallbackDrawable drawable = new CallbackDrawable(context.getResources(), mask, task);
				// The placeholder must be on the view before the task runs, because LoadTask.run
				// downloads only if the view's drawable points back to that same task.
				v.setImageDrawable(drawable);
				executor.submit(task);
			}
		}		
		return bitmap;
	}
	
	// 从SDCard中获取图片
	public Bitmap loadFromDisk(String url, int reqWidth, int reqHeight) {
		// Decodes the cached file with sampling only when both requested sizes are nonzero,
		// otherwise at full size; a missing file yields null.
		Bitmap mBitmap = null;
		if (diskCacheEnabled && isSdCardMounted()) {
			try {
				File myDir = getOrCreateDir(cacheDir);
				String fileName = getFileName(url);
				if (myDir != null && fileName != null) {
					File myFile = new File(myDir, fileName);
					if (reqWidth != 0 && reqHeight != 0) {
						mBitmap = BitmapUtils.decodeSampledFile(
								myFile.getAbsolutePath(), reqWidth, reqHeight);
					} else {
						mBitmap = BitmapFactory.decodeFile(myFile
								.getAbsolutePath());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mBitmap;
	}		
}
