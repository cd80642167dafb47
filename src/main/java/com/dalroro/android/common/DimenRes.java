/*
 * Names ten dimension constants as int literals, rising by one per line from 2131230720 to
 * 2131230729, with no behavior.
 */
package com.dalroro.android.common;

public final class DimenRes {

	public static final int d_title_hight = 2131230720;
	public static final int d_title_btn_hight = 2131230721;
	public static final int d_title_font = 2131230722;
	public static final int d_title_btn_font = 2131230723;
	public static final int d_title_btn_padding = 2131230724;
	public static final int d_title_btn_padding1 = 2131230725;
	public static final int d_avatar_imgWH = 2131230726;
	public static final int pbar_padding = 2131230727;
	public static final int padding10  = 2131230728;
	public static final int margin100 = 2131230729;
}
