/*
 * Keeps the three text views of one integral record row, stored as that row's tag.
 */
package com.dalroro.fun.view.adapter;

import android.widget.TextView;

public final class IntegralRecordHolder {
	public TextView timeView;
	public TextView nameView;
	public TextView integralView;

}
