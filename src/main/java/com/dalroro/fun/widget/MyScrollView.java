/*
 * Gives the single child of this ScrollView an elastic over-scroll: once the content is at its top
 * or bottom edge, dragging shifts the child by half the finger distance, and releasing animates it
 * back. dispatchTouchEvent drives the whole cycle. ACTION_DOWN records which edges are reachable,
 * the start Y and the start time. ACTION_MOVE offsets the child from the rectangle cached in
 * onLayout, and on downward pulls it also scales and shifts the view given to setScaleView.
 * ACTION_UP restores both and may consume the event.
 */
package com.dalroro.fun.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 回弹
 *
 */
public class MyScrollView extends ScrollView {
    //记录最初的矩形
    private Rect originalRect = new Rect();
    /**
     * First child, captured in onFinishInflate; while it is null the elastic handling is skipped
     * entirely.
     */
    private View contentView;
    /** 在手指释放的时候，我们会有一个回弹动画，此变量为回弹动画的动画时长 */
    private static final int ANIM_TIME = 300;
    /**
     * Edge flags and the drag marker are recomputed on DOWN and cleared together on UP after a
     * drag.
     */
    private boolean canPullDown = false;
    private boolean canPullUp = false;
    private boolean isMoved = false;
    /**
     * Press time from ACTION_DOWN, used on UP to decide whether to swallow the release.
     */
    long startTime = 0;
    /** 手指按下时的Y坐标 */
    private float startY;
    /** 移动因子, 是一个百分比, 比如手指移动了100px, 那么View就只移动50px 目的是达到一个拉力的效果 */
    private static final float MOVE_FACTOR = 0.5f;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a child there is nothing to offset, so touches go straight to ScrollView.
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 初始化滑动状态
                canPullDown = isCanPullDown();
                canPullUp = isCanPullUp();
                startY = ev.getY();
                // Stored so the release check can measure how long the finger was down.
                startTime = System.currentTimeMillis();
                break;
            }

            /**
             * 在手指滑动的时候，我们要做的就是不断地去移动被布局的界面
             * 当然，移动的时候我们也要判断，是向上滑动还是向下滑动，还有就是
             * 要执行滑动对应的动画
             */
            case MotionEvent.ACTION_MOVE: {
                // While neither edge is reached, startY is moved along with the finger, so the
                // pull distance counts only from the moment the content hits an edge, not from the
                // original press.
                if (!canPullDown && !canPullUp) {
                    startY = ev.getY();
                    canPullDown = isCanPullDown();
                    canPullUp = isCanPullUp();
                    break;
                }

                // Positive when the finger moves down, negative when it moves up.
                int deltaY = (int) (ev.getY() - startY);
                // 当手指触摸位置改变deltaY大于0时(手指向下滑动时)，或，
                // 当手指触摸位置改变deltaY小于0时(手指向上滑动时)，进行下面的事件
                boolean shouldMove =
                        (canPullDown && deltaY > 0)
                        || (canPullUp && deltaY < 0)
                        || (canPullUp && canPullDown);

                // If the content fits the view, both flags are true and a drag in either direction
                // moves it.
                if (shouldMove) {
                    // 计算偏移量
                    int offset = (int) (deltaY * MOVE_FACTOR);
                    // Only downward pulls enlarge scaleView.
                    if (offset > 0) {
                        // Example: offset 100 and a scaleView 200px high gives scaleRate 1.5; a
                        // width of 400px gives scaleWidthRate 1.25.
                        float scaleRate = Float.valueOf(offset + "") / scaleView.getHeight() + 1;
                        float scaleWidthRate = Float.valueOf(offset + "") / scaleView.getWidth() + 1;
                        ViewHelper.setScaleY(scaleView, scaleRate);
                        ViewHelper.setScaleX(scaleView, scaleWidthRate);
                        // With those numbers the translation is 100 / 1.5 ≈ 66.7px.
                        ViewHelper.setTranslationY(scaleView, (offset/scaleRate));

                    }

                    // Moves the child relative to the cached rectangle instead of scrolling. A
                    // 120px finger drag gives a 60px offset.
                    contentView.layout(originalRect.left, originalRect.top + offset,
                            originalRect.right, originalRect.bottom + offset);

                    isMoved = true;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (isMoved) {
                    // The animation runs from the dragged top to the original top while layout
                    // snaps the real bounds back at once, so the slide back is only drawn.
                    TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(),
                            originalRect.top);
                    anim.setDuration(ANIM_TIME);
                    contentView.startAnimation(anim);

                    contentView.layout(originalRect.left, originalRect.top, originalRect.right,
                            originalRect.bottom);

                    // Animates from the current values, so an interrupted stretch still returns
                    // smoothly to 1 and 0.
                    float scaleY = ViewHelper.getScaleY(scaleView);
                    float scaleX = ViewHelper.getScaleX(scaleView);
                    ObjectAnimator.ofFloat(scaleView, "scaleY", scaleY, 1).start();
                    ObjectAnimator.ofFloat(scaleView, "scaleX", scaleX, 1).start();
                    ObjectAnimator.ofFloat(scaleView, "translationY", ViewHelper.getTranslationY(scaleView), 0).start();
                    canPullDown = false;
                    canPullUp = false;
                    isMoved = false;

                    // Elapsed time since ACTION_DOWN. For example, 200ms and a finger 80px below
                    // startY means the UP is swallowed, so children never receive it.
                    long changeTime = System.currentTimeMillis() - startTime;
                    // 拖动时间不少于150且向下移动超过50时，直接消费此事件，不再分发给子控件
                    if (changeTime >= 150 && (int)(ev.getY() - startY) > 50) {
                        return true;
                    }
                }
                break;
            }

            default:
                break;
        }

        // All other events still reach ScrollView, so normal scrolling works alongside the
        // stretch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * ScrollView是否滚动到顶部
     */
    private boolean isCanPullDown() {
        if (getScrollY() == 0) {
            return true;
        }
        // Content shorter than the visible range also counts as being at the top.
        if (contentView.getHeight() < getHeight() + getScrollY()) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否滚动到底部
     */
    public boolean isCanPullUp() {
        int height = contentView.getHeight();
        // At the bottom when the content height is within the viewport height plus the scroll
        // offset.
        if (height <= getHeight() + getScrollY()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is used.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    /**
     * 在布局加载完成以后执行，缓存当前的布局信息
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Refreshed after every layout; MOVE and UP position the child relative to this rectangle.
        if (contentView != null) {
            // 缓存最初的矩形
            originalRect.set(contentView.getLeft(), contentView.getTop(),
                    contentView.getRight(), contentView.getBottom());
        }

    }

    /**
     * Stretched on downward pulls and reset on release; supplied through setScaleView.
     */
    private View scaleView;

    public void setScaleView(View scaleView) {
        this.scaleView = scaleView;
    }
}
