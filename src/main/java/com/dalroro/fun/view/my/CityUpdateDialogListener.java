/*
 * Applies a located "city district" string to CompleteInformationActivity when the user confirms
 * the dialog; cancel changes nothing.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;

class CityUpdateDialogListener implements DialogClickListener{

	private final String city;
	final CityLocationListener outer;
	CityUpdateDialogListener(final CityLocationListener outer, final String city){
		this.outer = outer;
		this.city = city;
	}

	@Override
	public void cancel() {
		
	}

	@Override
	public void confirm() {
		outer.activity.city = city.split(" ")[0];
		// For "A B", city gets "A" and area gets "B"; with no space, indexOf is -1, so area gets
		// the whole string.
		outer.activity.area = city.substring(city.indexOf(' ') + 1);
		outer.activity.areaView.setText(city.replaceFirst("市", ""));
	}
}
