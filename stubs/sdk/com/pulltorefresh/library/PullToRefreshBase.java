/*
 * Stand-in for the pull-to-refresh library (package com.pulltorefresh.library), written from the
 * app's calls: a small working replacement. It wraps a refreshable view, calls the pull-down
 * listener when the user pulls down at its top and the pull-up listener when the user pulls up at
 * its end, as the mode allows, and shows a refreshing line until onRefreshComplete().
 */
package com.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls start a refresh: none, only down at the top, or down at the top and up at the end. */
    public enum Mode {
        /**
         * Only three modes here; the library's Mode also has PULL_FROM_END and
         * MANUAL_REFRESH_ONLY, among others.
         */
        DISABLED, PULL_FROM_START, BOTH
    }

    /** Called for a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the end that was pulled. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int NONE = 0, START = 1, END = 2;

    /** Holds the refreshable view, and a list's empty view beside it. */
    final FrameLayout content;
    private final T refreshableView;
    private final TextView header, footer;
    private final int touchSlop, pullDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private int pull = NONE;
    private float startY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = createLabel(context);
        footer = createLabel(context);
        content = new FrameLayout(context);
        refreshableView = createRefreshableView(context);
        content.addView(refreshableView, new FrameLayout.LayoutParams(-1, -1));
        super.addView(header, -1, new LayoutParams(-1, -2));
        super.addView(content, -1, new LayoutParams(-1, 0, 1));
        super.addView(footer, -1, new LayoutParams(-1, -2));
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    /** Children given in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Starts a refresh as a pull from the top would, whatever the mode. The flag asks to scroll
     * the refreshing line into view; here it is always in view.
     */
    public void setRefreshing(boolean scrollToLine) {
        if (!refreshing) {
            startRefresh(START);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    /** Follows a gesture; true while it is a pull that this view handles. */
    private boolean track(MotionEvent event) {
        float pulled = pull == END ? startY - event.getY() : event.getY() - startY;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            startY = event.getY();
            pull = NONE;
            break;
        case MotionEvent.ACTION_MOVE:
            if (pull == NONE && !refreshing && mode != Mode.DISABLED) {
                if (pulled > touchSlop && !refreshableView.canScrollVertically(-1)) {
                    pull = START;
                } else if (-pulled > touchSlop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
                    pull = END;
                }
                pulled = Math.abs(pulled);
            }
            if (pull != NONE) {
                showLabel(pull, pulled >= pullDistance ? "松开刷新" : pull == START ? "下拉刷新" : "上拉加载更多");
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (pull != NONE) {
                int end = pull;
                pull = NONE;
                if (pulled >= pullDistance && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh(end);
                } else {
                    onRefreshComplete();
                }
                return true;
            }
            break;
        }
        return pull != NONE;
    }

    private void startRefresh(int end) {
        refreshing = true;
        showLabel(end, end == START ? "正在刷新…" : "正在加载…");
        if (onRefreshListener2 != null && end == START) {
            onRefreshListener2.onPullDownToRefresh(this);
        } else if (onRefreshListener2 != null) {
            onRefreshListener2.onPullUpToRefresh(this);
        } else if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void showLabel(int end, String text) {
        TextView label = end == START ? header : footer;
        label.setText(text);
        label.setVisibility(VISIBLE);
    }

    private TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, pullDistance / 4, 0, pullDistance / 4);
        label.setVisibility(GONE);
        return label;
    }
}
