/*
 * Adds nothing to ScaleImageview beyond a type name, and has only the two-argument constructor
 * that layout inflation uses.
 */
package com.dalroro.android.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalroro.android.common.widget.ScaleImageview;

/**
 * The zoom and drag image view of an image page: a ScaleImageview from a layout.
 */
public class TouchImageView extends ScaleImageview {

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
