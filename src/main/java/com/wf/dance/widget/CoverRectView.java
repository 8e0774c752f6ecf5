/*
 * Draws a red outline box that follows the touch horizontally across a strip of seven equal
 * columns, and reports the column under the touch. onTouchEvent stores the touch point and
 * invalidates. onDraw places the box around that x, kept inside the view, and computes the column,
 * calling the listener when it changes. Column width comes from the screen width less two dip15
 * margins, not from the view's own width.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wf.dance.R;
import com.wf.dance.api.SettingManager;

/**
 * 覆盖的矩形
 */

public class CoverRectView extends View {

    Paint mPaint;

    Rect rect = new Rect();

    /**
     * Read in the constructor, where both are still 0, then read again in onDraw for as long as
     * the height stays 0.
     */
    int mWidth, mHeight;

    int mDip15;

    /**
     * Width of one of seven columns. For example, a 1080 screen with dip15 at 45 gives (1080 - 90)
     * / 7 = 141.
     */
    int perWidth;

    /**
     * Last reported column, starting at 0, so a first touch in column 0 reports nothing.
     */
    int currentIndex = 0;

    /**
     * Last touch x in view pixels. It starts at 0, so the first draw puts the box at the left
     * edge.
     */
    int currentX;
    int currentY;

    OnIndexChange mIndexChange;

    public CoverRectView(Context context) {
        super(context);
        initPaint(context);
    }

    public CoverRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public CoverRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }


    private void initPaint(Context context) {
        mWidth = getWidth();//获取控件宽度
        mHeight = getHeight();//获取控件高度
        mDip15 = context.getResources().getDimensionPixelOffset(R.dimen.dip15);
        perWidth = (SettingManager.getInstance().getScreenWidth() - 2 * mDip15) / 7;


        mPaint = new Paint();//创建画笔
        mPaint.setColor(Color.RED);//定义画笔颜色
        // Stroke style draws only the outline, 5 px wide.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Once a nonzero height has been seen the size is not read again, so later size changes
        // are not picked up.
        if (mHeight == 0) {
            mWidth = getWidth();//获取控件宽度
            mHeight = getHeight();//获取控件高度
        }


        // Three cases keep the box inside the view. Near the left edge it starts at 0, near the
        // right edge it ends at width - 3, and otherwise it is centred on x. With a column width
        // of 141, x = 300 gives a box from 230 to 367.
        if (currentX < perWidth / 2) {
            rect.set(0, 1, 0 + perWidth, mHeight);
        } else if (currentX > mWidth - perWidth / 2) {
            rect.set(mWidth - perWidth, 1, 0 + mWidth - 3, mHeight);
        } else {
            rect.set(currentX - perWidth / 2, 1, currentX + perWidth / 2 - 3, mHeight);
        }

        // The index is updated only while a listener is set, and changes are reported from onDraw.
        // For example, x = 300 with a width of 141 gives index 2. A touch past either edge keeps
        // the index of the column the box is held over, 0 to 6.
        int index = Math.max(0, Math.min(6, currentX / perWidth));
        if (index != currentIndex && mIndexChange != null) {
            currentIndex = index;
            mIndexChange.onIndexChange(currentIndex);
        }

        canvas.drawRect(rect, mPaint);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch action moves the box, whether down, move or up. Returning true keeps the
        // rest of the gesture coming to this view.
        currentX = (int) event.getX();
        currentY = (int) event.getY();
        invalidate();
        return true;
    }

    public void setIndexChange(OnIndexChange indexChange) {
        mIndexChange = indexChange;
    }

    /**
     * Last column reported to the listener, or 0 before any report.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Called from onDraw with a column from 0 to 6.
     */
    public interface OnIndexChange {
        void onIndexChange(int i);
    }
}
