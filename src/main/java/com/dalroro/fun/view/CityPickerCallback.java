/*
 * The four events CityPicker reports, each sent after CityPicker has already acted on its popup.
 */
package com.dalroro.fun.view;

/**
 * Told by CityPicker what happens to its popup. onShown is called when the popup opens.
 */
interface CityPickerCallback {
	void onShown();

	/** A district of the current city was picked; CityPicker has already stored it. */
	void onCitySelected(String district);

	void onDismissed();

	/** "Other city" was picked. */
	void onOtherSelected();
}
