/*
 * Keeps WelcomeActivity's page indicator and exit button in step with the ViewPager. On each
 * selection it loops over signImages, highlighting the image at the selected index and resetting
 * every other one.
 */
package com.evrovia.assistant.view.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.evrovia.assistant.R;

public class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
	final WelcomeActivity activity;
	
	public WelcomePageChangeListener (WelcomeActivity activity) {
		this.activity = activity;
	}
	
	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public void onPageSelected(int position) {
		for (int i = 0; i < activity.signImages.size(); i++) {
			ImageView checkImage = activity.signImages.get(i);
			if (i == position) {
				// 替换选中的check的图标
				checkImage
						.setImageResource(R.drawable.btn_blue);
			} else {
				checkImage
						.setImageResource(R.drawable.bg_check);
			}
		}
		// 滑到第四页时按钮文字为开始
		if (position == 3) {
			activity.exitButton.setVisibility(View.VISIBLE);
			activity.exitButton.setText("开始");
		} else {
			activity.exitButton.setText("跳过");
		}
	}
}
