/*
 * Shows a remaining time in seconds as six digit boxes in HH:MM:SS form on a rounded background,
 * counting down once per second. initView builds the boxes and two dot separators, and every color
 * setter rebuilds them from scratch. setCountDownTime stores the seconds left and posts runnable,
 * which reposts itself every 1000 ms until the time reaches zero and then calls the optional
 * OnCountState.
 */
package com.dalroro.fun.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalroro.fun.utils.CompatUtils;

public class CountDownView extends LinearLayout{
	/**
	 * Digit boxes in display order: hour tens and ones, minute tens and ones, second tens and
	 * ones; initView fills it.
	 */
	TextView[] textView = new TextView[6];
	private int backgroudColor = Color.parseColor("#503630");               //背景颜色
	private int circleColor = Color.WHITE;                                  //圆圈颜色
	private int countDownColor = Color.WHITE;                               //倒计时数字字框颜色
	private int textColor = Color.BLACK;                                    //字颜色
	/**
	 * One 5 x 5 px params object shared by every dot view.
	 */
	private LayoutParams circleParams = new LayoutParams(5, 5);             //圆圈尺寸设置 
	long remainingTime;
	OnCountState mOnCountState;
	
	public CountDownView(Context context) {
		super(context);
		initView();
	}

	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView(){
		
		// Clears earlier children so a color change rebuilds instead of appending; the new digit
		// boxes stay empty until the next tick.
		removeAllViews();
		//设定背景 颜色等
		int pading = 5;
		setPadding(pading, pading, 0, pading);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(backgroudColor);
		drawable.setCornerRadius(5);
		
		CompatUtils.setBackgroundCompat(this, drawable);
		
		GradientDrawable drawCircle = new GradientDrawable();
		drawCircle.setSize(2, 2);
		drawCircle.setColor(circleColor);
		drawCircle.setCornerRadius(5);
		drawCircle.setShape(GradientDrawable.OVAL);
		
		GradientDrawable drawCountDown = new GradientDrawable();
		drawCountDown.setColor(countDownColor);
		drawCountDown.setCornerRadius(5);
		//添加 数字框和分隔圆点
		
		int j  = 0;
		// Eight slots: positions 2 and 5 become separators and the other six become digit boxes,
		// with j counting 0 to 5 into textView.
		for(int i = 0 ; i < 8 ; i++){
			if(i != 2 && i != 5){
				TextView tv = new TextView(getContext());
				CompatUtils.setBackgroundCompat(tv, drawCountDown);
				tv.setTextSize(11);
				tv.setTextColor(textColor);
				tv.setEms(1);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(5, 5, 5, 5);
				addView(tv);
				textView[j] = tv;
				LayoutParams params = (LayoutParams) tv.getLayoutParams();
				params.rightMargin =5;
				j++;
			}else{
				LinearLayout linearLayout = new LinearLayout(getContext());
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.MATCH_PARENT);
				linearLayout.setPadding(0, 5, 5, 5);
				linearLayout.setGravity(Gravity.CENTER);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				linearLayout.setLayoutParams(params);
				View view = new View(getContext());
				view.setLayoutParams(circleParams);
				CompatUtils.setBackgroundCompat(view, drawCircle);
				linearLayout.addView(view);
				
				// The middle view has no background, so it leaves a gap between the two visible
				// dots.
				View view1 = new View(getContext());
				view1.setLayoutParams(circleParams);
				
				View view2 = new View(getContext());
				view2.setLayoutParams(circleParams);
				CompatUtils.setBackgroundCompat(view2, drawCircle);
				linearLayout.addView(view1);
				linearLayout.addView(view2);
				addView(linearLayout);
			}
		}
		
	}
	
	public void setBackgroudColor(int backgroudColor){
		this.backgroudColor = backgroudColor;
		initView();
	}
	
	public void setCircleColor(int circleColor){
		this.circleColor = circleColor;
		initView();
	}
	
	public void setCountDownColor(int countDownColor){
		this.countDownColor = countDownColor;
		initView();
	}
	
	public void setTextColor(int textColor){
		this.textColor = textColor;
		initView();
	}
	
	
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// At zero or below every box shows 0, onEnd fires, and the loop stops without
			// reposting.
			if(remainingTime <= 0){
				for(int i = 0 ; i < textView.length ; i++){
					textView[i].setText("0");
				}
				CountDownView.this.removeCallbacks(this);
				if(mOnCountState != null){
					mOnCountState.onEnd();
				}
				return;
			}
			// The decrement happens before display, so the first tick after setCountDownTime(3725)
			// shows 3724: hour 1, min 62 - 60 = 2, second 3724 - 3600 - 120 = 4, giving 01:02:04.
			remainingTime--;
			int time = (int) remainingTime;
			
			int hour = time /3600;
			// Two digit boxes cannot show 100 hours or more, so the display stays at all nines.
			if(hour >= 100){
				for(int i = 0 ; i < textView.length ; i++){
					textView[i].setText("9");
				}
			}else{
				int min = time / 60 - hour *60;
				int second = time - hour * 3600 - min *60;
				
				
				textView[0].setText(hour/10+"");
				textView[1].setText(hour%10+"");
				textView[2].setText(min/10+"");
				textView[3].setText(min%10+"");
				textView[4].setText(second/10+"");
				textView[5].setText(second%10+"");
			}
			CountDownView.this.postDelayed(this, 1000);
		}
	};
	
	public void setCountDownTime(long time){
		remainingTime = time;
		// Removing the pending runnable first keeps repeated calls from running two countdowns at
		// once; the first update comes one second later.
		CountDownView.this.removeCallbacks(runnable);
		CountDownView.this.postDelayed(runnable, 1000);
	}
	
	public void setCountDownTime(long time , OnCountState onCountState){
		mOnCountState = onCountState;
		setCountDownTime(time);
	}
	
	public static interface OnCountState{
		public void onEnd();
	}
}
