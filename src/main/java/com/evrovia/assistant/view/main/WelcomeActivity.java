/*
 * Shows four welcome images in a ViewPager, building one ImageView per drawable, and collects the
 * views sign1 to sign4 into signImages. The page-change listener is given this activity. The
 * showflag extra decides whether the exit text is shown, and a missing extra counts as false. The
 * back icon and the exit text each get their own listener.
 */
package com.evrovia.assistant.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovia.assistant.R;
import com.evrovia.assistant.global.ApplicationGlobalInfo;

import java.util.ArrayList;

public class WelcomeActivity extends Activity {
	private ViewPager pager = null;
	private ArrayList<View> pageViews;
	/**
	 * One pager page per entry; the four sign views collected in onCreate match these four
	 * entries.
	 */
	private int[] welcomeImages = {
			R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3,
			R.drawable.welcome4 };

	ArrayList<ImageView> signImages;

	TextView exitButton;

	private boolean showExit;

	private ApplicationGlobalInfo app;

	public void goback(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置隐藏标题,这句代码要放在setContentView之前，否则无效
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);

		Intent intent = getIntent();

		if (intent != null) {
			// getBooleanExtra returns false when the extra is missing, so both MainActivity's
			// first-launch call, which passes false, and a launch without the extra hide the exit
			// text.
			showExit = intent.getBooleanExtra("showflag", false);
		} else {
			showExit = false;
		}

		app = (ApplicationGlobalInfo) getApplication();

		signImages = new ArrayList<ImageView>();
		pageViews = new ArrayList<View>();
		pager = (ViewPager) findViewById(R.id.pager);
		for (int i = 0; i < welcomeImages.length; i++) {

			ImageView resImageView = new ImageView(this);
			resImageView.setImageResource(welcomeImages[i]);
			// CENTER_INSIDE shrinks a large image to fit the page and never enlarges a small one.
			resImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			pageViews.add(resImageView);
		}

		// The adapter gets the same list, so its pages are the ImageViews built above, in drawable
		// order.
		PagerAdapter pagerAdapter = new WelcomePagerAdapter(this, pageViews);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new WelcomePageChangeListener(this));

		signImages.add((ImageView) findViewById(R.id.sign1));
		signImages.add((ImageView) findViewById(R.id.sign2));
		signImages.add((ImageView) findViewById(R.id.sign3));
		signImages.add((ImageView) findViewById(R.id.sign4));

		exitButton = (TextView) findViewById(R.id.welcomeexit);

		ImageView backicon = (ImageView) findViewById(R.id.backImage);
		backicon.setOnClickListener(new WelcomeSkipListener(this));

		// 跳过
		exitButton.setOnClickListener(new WelcomeExitListener(this));

		if (!showExit) {
			exitButton.setVisibility(View.GONE);
		} else {
			exitButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Only passes the event on to Activity; the screen adds no touch handling of its own.
		return super.onTouchEvent(event);
	}

}
