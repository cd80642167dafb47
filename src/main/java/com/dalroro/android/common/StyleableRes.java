/*
 * Pairs int arrays with index constants: each index names a position in the array sharing its
 * prefix, so arrays and indices must be edited together, and inserting an entry mid-array moves
 * every later position.
 */
package com.dalroro.android.common;

public final class StyleableRes {

	/**
	 * Nine entries, so the CircleFlowIndicator indices run 0 to 8, with activeRadius the last.
	 */
	public static final int[] CircleFlowIndicator = { 2130771969, 2130771970,
			2130771971, 2130771972, 2130771973, 2130771974, 2130771975,
			2130771976, 2130771977 };
	public static final int CircleFlowIndicator_activeColor = 0;
	public static final int CircleFlowIndicator_inactiveColor = 1;
	public static final int CircleFlowIndicator_radiusCircle = 2;
	public static final int CircleFlowIndicator_centeredCircle = 3;
	public static final int CircleFlowIndicator_fadeOut = 4;
	public static final int CircleFlowIndicator_inactiveType = 5;
	public static final int CircleFlowIndicator_activeType = 6;
	public static final int CircleFlowIndicator_circleSeparation = 7;
	public static final int CircleFlowIndicator_activeRadius = 8;
	public static final int[] CropImageView = { 2130771990, 2130771991,
		2130771992, 2130771993, 2130771994, 2130771995, 2130771996 };
	public static final int CropImageView_guidelines = 0;
	public static final int CropImageView_fixAspectRatio = 1;
	public static final int CropImageView_aspectRatioX = 2;
	public static final int CropImageView_aspectRatioY = 3;
	public static final int CropImageView_imageResource = 4;
	public static final int CropImageView_isWidthEqualsHeight = 5;
	public static final int CropImageView_canResizeCrop = 6;
	/**
	 * Four entries match FlowLayout indices 0 to 3; the child attributes live in the separate
	 * FlowLayout_LayoutParams array with its own indices 0 to 2.
	 */
	public static final int[] FlowLayout = { 2130771978, 2130771979,
		2130771980, 2130771981 };
	public static final int FlowLayout_horizontalSpacing = 0;
	public static final int FlowLayout_verticalSpacing = 1;
	public static final int FlowLayout_orienta = 2;
	public static final int FlowLayout_debugDraw = 3;
	public static final int[] FlowLayout_LayoutParams = { 2130771982,
		2130771983, 2130771984 };
	public static final int FlowLayout_LayoutParams_layout_newLine = 0;
	public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
	public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
	
	/**
	 * Only this array starts with a platform attribute, android.R.attr.scaleType, so index 0 is
	 * RoundedImageView_android_scaleType and the custom entries begin at 1.
	 */
	public static final int[] RoundedImageView = { android.R.attr.scaleType,
		2130771985, 2130771986, 2130771987, 2130771988, 2130771989 };
	public static final int RoundedImageView_android_scaleType = 0;
	public static final int RoundedImageView_corner_radius = 1;
	public static final int RoundedImageView_border_width = 2;
	public static final int RoundedImageView_border_color = 3;
	public static final int RoundedImageView_round_background = 4;
	public static final int RoundedImageView_is_oval = 5;
	/**
	 * A one-entry array, read at index 0 through ViewFlow_sidebuffer.
	 */
	public static final int[] ViewFlow = { 2130771968 };
	public static final int ViewFlow_sidebuffer = 0;

}
