/*
 * Builds and shows a fixed-width modal dialog from dialog_layout, with a title, scrollable message
 * text and up to two buttons whose clicks reach a DialogClickListener after a short delay.
 * showMyDialog and ShowDialog fill in defaults and call showdialogs. showdialogs sets up every
 * view, sizes the window from the screen measured by getScreenWidth or getScreenHeight, and shows
 * the dialog before returning it. Every path needs an Activity context, because the screen
 * measurement casts to Activity.
 */
package com.dalroro.fun.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.R;

public class AddressDialog {
	public static final int SELECT_DIALOG = 1;
	public static final int RADIO_DIALOG = 2;
	
	
	/**
	 * Reads the default display's metrics through the Activity's window manager, as
	 * getScreenHeight also does, so a non-Activity context throws ClassCastException.
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		return metrics.widthPixels;
	}
	
	

	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		return metrics.heightPixels;
	}
	
	
	/**
	 * Uses an empty title and no cancel text, so only the confirm button can appear; dialogType
	 * and buttonColor pass through unchanged.
	 */
	public static Dialog showMyDialog(Context context,int dialogType,String contentString,String okString,
			int buttonColor,final DialogClickListener listener,boolean centerHor){
		return showdialogs(context, "", dialogType, contentString, "", okString, buttonColor, listener, centerHor);
	}
	
	public static Dialog ShowDialog(Context context,  String title, String contentString,
			String cancelString, String okString, final DialogClickListener listener,boolean centerHor) {
		// Passing -1 for dialogType and buttonColor skips the title background and margins and
		// keeps the layout's button text colors.
		return showdialogs(context, title, -1, contentString, cancelString, okString, -1, listener, centerHor);
	}
	
	public static Dialog showdialogs(Context context,  String title,int dialogType, String contentString,
			String cancelString, String okString, int buttonColor, final DialogClickListener listener,boolean centerHor){
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		// Not cancelable, so back presses and outside touches do not close it.
		dialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
		dialog.setContentView(view);
		view.setBackgroundResource(R.drawable.alertdialog);
		TextView titleTextView=(TextView) view.findViewById(R.id.dialog_title);
		titleTextView.setText(title);
		int margin = context.getResources().getDimensionPixelOffset(R.dimen.ten);
		// A non-negative dialogType is set as the title's background resource and indents the
		// title by the ten dimension on the left, right and top.
		if(dialogType > -1){
			titleTextView.setBackgroundResource(dialogType);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)(titleTextView.getLayoutParams());
			params.leftMargin = margin;
			params.rightMargin = margin;
			params.topMargin = margin;
		}
		TextView textView=(TextView) view.findViewById(R.id.dialog_text);
		
		textView.setText(contentString);
		if(!centerHor){
			textView.setGravity(Gravity.LEFT);
		}else{
			textView.setGravity(Gravity.CENTER);
		}
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setLineSpacing(0, 1.5f);
		textView.setTextColor(context.getResources().getColor(R.color.f_3));
		TextView messageView = (TextView) view.findViewById(R.id.dialog_text);
		// Lets message text longer than the view scroll inside it.
		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
		View singleView = view.findViewById(R.id.confirm_single);
		// The single confirm view stays hidden; its click handler below is still wired, and it is
		// the only handler here that dismisses the dialog.
		singleView.setVisibility(View.GONE);
		
		TextView cancelView = (TextView) view
				.findViewById(R.id.dialog_cancel);
		// An empty cancelString hides the cancel button entirely.
		if (!StringUtils.isEmpty(cancelString))
		{
			cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			cancelView.setVisibility(View.VISIBLE);
			cancelView.setText(cancelString);
		} else
		{
			cancelView.setVisibility(View.GONE);
		}

		cancelView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The listener runs 300 ms after the tap on a new Handler, and the dialog is not
				// dismissed here.
				new Handler().postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						listener.cancel();
					}
				}, 300);
			}
		});

		TextView confirmView = (TextView) view.findViewById(R.id.dialog_confirm);
		
		if (!StringUtils.isEmpty(okString))
		{
			confirmView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			confirmView.setBackgroundResource(R.drawable.red_feedback_btn_selector);
			confirmView.setVisibility(View.VISIBLE);
			confirmView.setText(okString);
		} else
		{
			confirmView.setVisibility(View.GONE);
		}
		
		// The divider between the buttons only shows when both buttons are visible.
		if(confirmView.getVisibility() == View.VISIBLE && cancelView.getVisibility() == View.VISIBLE){
			view.findViewById(R.id.dialogline).setVisibility(View.VISIBLE);
		}else{
			view.findViewById(R.id.dialogline).setVisibility(View.GONE);
		}
		confirmView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				new Handler().postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						listener.confirm();
					}
				}, 200);

			}
		});
		// buttonColor is a color resource id; -1 keeps the layout's own text colors.
		if(buttonColor > -1){
			cancelView.setTextColor(context.getResources().getColor(buttonColor));
			confirmView.setTextColor(context.getResources().getColor(buttonColor));
		}
		View confirmSingleView = view.findViewById(R.id.confirm_single);
		confirmSingleView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismisses first and then notifies 200 ms later, unlike the two-button handlers.
				dialog.dismiss();
				new Handler().postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						listener.confirm();
					}
				}, 200);
			}
		});
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		Configuration phoneConfig = context.getResources().getConfiguration();
		// Landscape measures from the screen height and portrait from the width; dividing before
		// multiplying drops the remainder, e.g. 1085 px gives 108 * 7 = 756 px.
		if (phoneConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			layoutParams.width = (getScreenHeight(context)) / 10 * 7;
		} else
		{
			layoutParams.width = (getScreenWidth(context)) / 10 * 7;
		}
		window.setAttributes(layoutParams);
		dialog.show();
		
		return dialog;
	}

}
