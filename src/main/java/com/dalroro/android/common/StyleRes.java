/*
 * Names ten style constants as int literals, rising by one per line from 2131427328 to 2131427337,
 * the two separator styles included.
 */
package com.dalroro.android.common;

public final class StyleRes {

	public static final int edittext_style = 2131427328;
	public static final int loading_small = 2131427329;
	public static final int AinmPopBottom = 2131427330;
	public static final int TitleStyle = 2131427331;
	public static final int TitleTextStyle = 2131427332;
	public static final int TitleBtnStyle  = 2131427333;
	public static final int DialogStyle = 2131427334;
	public static final int dialogAnim = 2131427335;
	/**
	 * separator
	 */
	public static final int divider_horizontal 	= 2131427336;
	public static final int divider_vertical 		= 2131427337;

}
