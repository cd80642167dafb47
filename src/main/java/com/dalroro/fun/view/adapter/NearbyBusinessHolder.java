/*
 * Keeps the child views of one nearby business row, stored as that row's tag so they are looked up
 * only once.
 */
package com.dalroro.fun.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class NearbyBusinessHolder {
	public TextView nameView;
	public TextView addressView;
	public TextView rangeView;
	public ImageView logoView;
	public ImageView integralIcon;

}
