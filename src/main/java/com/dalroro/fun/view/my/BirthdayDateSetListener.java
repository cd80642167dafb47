/*
 * Writes the picked date into the birthday view as year-month-day, with month and day padded to
 * two digits.
 */
package com.dalroro.fun.view.my;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

	final CompleteInformationActivity activity;
	BirthdayDateSetListener(CompleteInformationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		String result;
		// DatePicker months are zero-based, so index 0 (January) becomes 1 before padding.
		monthOfYear++;
		// Single-digit values get a leading zero. For example, year 1990, month index 2 and day 5
		// give 1990-03-05.
		if((new StringBuilder(String.valueOf(monthOfYear))).toString().length() <= 1) {
			String k = "0";
			result = k + monthOfYear;
		} else {
			result = (new StringBuilder(String.valueOf(monthOfYear))).toString();
		}
		
		String n;
		if((new StringBuilder(String.valueOf(dayOfMonth))).toString().length() <= 1) {
			String k = "0";
			n = k + dayOfMonth;
		} 
		else {
			n = (new StringBuilder(String.valueOf(dayOfMonth))).toString();
		}
		
		activity.birthdayView.setText((new StringBuilder(
				String.valueOf(year))).append("-")
				.append(result).append("-")
				.append(n).toString());
	}

}
