/*
 * A RelativeLayout that reports each height change after its first layout to a listener. It passes
 * true when the layout got shorter and false when it grew.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 评论输入栏根布局：高度变化时通知键盘弹出（true）或收起（false）
 */
public class InputLayout extends RelativeLayout {

    public interface SizeChange {
        void onSizeChange(boolean offsetchange);
    }

    private SizeChange mSizeChange;

    public InputLayout(Context context) {
        super(context);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeChange(SizeChange sizeChange) {
        mSizeChange = sizeChange;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (oldh 0) is no change; a taller layout means the keyboard went away.
        if (mSizeChange != null && oldh != 0 && h != oldh) {
            // Only height is compared, so a change of width alone reports nothing.
            mSizeChange.onSizeChange(h < oldh);
        }
    }
}
