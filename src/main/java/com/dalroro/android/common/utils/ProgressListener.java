package com.dalroro.android.common.utils;

/**
 * A listener used to receive progress events.
 * 
 */
public interface ProgressListener {

	  // called when the operation begins
	   void onProgressStart(int current, long size);

	  /* 
	   * called as the operation progresses
	   * @param current the current progress
	   * 
	   */
	   void onProgress(int current);
	   
	   // called when the operation ends
	   void onProgressEnd();
}
