/*
 * Copies the picked date into the activity's year, month and day fields, then calls
 * setDefaultBirth; monthOfYear is zero-based as DatePicker gives it.
 */
package com.evrovia.assistant.view.login;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final MyDataActivity activity;

	DateSetListener(MyDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.year = year;
		activity.month = monthOfYear;
		activity.day = dayOfMonth;
		activity.setDefaultBirth();
	}
}
