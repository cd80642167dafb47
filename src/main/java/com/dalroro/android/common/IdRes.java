/*
 * Names id constants as int literals with no behavior; all 43 values differ, but they follow no
 * single order, so a new constant's value has to be checked against the whole list.
 */
package com.dalroro.android.common;

public final class IdRes {
    /**
     * onTouch is 2131296282, then the next nine descend from 2131296265 to 2131296256, skipping
     * 2131296263, which is btn_back further down.
     */
    public static final int onTouch = 2131296282;
    public static final int img_load_tag = 2131296265;
    public static final int img_load_success = 2131296264;
    public static final int title_text = 2131296262;
    public static final int title_btn_reight2 = 2131296261;
    public static final int title_btn_reight1 = 2131296260;
    public static final int title_left_LinearLayout = 2131296259;
    public static final int title_right_LinearLayout = 2131296258;
    public static final int title_btn_left1 = 2131296257;
    public static final int title_Layout = 2131296256;
	public static final int footer = 2131296541;
	public static final int divider1 = 2131296525;
	public static final int content = 2131296308;
	public static final int message = 2131296540;
	
	public static final int negativeBtn = 2131296543;
	public static final int  positiveBtn = 2131296542;
	public static final int divider = 2131296383;
	public static final int horizontal = 2131296278;
	public static final int off = 2131296280;
	public static final int on = 2131296281;
	public static final int vertical = 2131296279;
	public static final int fill = 2131296276;
	public static final int stroke = 2131296277;
	public static final int toast   = 2131296318;
	/**
	 * cancel and confirm here are 2131296328 and 2131296329; same-named constants in StringRes and
	 * ColorRes hold other values, so qualify each use with its class name.
	 */
	public static final int cancel = 2131296328;
	public static final int confirm = 2131296329;
	public static final int dialogLayout = 2131296532;
	public static final int title 	= 2131296382;
	public static final int explanation = 2131296294;
	public static final int softNameTxt = 2131296292;
	public static final int softVersionTxt = 2131296293;
	public static final int copyright = 2131296295;
	public static final int company   = 2131296296;
	public static final int btn_back = 2131296263;
	public static final int technicalSupport = 2131296298;
	public static final int website 	= 2131296297;
	public static final int servicephone 	= 2131296299;
	public static final int fax 	= 2131296300;
	/**
	 * crop
	 */
	public static final int cropImage  = 2131296521;
	/**
	 * The crop entries run 2131296521 to 2131296524, then ok at 2131296526; 2131296525 is divider1
	 * near the top.
	 */
	public static final int ImageView_image  = 2131296522;
	public static final int CropOverlayView = 2131296523;
	public static final int point = 2131296524;
	public static final int ok = 2131296526;
}
