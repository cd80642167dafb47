/*
 * An ImageView that the user drags and pinch-zooms by moving and resizing its own layout frame
 * rather than transforming the bitmap. onTouchEvent keeps a small state machine in mode. A first
 * finger on an image larger than the screen enters DRAG, a second finger more than 10 px from the
 * first enters ZOOM, and lifting any finger returns to NONE. Zoom steps go through setScale, which
 * moves each edge by 4% of the frame size. On a release held longer than 150 ms the view is
 * centred, snapped back inside the screen with a TranslateAnimation and grown back toward screen
 * width; a shorter touch counts as a click instead.
 */
package com.dalroro.android.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 *自定义ImageView实现Touch事件缩放及移动
 */
public class ScaleImageview extends ImageView {


	/**
	 * moveX and moveY hold the first finger's view-relative position at ACTION_DOWN; at release
	 * they are compared with toX and toY to detect a horizontal swipe of more than 60 px.
	 */
	private float moveX;
	private float moveY;
	private float toX;
	private float toY;
	private static final int NONE = 0;	//初始化状态
	private static final int DRAG = 1;	//拖动
	private static final int ZOOM = 2;	//缩放
	private int mode = NONE;
	private long time;					//计算按下松开的时间
	/**
	 * Fraction of the current width and height that one zoom step adds to or removes from each
	 * side; on a 500 px wide view it gives (int)20 px per side, 40 px in total.
	 */
	private float scale = 0.04f;
	private static final int BIGGER = 3;
	private static final int SMALLER = 4;
	private static final int TRANS_DURATION =700;//回弹速度
	private TranslateAnimation trans;//控件回弹
	/**
	 * stop minus start gives the view's new left and top during a drag, so the view keeps the same
	 * grab point under the finger.
	 */
	private int stop_x;					//手指当前x坐标
	private int stop_y;					//手指当前y坐标
	private int start_x;				//手指按下到控件左边的坐标
	private int start_y;				//手指按下到控件上边的坐标
	private float afterLenght;			//当前计算两点距离
	private float beforeLenght;			//上一次的两点距离
	private OnClickListener onClickListener;
	public static final int LEFT = 20;
	public static final int RIGHT = 30;
	public static final int NO = 40;  
	int direction = NO;
	/**
	 * Each constructor replaces these defaults with twice the screen width and height.
	 */
	private float MaxWigth = 1800;  //最大的图片的宽度
	private float MaxHeight = 2600; //最大的图片的高度
	/**
	 * Set by setScale only when updateZoom is nonzero: true while the frame is wider than the
	 * screen, which blocks swipe detection on release.
	 */
	private boolean isZoom = false;
	/**
	 * Cleared when a second finger goes down and set again on each release that is not a click, so
	 * a pinch is not read as a swipe.
	 */
	private boolean isSingle = true;
	private int screenW;
	private int screenH;
	
	/**
	 * Each constructor reads the screen size through an Activity's window manager, so the context
	 * must be an Activity.
	 */
	public ScaleImageview(Context context) {
		super(context);
			
		
			setPadding(0, 0, 0, 0); 
			screenW=getScreenWidth(context);
			screenH=getScreenHeight(context); 
			
			MaxWigth=2*screenW;
			MaxHeight=2*screenH;
			setLongClickable(true); 
			
	}
	
	public ScaleImageview(Context context, int width, int height)
	{
		super(context);
		
		
		setPadding(0, 0, 0, 0); 
		screenW=getScreenWidth(context);
		screenH=getScreenHeight(context);
		
		
		MaxWigth=2*screenW;
		MaxHeight=2*screenH;
		
		 
		setLongClickable(true);
	}
	
	public ScaleImageview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		setPadding(0, 0, 0, 0); 
		
		screenW=getScreenWidth(context);
		screenH=getScreenHeight(context);
			 
		
		MaxWigth=2*screenW;
		MaxHeight=2*screenH;
		setLongClickable(true);
		
	}

	/**
	 * 设置控件的位置
	 */
	private void setPosition(int left,int top,int right,int bottom){
		this.layout(left, top, right, bottom);
	}
	
	/**
	 * 缩放
	 * @param add  缩放比例
	 * @param op   为缩放方式，判断是放大还是缩小
	 * @param updateZoom  是否更新邻放状态，为1更新，为0不更新
	 */
	private void setScale(float add,int op,int updateZoom){
		
		// Growth is skipped once width exceeds MaxWigth or height exceeds MaxHeight; otherwise a
		// 500x800 frame at 0.04 moves each edge out by 20 and 32 px to 540x864 and is then centred
		// on the screen.
		if(op==BIGGER)
		{
			System.out.println("图片宽度=" + this.getWidth());
			System.out.println("图片高度=" + this.getHeight());
			if (this.getWidth() > MaxWigth || this.getHeight() > MaxHeight)
			{
				
				
			}
			else
			{
				
				this.setFrame(this.getLeft() - (int) (this.getWidth() * add), // 放大放小都以中心点为支点
						this.getTop() - (int) (this.getHeight() * add),
						this.getRight() + (int) (this.getWidth() * add),
						this.getBottom() + (int) (this.getHeight() * add));
				
				
				/**
				 *  放大后位置区域自动重置为居中
				 */
				this.setPosition((screenW - getWidth()) / 2,
						(screenH - getHeight()) / 2,
						(screenW - getWidth()) / 2 + getWidth(),
						(screenH - getHeight()) / 2
								+ getHeight());
			}
			
		}
		
		/* 
		 * 缩小事件
		 * */
		
		if(op == SMALLER)
		{
			 // Shrinking moves each edge inward by the same amounts, keeping the frame's centre
			 // without recentring it.
			 this.setFrame(this.getLeft() + (int) (this.getWidth() * add),
					 this.getTop() + (int) (this.getHeight() * add),
					 this.getRight() - (int) (this.getWidth() * add),
					 this.getBottom() - (int) (this.getHeight() * add));
			
		}
	
		
		// The check uses the width after this step has been applied.
		if (updateZoom != 0) {  //判断操作是在邻放下还是正常大小下
			if (this.getWidth() > screenW) {
				isZoom = true;
			} else {
				isZoom = false;
			}
		}
	}

	/**
	 * 计算两指间距离
	 */
	private float spacing(MotionEvent event){	
		
		// If reading the second pointer throws, the exception is printed and 0 is returned, which
		// the callers' 10 px checks reject.
		float spacing=0;
		try {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			spacing = FloatMath.sqrt(x * x + y * y);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return spacing;
	}
	
	//获取屏幕高度
	public int getScreenHeight(Context context)
	{
		// The cast throws ClassCastException for a context that is not an Activity.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		return dm.heightPixels;
	}
	//获取屏幕宽度
	public int getScreenWidth(Context context)
	{
		
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		return dm.widthPixels;
	}
	
	
	/**
	 * touch事件监听
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Masking removes the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
		// match for any finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:  //第一个手指按下屏幕
				
				// Press time, compared on ACTION_UP with the 150 ms click threshold.
				time = System.currentTimeMillis();
				//如果图片宽度大于屏幕的宽度,或者图片的的高度大于屏幕的高度，设定为拖拽状态
				if (this.getWidth() > screenW || this.getHeight() > screenH) { 
					// Only an image larger than the screen in either dimension can be dragged;
					// otherwise mode is not changed here.
					mode = DRAG;
				}
				
				
				stop_x = (int) event.getRawX(); //鼠标的起始位置横坐标
				stop_y = (int) event.getRawY(); //鼠标的起始位置纵坐标
				start_x = stop_x - this.getLeft(); //鼠标按下的初始横坐标与图片左侧距离
				start_y = stop_y - this.getTop();  //鼠标按下的初始纵坐标与图片上侧距离
				if (event.getPointerCount() == 2) 
				{
					beforeLenght = this.spacing(event);   
				}
				moveX = event.getX();
				moveY = event.getY();
				break;
				
			case MotionEvent.ACTION_UP:   //鼠标抬起
				
				if (System.currentTimeMillis() - time <= 150) //如果点击的时间小于150毫秒，就算是点击的事件
				{
					
					if (onClickListener != null) {
						onClickListener.onClick(this);
					}
	
				} 
				else 
				{   
					
					/**
					 * 当操作图片宽度小于屏幕宽度时使图片居中显示
					 */
					if (this.getWidth() < screenW)
					{  
						// Centred frame: for a 1080 px wide screen and an 800 px wide view, left
						// is 140 and right is 940.
						this.setPosition((screenW - getWidth()) / 2,
								(screenH - getHeight()) / 2,
								(screenW - getWidth()) / 2 + getWidth(),
								(screenH - getHeight()) / 2
										+ getHeight());
					} 
		
					toX = event.getX();
					toY = event.getY();
					if (event.getPointerCount() == 1) {
						if (isSingle && !isZoom && Math.abs(moveX - toX) > 60) {
							if ((moveX - toX) > 0) {
								direction = LEFT;
							} else {
								direction = RIGHT;
							}
						}
					}
					// Single-finger tracking is re-armed for the next gesture.
					isSingle = true;
					
					
					direction = NO;
					// These record how far snapping moved the view, so the animation can start
					// from the old spot.
					int iXOffset = 0;  //x轴偏移量
					int iYOffset = 0;  //y轴偏移量
					
					/**
					 * 判断图片高度有没有大于屏幕高度，来移动图片位置
					 */
					if (this.getHeight() <= screenH) {
						// A view no taller than the screen is pulled fully inside. A top of -50
						// moves to 0 with iYOffset -50.
						if (this.getTop() < 0) {
							iYOffset = this.getTop();
							this.layout(this.getLeft(), 0, this.getRight(),
									this.getHeight() + 0);
						} else if (this.getBottom() >= screenH) {
							// This case uses the overshoot below the screen: screenH 1920, height
							// 800 and top 1200 give an offset of 80 and a new top of 1120.
							iYOffset = this.getHeight() - screenH
									+ this.getTop();
							this.layout(this.getLeft(), screenH
									- this.getHeight(), this.getRight(),
									screenH);
						}
					}
					else
					{
						
						// A view taller than the screen must cover it. Here bottom means bottom
						// edge minus screenH, negative when a gap shows below; a gap at the top
						// snaps top to 0 instead.
						int top = this.getTop();
						int bottom = this.getHeight() - screenH+ this.getTop();
						if (top > 0)
						{
							iYOffset = top;
							this.layout(this.getLeft(), 0, this.getRight(),
									this.getHeight() + 0);
						} 
						else if(bottom < 0)
						{
							iYOffset= bottom;
							this.layout(this.getLeft(), screenH - this.getHeight(),
									this.getRight(), screenH);
						}
					}				
				
				
					/**
					 * 判断图片宽度有没有大于屏幕宽度，来移动图片位置
					 */
					if (this.getWidth() <= screenW) 
					{
						// Horizontal snapping follows the same rules as vertical, with iXOffset
						// holding the left or right overshoot.
						if (this.getLeft() < 0) 
						{
							iXOffset = this.getLeft();
							this.layout(0, this.getTop(), this.getWidth(),
									this.getBottom());
						} 
						else if (this.getRight() > screenW) 
						{
							iXOffset = this.getWidth() - screenW + this.getLeft();
							this.layout(screenW - this.getWidth(), this.getTop(),
									screenW, this.getBottom());
						}
					} 
					else 
					{
						// For a view 2160 px wide on a 1080 px screen with left -1200, right is
						// -120, so the view moves to left -1080.
						int left = this.getLeft();
						int right = this.getWidth() - screenW + this.getLeft();
						if (left > 0) 
						{
							iXOffset = left;
							this.layout(0, this.getTop(), this.getWidth(),
									this.getBottom());
						} 
						
						else if (right < 0) 
						{
							iXOffset = right;
							this.layout(screenW - this.getWidth(), this.getTop(),
									screenW, this.getBottom());
						}
					}
					
					/**
					 * 当图片宽度明显小于屏幕宽度时，松开手后图片放大回弹
					 */
					while (this.getWidth() < screenW - 2 * (screenW * 0.02)) {
						// The loop runs until the width reaches 96% of the screen (1036.8 px on a
						// 1080 px screen); each step recentres the view, and updateZoom 0 leaves
						// isZoom unchanged.
						int width = this.getWidth();
						this.setScale(scale, BIGGER, 0);
						// No growth past the maximum height, nor by a step under 1 px: stop there.
						if (this.getWidth() == width) break;
					}
					
					/**
					 * 添加动画实现图片回弹效果
					 */
					if (iXOffset != 0 || iYOffset != 0) {
						// TranslateAnimation deltas are relative to the new layout, so starting at
						// the offsets shows the view in its old place and slides it to the snapped
						// one over 700 ms.
						trans = new TranslateAnimation(iXOffset, 0, iYOffset, 0);
						trans.setDuration(TRANS_DURATION);
						this.startAnimation(trans);
					}				
					mode = NONE;
					
				}
				break;
				
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting one of several fingers ends dragging or zooming, and the remaining
				// finger moves nothing.
				mode = NONE;
				break;		
			case MotionEvent.ACTION_MOVE:   //移动	
				
				if (mode == DRAG) 
				{			
					//判断移动后图片的位置有没有出去屏幕	
					if(this.getTop()>=0&&this.getBottom()<=screenH)
					{
						// While the view lies vertically inside the screen, only its horizontal
						// position follows the finger. The position uses the previous event's raw
						// point, which is updated just after.
						this.setPosition(stop_x - start_x, this.getTop(), stop_x+ this.getWidth() - start_x, this.getBottom());
					}
					else
					{
						this.setPosition(stop_x - start_x, stop_y - start_y, stop_x+ this.getWidth() - start_x, stop_y - start_y+this.getHeight());
					}	
					
					stop_x = (int) event.getRawX();
					stop_y = (int) event.getRawY();
					
					
				}
				else if (mode == ZOOM)  //邻放
				{	
					
					// A step is applied only when the finger distance differs from the last
					// applied distance by more than 5 px and the view is wider than 70 px. Because
					// beforeLenght advances only when a step is applied, small moves add up until
					// one triggers a step.
					if (spacing(event) > 10f) 
					{
						afterLenght = spacing(event);
						float gapLenght = afterLenght - beforeLenght;
						if (gapLenght == 0){
							break;
						} 
						else if (Math.abs(gapLenght) > 5f&&this.getWidth()>70) 
						{
							if (gapLenght > 0) {
								this.setScale(scale, BIGGER, 1);
							} else {
								this.setScale(scale, SMALLER, 1);

							}
							beforeLenght = afterLenght;
						}
					}
				 }break;
				 
			case MotionEvent.ACTION_POINTER_DOWN:  //第二个手指按下事件
								
				 // Fingers less than 10 px apart do not start ZOOM, but isSingle is still cleared.
				 if (spacing(event) > 10f) 
				 {
 
					mode = ZOOM;
					beforeLenght = spacing(event); 					
				 }
				 isSingle = false;
				 break; 
			
			case MotionEvent.ACTION_CANCEL: 
				break;
			case MotionEvent.ACTION_OUTSIDE: 
				break;
	   }
		
		return true;
	}
	
	/**
	 * Registers the listener called for touches shorter than 150 ms; it uses this class's own
	 * OnClickListener type, not View's.
	 */
	public void setOnClickLister(OnClickListener listener) {
		this.onClickListener = listener;
	}
	
	public interface OnClickListener {
		void onClick(View v);
	}
	
	


}
