/*
 * Finds the row of a ListView whose visible text equals a given string, and sends a pull-up drag
 * to a pull-to-refresh list. row measures and lays the list out at a fixed 480 by 4000 size each
 * time it is called, so the list has child views for the rows that fit in that height. It then
 * searches those children depth-first. pullUp reuses that layout step before it sends its touch
 * events.
 */
package com.dalroro.fun.view.my;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pulltorefresh.library.PullToRefreshListView;

/** Finds the row of a list that shows a text, and pulls a list up at its end as a finger would. */
final class Lists {

    private Lists() {
    }

    /** The row showing the text, once the list is laid out on a screen tall enough for all its rows; null if none. */
    static View row(ListView list, String text) {
        // Rows that do not fit in 4000 pixels get no child view, so row returns null for them even
        // when the adapter holds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Searches the view tree depth-first. A view that is not VISIBLE never matches, and neither
     * does anything under it; a TextView matches only when its text is exactly equal; any other
     * view that is not a group never matches.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        } else if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static void pullUp(PullToRefreshListView view) {
        // Called with null only for its layout step: equals(null) is always false, so no row
        // matches and the result is ignored.
        row(view.getRefreshableView(), null);
        long now = SystemClock.uptimeMillis();
        // Three events sharing one timestamp at x 100: down at y 600, a move to y 100, and up at y
        // 100, which is a 500-pixel upward drag.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
        }
    }
}
