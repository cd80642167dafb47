/*
 * Forwards a tap on an advert slide to the owning play-bar fragment, casting the slide's data to
 * AdvertBean so handleAdvert can route it.
 */
package com.dalroro.fun.view;

import android.view.View;

import com.dalroro.fun.bean.AdvertBean;
import com.dalroro.fun.widget.AdvertLayout.OnAdvertClick;

class AdvertClickListener implements OnAdvertClick {

	final PlayBarIndexFragment owner;
	
	AdvertClickListener(PlayBarIndexFragment ow){
		owner = ow;
	}
	
	@Override
	public void onClick(View view, Object data, int position) {
		AdvertBean bean = (AdvertBean) data;
		owner.handleAdvert(bean);
	}
}
