/*
 * Draws a circular progress ring. A translucent full circle forms the track, and a white arc over
 * it sweeps clockwise from the top in proportion to a 0–100 value.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.wf.dance.R;

/**
 * 环形上传进度（0-100）
 */
public class CustomProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CustomProgress(Context context) {
        this(context, null);
    }

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.dip2));
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 draws a full ring and −5 draws no arc.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width so the stroke, which is centred on the path,
        // stays inside the view.
        float half = mPaint.getStrokeWidth() / 2;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(0x80000000);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(Color.WHITE);
        // −90 degrees is the top; progress 25 sweeps 25 × 360 / 100 = 90 degrees.
        canvas.drawArc(mOval, -90, mProgress * 360 / 100f, false, mPaint);
    }
}
