/*
 * Lays out children left to right in rows and wraps a child to a new row when the running row
 * width would exceed the layout's width. onMeasure and onLayout repeat the same row arithmetic,
 * and onMeasure first asks each child for its unconstrained size. A row's vertical position is the
 * row index times the current child's height, so rows line up only when all children are equally
 * tall.
 */
package com.dalroro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用于标签自动换行
 */
public class TagsLineLayout extends ViewGroup {

	public TagsLineLayout(Context context) {
        super(context);
    }
	
	public TagsLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
    @Override  
    protected void onLayout(boolean hasSizeChanged, int left, int top, int right,
            int bottom) {
    	int row = 0;//表示行
	    int lengthX = 0;//表示当前行的总长度
	    int width = right - left;   //  控件宽度
	    int childCount = this.getChildCount();  //一共有多少子元素
	    
	    int lineHeight = 0; //表示 行的底部位置
	    for (int i = 0; i < childCount; i++) {
	            View child = this.getChildAt(i);
	            if(child.getVisibility() != View.GONE){
	                int childWidth = child.getMeasuredWidth();
	                int childHeight = child.getMeasuredHeight();
	                /*
	                * 如果当前行长度超出控件宽度，换到新的一行
	                */
	                lengthX += childWidth;
	                // For a 300 px layout and three 120x40 children, the third brings lengthX to
	                // 360, so it wraps to row 1 and is laid out at (0, 40, 120, 80).
	                lineHeight =  (row*childHeight) + childHeight;  //行高
	                if (lengthX > width) {
	                    lengthX = childWidth;  
	                    row++;
	                    lineHeight = (row*childHeight)+childHeight;  //行高
	                }
	            	// The child's right edge is lengthX and its bottom edge is lineHeight; no
	            	// padding or margins are applied.
	            	child.layout(lengthX-childWidth, lineHeight-childHeight, lengthX, lineHeight);
	            }
	    }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used as the width in every measure mode.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int cCount = this.getChildCount();
        int cWidth = 0;  //子元素宽度
        int cHeight = 0; //子元素高度
        int row = 0;//表示行
        int lengthX = 0;//表示当前行的总长度
        int lengthY = 0;//表示全部行的总高度
        for (int i = 0; i < cCount; i++) {
                View child = this.getChildAt(i);
                if(child.getVisibility() != View.GONE){
                    // Zero is the UNSPECIFIED spec, so each child reports its natural size.
                    child.measure(0, 0);
                    cWidth = child.getMeasuredWidth();
                    cHeight = child.getMeasuredHeight();
                    lengthX += cWidth;
                    lengthY = row*cHeight+cHeight;   //  表示  处理的   全部行高
                    if (lengthX > sizeWidth) { //如果当前总长度大于父控件的宽度，就换行
                        lengthX = cWidth;  //从新回到开始
                        row ++;  //rows++
                        lengthY = row*cHeight+cHeight;  //从新计算  控件高度
                    }
                }
        }
        // The height is the bottom of the last row, or 0 when no child is visible.
        setMeasuredDimension(sizeWidth, lengthY);
    }
}
