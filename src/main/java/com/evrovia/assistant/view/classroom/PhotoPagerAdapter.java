/*
 * Serves the banner's prebuilt page views from owner.pageViews without creating any.
 * instantiateItem adds the view at a position to the pager and returns that same view as its key,
 * isViewFromObject matches by identity, and destroyItem removes the view again. The page count
 * follows the list size, and saveState returns null, so no pager state is kept.
 */
package com.evrovia.assistant.view.classroom;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 适配器
 */

class PhotoPagerAdapter extends PagerAdapter {
    final ClassPhotoView owner;

    PhotoPagerAdapter(ClassPhotoView owner) {
        this.owner = owner;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) owner.pageViews.get(position));

    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return owner.pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) owner.pageViews.get(position));
        return owner.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
