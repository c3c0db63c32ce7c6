/*
 * Bridges ViewPager events to ClassFragment. Scroll and state events are only logged, and each
 * selected position is passed to showPage, which updates the tab row, currentPage and the page.
 */
package com.evrovia.assistant.view.classroom;

import android.support.v4.view.ViewPager;
import android.util.Log;

/**
 * 手势监听滑动
 */

class ClassPageChangeListener implements ViewPager.OnPageChangeListener {
    final ClassFragment owner;

    ClassPageChangeListener(ClassFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d("k", "onPageScrollStateChanged - " + state);
    }

    @Override
    public void onPageScrolled(int index, float offset, int offsetPixels) {
        Log.d("k", "onPageScrolled - " + index);
    }

    @Override
    public void onPageSelected(int position) {
        Log.d("k", "onPageSelected - " + position);
        owner.showPage(position);
    }
}
