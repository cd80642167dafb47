/*
 * Delayed task that makes the menu grid visible; showIndexData posts it 500 ms after setting the
 * grid's adapter.
 */
package com.dalroro.fun.view;

import com.dalroro.fun.widget.MaxGridView;

class ShowGridRunnable implements Runnable {

	private final MaxGridView gridView;
	final PlayBarIndexFragment owner;
	
	ShowGridRunnable(PlayBarIndexFragment ow, MaxGridView gv){
		owner = ow;
		gridView = gv;
	}
	
	@Override
	public void run() {
		owner.showView(this.gridView);
	}
}
