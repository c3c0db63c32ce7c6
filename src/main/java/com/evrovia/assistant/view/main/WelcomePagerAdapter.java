/*
 * Pager adapter over a fixed list of pre-built views for WelcomeActivity. Each page object is the
 * View itself, which is why isViewFromObject compares by identity. instantiateItem adds the view
 * at index 0 of the container and destroyItem removes it, and no state is saved or restored.
 */
package com.evrovia.assistant.view.main;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {
	/**
	 * Raw list whose elements must all be Views, since entries are cast to View when added or
	 * removed.
	 */
	public List pages = null;
	final WelcomeActivity activity;

	public WelcomePagerAdapter(WelcomeActivity activity, List pages) {
		this.activity = activity;
		this.pages = pages;
	}

	// 获得当前界面数
	@Override
	public int getCount() {
		return pages.size();
	}

	// 判断是否由对象生成界面
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// 使view从ViewGroup中移出
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	// 返回界面状态信息
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public void startUpdate(View container) {
	}

}
