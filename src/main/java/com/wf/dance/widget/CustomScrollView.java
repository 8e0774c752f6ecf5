/*
 * A NestedScrollView whose touch interception can be switched off. While the flag is false it
 * never intercepts, so its children receive the whole touch stream.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 个人页外层滚动：setNeedScroll(false) 后不再拦截触摸，交给内层列表滚动
 */
public class CustomScrollView extends NestedScrollView {

    private boolean isNeedScroll = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedScroll(boolean isNeedScroll) {
        this.isNeedScroll = isNeedScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, the scroll view's own interception logic is not run at all.
        return isNeedScroll && super.onInterceptTouchEvent(ev);
    }
}
