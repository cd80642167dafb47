package com.dalroro.android.common.utils;

/**
 * A listener used to receive progress events.
 * 
 */
public interface ProgressListener {

	  // called when the operation begins
	   void onStart();

	  /* 
	   * called as the operation progresses
	   * @param current the current progress
	   * 
	   */
	   void onProgress(int current);
	   
	   /*
	    * called as the operation progresses
	    * @param current the current progress
	    * @param size the size value reported with the progress
	    */
	   void onProgressBytes(int current, long size);
}
