/*
 * ViewPager with the code and layout-inflation constructors only, adding no behaviour of its own.
 */
package com.evrovia.assistant.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 教室页的类目ViewPager，在布局文件中以完整类名声明。
 */
public class MyClassViewPager extends ViewPager {

	public MyClassViewPager(Context context) {
		super(context);
	}

	public MyClassViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
