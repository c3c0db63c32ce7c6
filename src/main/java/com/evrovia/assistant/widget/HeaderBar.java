/*
 * Title bar that inflates widget_header_bar into itself and exposes one call, setTitle, to set the
 * text and the back-button action.
 */
package com.evrovia.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovia.assistant.R;

/**
 * 标题栏：左侧返回按钮和标题文字，在布局文件中以完整类名声明。
 */
public class HeaderBar extends LinearLayout {

	private TextView backView;
	private TextView titleView;

	public HeaderBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot true puts the layout's views inside this bar, so the two
		// lookups below find them.
		LayoutInflater.from(context).inflate(R.layout.widget_header_bar, this, true);
		backView = (TextView) findViewById(R.id.header_back);
		titleView = (TextView) findViewById(R.id.header_title);
	}

	/**
	 * Shows the title; a tap on the back button calls onBack.
	 */
	public void setTitle(String title, View.OnClickListener onBack) {
		titleView.setText(title);
		// A null listener leaves the back button with no click action.
		backView.setOnClickListener(onBack);
	}
}
