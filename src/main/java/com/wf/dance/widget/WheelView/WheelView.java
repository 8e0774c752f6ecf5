/*
 * A vertical picker that draws the current item centred between two lines, with neighbours above
 * and below, and lets the user drag or fling through the adapter's items. mScrollOffset holds how
 * far the items sit from rest. Drags feed scrollBy, which moves the offset and, when the nearest
 * item changes, makes it current, takes whole item heights off the offset and tells listeners.
 * Fling steps go from computeScroll through scrollBy. When a fling ends or the finger lifts,
 * justify animates the leftover offset to 0.
 */
package com.wf.dance.widget.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.wf.dance.R;
import com.wf.dance.widget.WheelView.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直拖动或快速滑动选择，松手后停在最近的一项，中间两条线之间为当前项
 */
public class WheelView extends View {

    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    /**
     * Cached height of one item; 0 means not yet measured, and setViewAdapter resets it so a new
     * adapter is measured again.
     */
    private int mItemHeight;
    /**
     * Pixel offset of the drawn items from their resting place; 0 when the wheel stands still.
     */
    private int mScrollOffset;
    /**
     * Views reused as convert views while drawing; slot 0 is the topmost drawn row.
     */
    private View[] mItemViews = new View[0];
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Paint mLinePaint = new Paint();
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;
    /**
     * True while the Scroller runs a fling, whose steps must go through scrollBy; false while it
     * only settles the offset.
     */
    private boolean isFling;
    /**
     * Last Scroller Y read, so each frame applies only the change since the previous one; reset to
     * 0 whenever a scroll starts from 0.
     */
    private int mLastScrollY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mLinePaint.setColor(getResources().getColor(R.color.comment_gray));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any fling or settle so the wheel holds still under the finger.
                mScroller.forceFinished(true);
                isFling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, so it is negated to move the
                // items with the finger.
                scrollBy((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                isFling = true;
                mLastScrollY = 0;
                // The fling starts at 0 with very wide bounds; computeScroll applies the distance
                // travelled, and scrollBy stops it at either end.
                mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        // Keeps the current index valid for the new adapter. With an empty adapter min gives −1
        // and max lifts it to 0.
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, adapter.getItemsCount() - 1));
        mScrollOffset = 0;
        mItemHeight = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Listeners hear of the new item at once; with animated the wheel then rolls to it.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, mAdapter.getItemsCount() - 1));
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mScroller.forceFinished(true);
        // The offset keeps the old item drawn at the centre so justify can roll the new one in.
        // Moving from 2 to 5 with 40-px items sets it to 120.
        mScrollOffset = animated ? (index - old) * getItemHeight() : 0;
        mCurrentItem = index;
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, index);
        }
        if (animated) {
            justify();
        }
        invalidate();
    }

    /**
     * Moves the items by delta pixels, making the item nearest the centre the current one.
     */
    private void scrollBy(int delta) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        int itemHeight = getItemHeight();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        mScrollOffset += delta;
        // Rounding picks the nearest item: with 40-px items, an offset of +50 rounds to 1, so the
        // item above becomes current.
        int index = mCurrentItem - Math.round(mScrollOffset / (float) itemHeight);
        int clamped = Math.max(0, Math.min(index, count - 1));
        // Whole item heights come off the offset as the index moves, keeping it within about half
        // an item: 50 becomes 10 after one step.
        mScrollOffset -= (mCurrentItem - clamped) * itemHeight;
        if (clamped != index) {
            // Past either end the offset is dropped and any fling is stopped, so the wheel rests
            // flat on the first or last item.
            mScrollOffset = 0;
            mScroller.forceFinished(true);
        }
        if (clamped != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = clamped;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, clamped);
            }
        }
        invalidate();
    }

    private void justify() {
        isFling = false;
        mLastScrollY = 0;
        if (mScrollOffset != 0) {
            // Scrolls from 0 by −offset over 300 ms; computeScroll adds each step to the offset,
            // so their sum brings it exactly to 0.
            mScroller.startScroll(0, 0, 0, -mScrollOffset, 300);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            // Scroller positions count from 0, so only the change since the last frame is applied.
            int delta = y - mLastScrollY;
            mLastScrollY = y;
            if (isFling) {
                scrollBy(delta);
            } else {
                mScrollOffset += delta;
            }
            invalidate();
        } else if (isFling) {
            justify();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mAdapter == null) {
            // Touches are consumed without effect while disabled or without an adapter.
            return true;
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Lifting or cancelling settles to the nearest item, unless the detector has just started
        // a fling; that fling settles when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !isFling) {
            justify();
        }
        return handled || super.onTouchEvent(event);
    }

    private int getItemHeight() {
        if (mItemHeight == 0 && mAdapter != null && mAdapter.getItemsCount() > 0) {
            View item = mAdapter.getItem(0, null, null);
            // The first item is measured unconstrained, and every row is then drawn at this
            // height.
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = item.getMeasuredHeight();
        }
        return mItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 5 items of 40 px with 10 px padding on each side ask for 220, then the parent's spec
        // limits it.
        int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        if (itemHeight == 0) {
            return;
        }
        int width = getWidth();
        // Top of the centre row; the two lines drawn last mark its top and bottom edges.
        int centerTop = (getHeight() - itemHeight) / 2;
        // One extra row above and below fills the gaps while items are offset: 5 visible gives
        // half = 3 and 7 rows drawn.
        int half = mVisibleItems / 2 + 1;
        if (mItemViews.length != half * 2 + 1) {
            mItemViews = new View[half * 2 + 1];
        }
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            View convert = mItemViews[i + half];
            // Rows before the first index or after the last use the adapter's empty item, so the
            // ends show blanks.
            View item = index >= 0 && index < mAdapter.getItemsCount()
                    ? mAdapter.getItem(index, convert, null) : mAdapter.getEmptyItem(convert, null);
            mItemViews[i + half] = item;
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(0, centerTop + i * itemHeight + mScrollOffset);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, width, centerTop, mLinePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, mLinePaint);
    }
}
