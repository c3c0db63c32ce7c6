/*
 * AsyncTask that puts one URL's image into an ImageView. onPreExecute shows the pic_load
 * placeholder, or placeholderResId when nonzero, rounded if roundImage is set. doInBackground
 * takes the URL as the first execute argument, tries the disk cache, and otherwise downloads,
 * scales and saves the bitmap. onPostExecute sets the bitmap on the view. The disk cache starts
 * disabled, so reads and writes happen only after setDiskCacheEnabled(true). Unlike
 * AsyncImageLoader, there is no memory cache, and the file saved is the scaled bitmap.
 */
package com.evrovia.assistant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import com.evrovia.assistant.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoadTask extends AsyncTask {
	private ImageView imageView;
	private int reqWidth;
	private int reqHeight;
	private String url;	
	private String cacheDir = "/kjd/photo/"; 
	private int placeholderResId;
	
	private boolean roundImage = false;
	private boolean diskCacheEnabled = false;
	
	public ImageLoadTask(ImageView imageView, int reqWidth, int reqHeight) {
		this.imageView = imageView;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
	}
	
	/**
	 * Crops a centered square from the bitmap and masks it to a circle. For 300 by 200, roundPx is
	 * 100, clip is 50, src is (50,0,250,200) and the output is 200 by 200. A null bitmap returns
	 * null.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) { 
		Bitmap output = null;
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;		
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		if (width <= height) {
			// Integer division happens before the float conversion, so an odd side such as 201
			// gives a radius of 100.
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
		output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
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
		// A rounded rectangle whose corner radius is half its side is a circle, and it serves as
		// the mask.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps the source bitmap's pixels only where the mask was drawn, so everything
		// outside the circle stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	/**
	 * Requires the view's drawable to be a BitmapDrawable, otherwise the cast throws; it swaps in
	 * a rounded copy.
	 */
	private void roundImageView(ImageView srcView) {
		BitmapDrawable bd = (BitmapDrawable) srcView.getDrawable();
		Bitmap bitmap = bd.getBitmap();
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(toRoundBitmap(bitmap));
			srcView.setImageDrawable(drawable);
		}
	}
	
	/**
	 * The size arguments are not used; only the rounding is applied.
	 */
	private void applyRoundStyle(ImageView imageView, int reqWidth, int reqHeight) {
		roundImageView(imageView);
	}	
	
	private boolean isSdCardMounted() {
		String status = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(status);
	}	
			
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
	
	private File getOrCreateDir(String mDir) {
		File mystorageDir = null;
		if (mDir == null) {
			return null;
		}
		try {
			mystorageDir = new File(Environment.getExternalStorageDirectory() + mDir);
			if (!mystorageDir.exists()) {
				mystorageDir.mkdirs();
			}			
		} catch (Exception e) {
			
		}
		return mystorageDir;
	}	
	
	/**
	 * Relies on the url field, which loadBitmap sets before calling here; a null bitmap makes
	 * compress throw inside the try, and that is ignored like any write error.
	 */
	private void saveBitmap(Bitmap bitmap) {
		try {
			if (diskCacheEnabled && isSdCardMounted()) {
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
	
	private Bitmap downloadBitmap(String url) {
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
	 * A disk hit is returned as stored and not saved again; a download is scaled only when both
	 * sizes are nonzero, and that scaled result is what reaches the disk.
	 */
	protected Bitmap loadBitmap(String... params) {
		Bitmap bitmap = null;		
		String url = params[0];
		this.url = url;
		bitmap = loadFromDisk(url);	
		if (bitmap == null) {
			bitmap = downloadBitmap(url);
			if (bitmap != null && reqWidth != 0 && reqHeight != 0) {
				bitmap = BitmapUtils.decodeSampled(bitmap, reqWidth, reqHeight);
			}
			saveBitmap(bitmap);
		}
		return bitmap;
	}
	
	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}
	
	public void setDiskCacheEnabled(boolean enabled) {
		this.diskCacheEnabled = enabled;
	}
	
	/**
	 * Does nothing and returns null unless setDiskCacheEnabled(true) was called and storage is
	 * mounted.
	 */
	public Bitmap loadFromDisk(String url) {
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
	
	/**
	 * A null result leaves the placeholder showing; rounding also needs both requested sizes to be
	 * nonzero.
	 */
	protected void showBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		if (bitmap != null) {
			if (roundImage && reqWidth != 0 && reqHeight != 0) {
				imageView.setImageBitmap(bitmap);
				applyRoundStyle(imageView, reqWidth, reqHeight);
			} else {				
				imageView.setImageBitmap(bitmap);
			}		
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {	
		return loadBitmap((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap)result);
	}

	/**
	 * pic_load is set first and replaced when placeholderResId is nonzero; an exception while
	 * rounding the placeholder is swallowed and leaves it unrounded.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		imageView.setImageResource(R.drawable.pic_load);
		if (placeholderResId != 0) {
			imageView.setImageResource(placeholderResId);
		}
		if (roundImage) {
			try {
				applyRoundStyle(imageView, reqWidth, reqHeight);
			} catch (Exception e) {
				
			}
		}
	}
}
