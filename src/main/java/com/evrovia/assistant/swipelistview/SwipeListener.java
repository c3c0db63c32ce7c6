package com.evrovia.assistant.swipelistview;

/**
 * SwipeListView的回调，子类只覆盖需要的方法。
 */
public class SwipeListener {

	/**
	 * A row at this adapter position was swiped away by the user. A dismiss(int) called from code
	 * does not come here.
	 */
	public void onDismiss(int position) {
	}

	/**
	 * The swipe mode of the given rows changed.
	 */
	public void onChangeSwipeMode(int[] selectedItems) {
	}
}
