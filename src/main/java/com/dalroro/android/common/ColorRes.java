/*
 * Names color constants as public static final int literals, with no methods or state.
 */
package com.dalroro.android.common;

public final class ColorRes {

	/**
	 * Values rise by exactly one per line, from 2131165184 for white to 2131165214 for
	 * newsInfoList, 31 constants; as compile-time constants they are copied into the classes that
	 * read them, so changing one means recompiling those classes.
	 */
	public static final int white = 2131165184;
	public static final int black = 2131165185;
	public static final int red = 2131165186;
	public static final int orange = 2131165187;
	public static final int transparent = 2131165188;
	public static final int c_about_font = 2131165189;
	public static final int c_dialog_font = 2131165190;
	public static final int c_dialog_sendweibo = 2131165191;
	public static final int c_title_font = 2131165192;
	public static final int c_title_btn_font = 2131165193;
	public static final int alert = 2131165194;
	public static final int confirm = 2131165195;
	public static final int info = 2131165196;
	public static final int translucent = 2131165197;
	public static final int green = 2131165198;
	public static final int bgColor = 2131165199;
	public static final int Gray = 2131165200;
	public static final int black_light = 2131165201;
	public static final int black_drak = 2131165202;
	public static final int Gray_stroke = 2131165203;
	public static final int white_ligght = 2131165204;
	public static final int white_grey = 2131165205;
	public static final int typeBlack = 2131165206;
	public static final int listItem = 2131165207;
	public static final int listGray = 2131165208;
	public static final int c_ffbd3e = 2131165209;
	public static final int c_progressbarBg = 2131165210;
	public static final int dialogColor = 2131165211;
	public static final int dialogTxtColor = 2131165212;
	public static final int costNormalColor = 2131165213;
	public static final int newsInfoList = 2131165214;
}
