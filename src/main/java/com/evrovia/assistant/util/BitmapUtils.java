/*
 * Static helpers that shrink bitmaps for display. decodeSampled re-encodes an in-memory bitmap,
 * downsamples it by the ratio of its longer side to the requested size and then recompresses it to
 * about 100 KB. decodeSampledFile applies the same sampling rule to a file with no recompression.
 */
package com.evrovia.assistant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapUtils {

	/**
	 * Re-encodes the bitmap as JPEG and decodes the result, so the returned bitmap is a new,
	 * possibly lossier copy.
	 */
	private static Bitmap compressToLimit(Bitmap bm) {		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// The first pass repeats quality 100, then each pass drops 10, so a 300 KB image is tried
		// at 100, 90, 80 and so on until it reaches 100 KB or less.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			bm.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
	}

	/**
	 * Sampling is chosen from the longer side only: 2000 by 1000 with reqWidth 500 gives 2000/500
	 * = 4. A square image, or one whose longer side already fits, keeps a sample size of 1.
	 */
	public static Bitmap decodeSampled(Bitmap bitmap, int reqWidth, int reqHeight) {
		InputStream input = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		if (baos.toByteArray().length / 1024 > 1024) { // 判断如果图片大于1M,进行压缩
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		input = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass only fills outWidth and outHeight; no pixels are decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(input, null, options);
		options.inJustDecodeBounds = false;
		int w = options.outWidth;
		int h = options.outHeight;
		int sampleSize = 1;
		if (w > h && w > reqWidth) {
			sampleSize = options.outWidth / reqWidth;
		} else if (w < h && h > reqHeight)
			sampleSize = options.outHeight / reqHeight;
		// Integer division can give 0 when the longer side is under twice the request, so 0 is
		// raised to 1.
		options.inSampleSize = sampleSize > 0 ? sampleSize : 1;// 设置缩放比例
		// A fresh stream is needed because the bounds pass already consumed the first one.
		input = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(input, null, options);
		bitmap = BitmapUtils.compressToLimit(bitmap);		
		return bitmap;
	}

	/**
	 * Same longer-side rule as decodeSampled, read straight from the file; the first decodeFile
	 * returns null and only measures bounds.
	 */
	public static Bitmap decodeSampledFile(String srcFile, int reqWidth,	int reqHeight) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(srcFile, options);
		options.inJustDecodeBounds = false;
		int w = options.outWidth;
		int h = options.outHeight;
		int sampleSize = 1;
		if (w > h && w > reqWidth)
			sampleSize = options.outWidth / reqWidth;
		else if (w < h && h > reqHeight)
			sampleSize = options.outHeight / reqHeight;
		options.inSampleSize = sampleSize > 0 ? sampleSize : 1;// 设置缩放比例
		bitmap = BitmapFactory.decodeFile(srcFile, options);
		return bitmap;
	}

}
