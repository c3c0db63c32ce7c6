package com.evrovia.assistant.base;

import android.app.Activity;
import android.view.View;

/**
 * 持有一个由布局文件生成的视图，子类在rootView中查找组件。
 */
public class BaseView {

	public Activity activity;

	/**
	 * The view inflated from the layout given to the constructor.
	 */
	public View rootView;

	public BaseView(Activity activity, int layoutResId) {
		this.activity = activity;
		rootView = activity.getLayoutInflater().inflate(layoutResId, null);
	}

	public View getView() {
		return rootView;
	}
}
