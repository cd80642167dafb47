/*
 * Names layout constants as int literals; the values leave gaps, from about at 2130903040 to
 * app_msg at 2130903087, so each value is set on its own rather than counted on from the line
 * above.
 */
package com.dalroro.android.common;

public final class LayoutRes {

	public static final int about 			=  2130903040; 
	public static final int app_msg 		= 2130903087;
	public static final int app_toast_msg = 2130903088;
	/**
	 * crop
	 */
	public static final int crop_activity	   = 2130903090;
	public static final int crop_image_view	   = 2130903091;
	/**
	 * dialog
	 */
	public static final int dialog	   = 2130903092;
	public static final int dialog_radio	   = 2130903094;
	public static final int dialog_view = 2130903097;
}
