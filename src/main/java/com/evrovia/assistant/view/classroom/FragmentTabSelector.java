/*
 * Turns a tab tap into a page change by storing the index as currentPage and moving the fragment's
 * viewPager there.
 */
package com.evrovia.assistant.view.classroom;

/**
 * 点击事件
 */

class FragmentTabSelector implements OnTabSelectedListener {
    final ClassFragment owner;

    FragmentTabSelector(ClassFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(int tabIndex) {
        owner.currentPage = tabIndex;
        owner.viewPager.setCurrentItem(tabIndex);
    }
}
