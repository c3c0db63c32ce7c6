/*
 * On each click, calls DialogUtils.showToast with the activity's context and an empty message; the
 * clicked view is ignored.
 */
package com.evrovia.assistant.view.classroom;

import android.view.View;

import com.evrovia.assistant.util.DialogUtils;

class ToastClickListener implements View.OnClickListener{
	final ClassListActivity activity;

	ToastClickListener(ClassListActivity classListActivity) {
		activity=classListActivity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.showToast(activity.context, "");
	}

}
