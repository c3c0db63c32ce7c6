/*
 * Pages a ViewPager over the owning ClassFragment's pageViews list, logging every callback under
 * tag "k". Each page's key object is the page view itself, so instantiateItem adds that view and
 * returns it, and isViewFromObject compares by identity. saveState returns null, so no pager state
 * is kept.
 */
package com.evrovia.assistant.view.classroom;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

class ClassroomPagerAdapter extends PagerAdapter {
	final ClassFragment owner;

	ClassroomPagerAdapter(final ClassFragment owner) {
		this.owner = owner;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		Log.d("k", "destroyItem");
		((ViewPager) container).removeView((View) this.owner.pageViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {
		Log.d("k", "finishUpdate");
	}

	@Override
	public int getCount() {
		Log.d("k", "getCount");
		// Page count follows the list size at call time.
		return this.owner.pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		Log.d("k", "instantiateItem");
		((ViewPager) container).addView((View) this.owner.pageViews.get(position), 0);
		return this.owner.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		Log.d("k", "isViewFromObject");
		return view == object;
	}

	@Override
	public void restoreState(Parcelable savedState, ClassLoader classLoader) {
		Log.d("k", "restoreState");
	}

	@Override
	public Parcelable saveState() {
		Log.d("k", "saveState");
		// Returning null means restoreState never receives saved data.
		return null;
	}

	@Override
	public void startUpdate(View container) {
		Log.d("k", "startUpdate");
	}
}
