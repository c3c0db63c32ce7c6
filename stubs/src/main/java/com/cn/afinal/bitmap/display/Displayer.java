// Stand-in for afinal's displayer (com.cn.afinal.bitmap.display.Displayer): FinalBitmap hands it
// each loaded bitmap, or the failure image when a load fails.
package com.cn.afinal.bitmap.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cn.afinal.bitmap.core.BitmapDisplayConfig;

public interface Displayer {
	void loadCompletedisplay(ImageView imageView, Bitmap bitmap, BitmapDisplayConfig config);

	void loadFailDisplay(ImageView imageView, Bitmap bitmap);
}
