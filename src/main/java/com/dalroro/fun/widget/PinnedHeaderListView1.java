/*
 * A ListView that draws one extra header view over its top rows. onMeasure sizes the header at the
 * list's width, onLayout places it at the top, and configureHeaderView asks the adapter for a
 * state at a position: hide it, pin it, or push it up while fading. dispatchDraw paints the header
 * after the rows, so it lies on top. The feature is active only when the adapter implements
 * PinnedHeaderAdapter and a header view is set.
 */
package com.dalroro.fun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题固定在顶部的ListView. 适配器实现PinnedHeaderAdapter, 滚动时调用configureHeaderView.
 */
public class PinnedHeaderListView1 extends ListView {

	public interface PinnedHeaderAdapter {
		/**
		 * @return 0 不显示标题, 1 标题固定在顶部, 2 标题被下一个分组顶上去
		 */
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}

	private PinnedHeaderAdapter adapter;
	private View headerView;
	/**
	 * Set by configureHeaderView and read by dispatchDraw.
	 */
	private boolean headerVisible;
	/**
	 * The header's measured natural height, updated on every measure pass.
	 */
	private int headerHeight;

	public PinnedHeaderListView1(Context context) {
		super(context);
	}

	public PinnedHeaderListView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 固定在顶部的标题视图, 由适配器的configurePinnedHeader填充
	 */
	public void setPinnedHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			// With a header set, the fading edge is removed, so rows under the header are not
			// faded.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Any other adapter clears the field, which turns the pinned header off.
		this.adapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// Exactly the list's width with an unspecified height, so the header takes its natural
			// height.
			headerView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerView.getMeasuredWidth(), headerHeight);
			// The header is configured again for the current first row after every layout.
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	public void configureHeaderView(int position) {
		if (headerView == null || adapter == null) {
			return;
		}
		int state = adapter.getPinnedHeaderState(position);
		// State 0 hides the header; its position from the last layout is left unchanged.
		if (state == 0) {
			headerVisible = false;
			return;
		}
		int y = 0;
		int alpha = 255;
		View firstView = getChildAt(0);
		// With headerHeight 60 and the first row's bottom at 45, y = -15 and alpha = 255 * 45 / 60
		// = 191.
		if (state == 2 && firstView != null && firstView.getBottom() < headerHeight) {
			// 下一个分组的标题把当前标题往上推, 并逐渐变淡
			y = firstView.getBottom() - headerHeight;
			alpha = 255 * (headerHeight + y) / headerHeight;
		}
		adapter.configurePinnedHeader(headerView, position, alpha);
		// The header is laid out again only when its offset has changed.
		if (headerView.getTop() != y) {
			headerView.layout(0, y, headerView.getMeasuredWidth(), headerHeight + y);
		}
		headerVisible = true;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the rows, so it covers the top ones.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
