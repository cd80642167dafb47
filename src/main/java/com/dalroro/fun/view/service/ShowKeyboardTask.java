/*
 * Toggles the soft keyboard through InputMethodManager when run: it shows the keyboard if hidden
 * and hides it if shown, with HIDE_NOT_ALWAYS as the hide flag.
 */
package com.dalroro.fun.view.service;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask
implements Runnable {
    
    ShowKeyboardTask(BusinessActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    final BusinessActivity activity;
}
