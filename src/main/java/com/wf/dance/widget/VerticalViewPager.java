/*
 * Turns ViewPager's horizontal paging into vertical paging. Each touch event has its x and y
 * swapped, scaled to the view's size, before ViewPager reads it, so vertical drags act as
 * horizontal ones. A page transformer then cancels each page's horizontal offset and moves it
 * vertically instead.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager：触摸的 x/y 对调，页面按竖直方向摆放
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Calling the override with null installs the vertical placement even when no caller ever
        // sets a transformer.
        setPageTransformer(false, null);
    }

    /**
     * The vertical placement runs first, then the caller's transformer.
     */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // ViewPager puts the page at position p that many widths to the side. Translating
                // by −p widths puts it back, and p heights moves it down, so position 1 sits one
                // page height below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
                if (transformer != null) {
                    transformer.transformPage(page, position);
                }
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // A point (x, y) becomes (y·w/h, x·h/w), keeping its share along each axis, so the bottom
        // edge maps to the right edge.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time restores the original coordinates, so children see the real touch
        // position.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
