/*
 * A FrameLayout holding a full-size ViewPager and a row of dots centred at the bottom.
 * setAdvertData installs a fresh adapter and rebuilds the dots. start() arms scrollTask, which
 * moves one page on every SCROLL_DELAY and wraps from the last page to the first. Any page change,
 * by hand or automatic, recolours the dots and restarts the timer. Detaching cancels the timer and
 * attaching re-arms it, and taps on a page report its item and index through OnAdvertClick.
 */
package com.dalroro.fun.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalroro.android.common.image.ImageManager;
import com.dalroro.fun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告条/引导页: 一个ViewPager加底部圆点指示器, start()后自动翻页.
 * 数据项为Integer时显示该图片资源(0为空白页), 否则读取数据项中imageField字段的图片地址.
 */
public class AdvertLayout extends FrameLayout {

	/** 自动翻页间隔 */
	private static final long SCROLL_DELAY = 4000;

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	/**
	 * Never null, because setAdvertData replaces null with an empty list; getCount and scrollTask
	 * read size() directly.
	 */
	private List data = new ArrayList();
	private String imageField;
	private int defImgResId;
	/** 最后一页是否也显示圆点 */
	private boolean showLastFlag = true;
	private int selectedColor;
	private int normalColor;
	/**
	 * Set by start() and cleared by clearAdvertData. It decides whether page changes and
	 * reattachment reschedule scrollTask.
	 */
	private boolean started;
	private OnAdvertClick onAdvertClick;
	private OnPagerChanged onPagerChanged;

	/**
	 * Each run schedules the next and stops once started is false or fewer than two items remain.
	 * With 3 items on page 2, (2 + 1) % 3 = 0 returns to the first page.
	 */
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			int count = data.size();
			if (started && count > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
				postDelayed(this, SCROLL_DELAY);
			}
		}
	};

	public interface OnAdvertClick {
		void onClick(View view, Object data, int index);
	}

	public interface OnPagerChanged {
		void onPageChanged(int position);
	}

	public AdvertLayout(Context context) {
		super(context);
		init(context);
	}

	public AdvertLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Dots sit 10 dp above the bottom edge.
		params.bottomMargin = dp(10);
		addView(indicatorLayout, params);
		// Default dot colours from resources; createSolidCircle can replace them.
		selectedColor = getResources().getColor(R.color.pagerSelectedColor);
		normalColor = getResources().getColor(R.color.pagerNormalColor);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectIndicator(position);
				if (started) {
					// 手动翻页后重新计时
					removeCallbacks(scrollTask);
					postDelayed(scrollTask, SCROLL_DELAY);
				}
				if (onPagerChanged != null) {
					onPagerChanged.onPageChanged(position);
				}
			}
		});
	}

	private int dp(int value) {
		// Converts dp to pixels, rounded: at density 1.5, dp(7) = (int)(10.5 + 0.5) = 11.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * Takes effect only at the next setAdvertData, where the dot count is worked out.
	 */
	public void isShowLastFlag(boolean showLastFlag) {
		this.showLastFlag = showLastFlag;
	}

	/**
	 * 指示器圆点的颜色
	 */
	public void createSolidCircle(int selectedColor, int normalColor) {
		this.selectedColor = selectedColor;
		this.normalColor = normalColor;
		// Repaints the existing dots at once in the new colours.
		selectIndicator(viewPager.getCurrentItem());
	}

	public void setDefImgResId(int defImgResId) {
		this.defImgResId = defImgResId;
	}

	public void setOnAdvertClick(OnAdvertClick onAdvertClick) {
		this.onAdvertClick = onAdvertClick;
	}

	public void setOnPagerChanged(OnPagerChanged onPagerChanged) {
		this.onPagerChanged = onPagerChanged;
	}

	public void setAdvertData(List data, String imageField) {
		this.data = data == null ? new ArrayList() : data;
		this.imageField = imageField;
		// A new adapter each time, so the pager rebuilds its pages from the new list.
		viewPager.setAdapter(new AdvertAdapter());
		indicatorLayout.removeAllViews();
		// Five items with showLastFlag false give 4 dots. If the count is below 2, the loop guard
		// adds no dots at all.
		int dots = showLastFlag ? this.data.size() : this.data.size() - 1;
		for (int i = 0; dots > 1 && i < dots; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(dp(4), 0, dp(4), 0);
			indicatorLayout.addView(dot);
		}
		// Highlights the first dot, if any dots exist.
		selectIndicator(0);
	}

	public void clearAdvertData() {
		// Stops automatic paging before emptying, so scrollTask finds nothing pending. imageField
		// is kept.
		started = false;
		removeCallbacks(scrollTask);
		setAdvertData(null, imageField);
	}

	/**
	 * 开始自动翻页
	 */
	public void start() {
		started = true;
		// Removing first means repeated start() calls still leave only one pending task.
		removeCallbacks(scrollTask);
		postDelayed(scrollTask, SCROLL_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Nothing pages while off-window; onAttachedToWindow re-posts the task if started is still
		// true.
		removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (started) {
			removeCallbacks(scrollTask);
			postDelayed(scrollTask, SCROLL_DELAY);
		}
	}

	/**
	 * A new oval drawable of 7 dp is made for each dot. If the position has no dot, as with a
	 * hidden last dot, every dot takes the normal colour.
	 */
	private void selectIndicator(int position) {
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(i == position ? selectedColor : normalColor);
			circle.setSize(dp(7), dp(7));
			((ImageView) indicatorLayout.getChildAt(i)).setImageDrawable(circle);
		}
	}

	/**
	 * 数据项的图片: Integer为资源id, 否则为imageField字段(或数据项本身)的地址
	 */
	private Object imageOf(Object item) {
		// Null, Integer and String items are returned unchanged. Reflection is used only when
		// imageField names a field.
		if (item == null || item instanceof Integer || item instanceof String || imageField == null || imageField.length() == 0) {
			return item;
		}
		try {
			// getField finds public fields only, inherited ones included. Any failure returns
			// null, which then reaches displayImage as the address.
			return item.getClass().getField(imageField).get(item);
		} catch (Exception e) {
			return null;
		}
	}

	private class AdvertAdapter extends PagerAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Object image = imageOf(data.get(position));
			if (image instanceof Integer) {
				// Resource id 0 leaves the page blank.
				if ((Integer) image != 0) {
					imageView.setImageResource((Integer) image);
				}
			} else {
				ImageManager.getInstance(getContext()).displayImage((String) image, imageView, defImgResId);
			}
			// The position is kept in the tag for onClick.
			imageView.setTag(position);
			imageView.setOnClickListener(this);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag();
			// The index is checked against the current list, because the data can be replaced
			// after this page was created.
			if (onAdvertClick != null && index < data.size()) {
				onAdvertClick.onClick(v, data.get(index), index);
			}
		}
	}
}
