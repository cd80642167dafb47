/*
 * Receives taps on the custom numeric keypad grid and edits whichever field is active. Each key's
 * value is an Integer tag on its text view.
 */
package com.dalroro.fun.view.my;

import android.text.Selection;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalroro.fun.R;

/**
 * Routes custom keypad presses to codeEdit while pwdSelected is false, and to pwdInput once
 * pwdSelected is true.
 */
class PayPwdKeypadListener implements AdapterView.OnItemClickListener {
    final PayPwdActivity activity;

    PayPwdKeypadListener(PayPwdActivity payPwdActivity) {
        this.activity = payPwdActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The key's value comes from the Integer tag on the cell's textView_content, not from its
        // label.
        int intValue = ((Integer) ((TextView) view.findViewById(R.id.textView_content)).getTag()).intValue();
        // Keys tagged -1 do nothing.
        if (intValue != -1) {
            // -100 is the delete key
            if (intValue == -100) {
                if (!this.activity.pwdSelected) {
                    String code = this.activity.codeEdit.getText().toString();
                    // Guarding on length keeps delete on an empty code from calling substring with
                    // -1.
                    if (code.length() >= 1) {
                        code = code.substring(0, code.length() - 1);
                    }
                    this.activity.codeEdit.setText(code);
                    // setText moves the caret, so it is put back at the end for the next typed
                    // digit.
                    Selection.setSelection(this.activity.codeEdit.getText(), this.activity.codeEdit.length());
                    return;
                }
                this.activity.pwdInput.deleteText();
            } else if (!this.activity.pwdSelected) {
                // A digit is appended to codeEdit's text, e.g. "12" and key 3 give "123".
                this.activity.codeEdit.setText(new StringBuilder(String.valueOf(this.activity.codeEdit.getText().toString())).append(intValue).toString());
                Selection.setSelection(this.activity.codeEdit.getText(), this.activity.codeEdit.length());
            } else {
                // For the password, only the single digit is passed to pwdInput's setText.
                this.activity.pwdInput.setText(new StringBuilder(String.valueOf(intValue)).toString());
            }
        }
    }
}
