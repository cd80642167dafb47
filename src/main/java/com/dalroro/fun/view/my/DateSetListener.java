/*
 * Writes the date picked in a date picker into the activity's birthday view as year-month-day,
 * with month and day padded to two digits.
 */
package com.dalroro.fun.view.my;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener{
	
	final CompleteInformationActivity activity;
	
	DateSetListener(CompleteInformationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The picker's month is zero-based, so index 2 becomes 3, and any one-digit value gets a
		// leading zero, giving 03 for that month and 07 for a day of 7.
		monthOfYear = monthOfYear + 1;
		String month = null;
		String day = null;
		if(new StringBuilder(String.valueOf(monthOfYear)).toString().length() <= 1){
			month = "0" + monthOfYear;
		}else{
			month = new StringBuilder(String.valueOf(monthOfYear)).toString();
		}
		if(new StringBuilder(String.valueOf(dayOfMonth)).toString().length() <= 1){
			day = "0" + dayOfMonth;
		}else{
			day = new StringBuilder(String.valueOf(dayOfMonth)).toString();
		}
		activity.birthdayView.setText(new StringBuilder().append(year).append("-").append(month)
				.append("-").append(day).toString());
	}
}
