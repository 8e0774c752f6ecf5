package com.wf.dance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

import com.wf.dance.R;

/**
 * 课程标签横向选择行
 */
public class MyGallery extends Gallery {

    public MyGallery(Context context) {
        this(context, null);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tags sit side by side at full strength instead of overlapping and faded.
        setSpacing(getResources().getDimensionPixelOffset(R.dimen.dip10));
        setUnselectedAlpha(1f);
    }

    /**
     * Only the width mode is forced to EXACTLY. The width size and the height spec pass through
     * unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap_content gallery would be as wide as one tag: the row takes the width it is offered.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
