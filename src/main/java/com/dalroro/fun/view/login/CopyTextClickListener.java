/*
 * Copies the given TextView's current text to the clipboard on each tap. The text is read at click
 * time, so any later edits to the field are included.
 */
package com.dalroro.fun.view.login;

import android.view.View;
import android.widget.TextView;

import com.dalroro.android.common.utils.ClipboardUtils;

class CopyTextClickListener implements View.OnClickListener {

    final RegisterActivity activity;
    private final TextView textView;

    CopyTextClickListener(RegisterActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        ClipboardUtils.copyText(textView.getText().toString(), activity.context);
    }
}
