/*
 * Builds and shows a full-width dialog pinned to the top of the window with a keyword field, and
 * returns it so the caller can close it. One SearchAction object serves both the search button and
 * the keyboard's search key. Either path trims the text and ignores empty input. Otherwise it
 * dismisses the dialog and then hands the keyword to the caller's callback.
 */
package com.dalroro.fun.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalroro.fun.R;

/**
 * 顶部搜索框, 输入关键字后点搜索(或键盘的搜索键)回调OnClickResult
 */
public class SearchDialog {

	public interface OnClickText {
		void OnClickResult(String text);
	}

	/**
	 * The layout must provide the ids searchContent and search, because both views are used
	 * without a null check. Soft input is asked to be visible and focus is requested after show(),
	 * so the keyboard comes up with the dialog.
	 */
	public static Dialog showSearchDialog(Context context, OnClickText onClickText) {
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_search, null);
		EditText input = (EditText) view.findViewById(R.id.searchContent);
		SearchAction action = new SearchAction(dialog, input, onClickText);
		input.setOnEditorActionListener(action);
		view.findViewById(R.id.search).setOnClickListener(action);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.show();
		input.requestFocus();
		return dialog;
	}

	/**
	 * Keeps the dialog, the field and the callback, so a button click and an editor action both
	 * end in the same onClick logic.
	 */
	private static class SearchAction implements View.OnClickListener, TextView.OnEditorActionListener {
		private final Dialog dialog;
		private final EditText input;
		private final OnClickText onClickText;

		SearchAction(Dialog dialog, EditText input, OnClickText onClickText) {
			this.dialog = dialog;
			this.input = input;
			this.onClickText = onClickText;
		}

		@Override
		public void onClick(View v) {
			// The keyword is read from the stored field, not from the view passed in. For example,
			// "  tea " becomes "tea", while "   " becomes empty and leaves the dialog open.
			String text = input.getText().toString().trim();
			// 空关键字不搜索
			if (text.length() == 0) {
				return;
			}
			// The dialog is always dismissed before the callback runs, and a null callback just
			// closes the dialog.
			dialog.dismiss();
			if (onClickText != null) {
				onClickText.OnClickResult(text);
			}
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the search action is consumed. Returning false for any other action lets the
			// field handle it as usual.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				onClick(v);
				return true;
			}
			return false;
		}
	}
}
