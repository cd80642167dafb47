/*
 * Names string constants as int literals in labeled groups, with no behavior. Across all groups
 * the 65 values cover 2131361792 through 2131361856 with each number used exactly once, though
 * declaration order departs from numeric order in places.
 */
package com.dalroro.android.common;

public final class StringRes {

	/**
	 * Values here rise by one per line, 2131361792 to 2131361800, and the about group carries on
	 * from 2131361801.
	 */
	public static final int pull_to_refresh_pull_label = 2131361792;
	public static final int pull_to_refresh_release_label = 2131361793;
	public static final int pull_to_refresh_refreshing_label = 2131361794;
	public static final int pull_to_refresh_update = 2131361795;
	public static final int pull_footer_hint_normal = 2131361796;
	public static final int pull_footer_hint_ready = 2131361797;
	public static final int pull_to_refresh_footer_pull_label = 2131361798;
	public static final int pull_to_refresh_notmore = 2131361799;
	public static final int pull_to_refresh_dateformat = 2131361800;
	/**
	 * about.xml
	 */
	public static final int about_version = 2131361801;
	public static final int about_explanation = 2131361802;
	public static final int about_copyright = 2131361803;
	public static final int about_company = 2131361804;
	public static final int about_website = 2131361805;
	public static final int about_technicalSupport = 2131361806;
	public static final int about_servicephone = 2131361807;
	public static final int about_fax = 2131361808;
	/**
	 * dialogTitle
	 */
    public static final int dialog_title_tip   = 2131361809;
    public static final int dialog_title_update    = 2131361810;
    public static final int dialog_title_about    = 2131361811;
	/**
	 * dialogBtn
	 */
    public static final int dialog_btn_ok      = 2131361812;
    public static final int dialog_btn_cancle    = 2131361813;
   
    public static final int dialog_btn_quit        = 2131361814;
    public static final int dialog_btn_update     = 2131361815;
    public static final int dialog_btn_checkupdate   = 2131361816;
    public static final int dialog_btn_colse    = 2131361817;
    public static final int dialog_btn_selector    = 2131361818;
    /**
     * msg
     */
    public static final int dialog_turn   = 2131361819;
    public static final int dialog_unsupported    = 2131361820;
    
    /**
     * These entries continue the numbering from the dialog group, 2131361821 to 2131361830,
     * without a heading of their own.
     */
    public static final int weibo_Saysomething   = 2131361821;
    public static final int weibo_characters     = 2131361822;
    public static final int weibo_btn_send    = 2131361823;
	public static final int popwindow_Cancel   = 2131361824;
	public static final int please_wait   = 2131361825;
	public static final int progressTip   = 2131361826;
	public static final int progress_retryBtnName   = 2131361827;
	public static final int progress_notResult   = 2131361828;
	public static final int	progress_loadError   = 2131361829;
	public static final int	progress_netError   = 2131361830;
	/**
	 * camera
	 */
	public static final int	photo_choosePhoto   = 2131361831;
	public static final int	photo_alertTitle   = 2131361832;
	public static final int	photo_cancelName   = 2131361833;
	public static final int	photo_chooseGrallery   = 2131361834;
	public static final int	photo_chooseCamera   = 2131361835;
	public static final int	photo_not_load_sdcard  = 2131361836;
	public static final int wx_interactiveTip   = 2131361837;
	/**
	 * 当前分支，版本等
	 */
	public static final int kernelVersion   = 2131361845;
	public static final int builderNumber   = 2131361846;
	public static final int firmwareConfiguationVersion   = 2131361847;
	public static final int app_name   = 2131361838;
	public static final int softwareName   = 2131361839;
	public static final int publishChannel   = 2131361842;
	public static final int softwareVersion   = 2131361840;
	public static final int softwareVersionCode   = 2131361841;
	public static final int browserKernel   = 2131361849;
	public static final int supportNetwork   = 2131361848;
	public static final int mobileResolution   = 2131361843;
	public static final int isTouch   = 2131361844;
	public static final int pointMessage   = 2131361851;
	public static final int app_sn   = 2131361850;
	/**
	 * 统一
	 */
	public static final int confirm   = 2131361853;
	public static final int cancel   = 2131361852;
	/**
	 * 登陆
	 */
	public static final int needLoginTips   = 2131361854;
	public static final int loginTimeOut   = 2131361855;
	public static final int loginAtOtherDevice   = 2131361856;
	

}
