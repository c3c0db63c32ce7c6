/*
 * Keeps the banner in step with its pager. On each selected page it tells the gallery builder the
 * new index, shows that item's title and marks the dot at that position as selected, while every
 * other dot gets the plain drawable. Scroll and state events are ignored.
 */
package com.evrovia.assistant.view.classroom;

import android.support.v4.view.ViewPager;

import com.evrovia.assistant.R;
import com.evrovia.assistant.model.ClassInfo;

/**
 * 分页监听
 */

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final ClassPhotoView owner;

    PhotoPageChangeListener(ClassPhotoView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.controller.setCurrentIndex(position);
        ClassInfo classInfo = (ClassInfo) owner.classInfos.get(position);
        owner.titleView.setText(classInfo.getTitle());
        for (int i = 0; i < owner.dotViews.length; i++) {

            // The selected dot is set again on every pass, so exactly one dot ends up selected.
            owner.dotViews[position]
                    .setBackgroundResource(R.drawable.dot_selected1);
            if (position != i) {
                owner.dotViews[i].setBackgroundResource(R.drawable.dot_none1);

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }
}
