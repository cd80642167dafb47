/*
 * Feeds WebView load progress into the owning detail activity: each update stores the percentage
 * as the target, and the progress bar is made visible while loading. At 100 the owner's
 * progressDelay is set to 10 instead of changing visibility.
 */
package com.dalroro.fun.view.playbar;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 
* 控制进度条以及其他UI绘制的交互对象
*/ 
class DetailChromeClient extends WebChromeClient {
	final PlayBarDetailActivity owner;
	DetailChromeClient(PlayBarDetailActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		owner.targetProgress = newProgress;
		if(newProgress == 100) {
			owner.progressDelay = 10;
		} else {
			if(!owner.progressBar.isShown()) {
				owner.progressBar.setVisibility(View.VISIBLE);
			}
		}
	}
}
