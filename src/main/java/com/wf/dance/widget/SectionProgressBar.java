/*
 * Draws recording progress as a red bar scaled against a total time. White break marks end each
 * recorded section, and a white cursor sits just after the bar's end while paused. setTotalTime
 * must come before anything is drawn, since it also sets the mark width. upProgress moves the end
 * and drops break points beyond it, addBreakPointTime appends a mark, and reset clears both.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.wf.dance.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 分段录制进度条：已录时长、每段的断点，暂停时在末尾显示光标
 */
public class SectionProgressBar extends View {

    /**
     * In START no cursor is drawn; in PAUSE the cursor follows the bar's end.
     */
    public enum State {START, PAUSE}

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // the recorder reports a deletion's progress from its own thread
    private final List<Long> mBreakPoints = new CopyOnWriteArrayList<>();
    private long mTotalTime;
    private long mProgress;
    private int mBreakWidth;
    private State mState = State.PAUSE;

    public SectionProgressBar(Context context) {
        super(context);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalTime(Context context, long totalTime) {
        mTotalTime = totalTime;
        mBreakWidth = context.getResources().getDimensionPixelOffset(R.dimen.dip2);
    }

    public void setCurrentState(State state) {
        mState = state;
        invalidate();
    }

    public void addBreakPointTime(long time) {
        mBreakPoints.add(time);
        invalidate();
    }

    public void upProgress(long progress) {
        mProgress = progress;
        // a deleted section takes its break point with it
        while (!mBreakPoints.isEmpty() && mBreakPoints.get(mBreakPoints.size() - 1) > progress) {
            mBreakPoints.remove(mBreakPoints.size() - 1);
        }
        invalidate();
    }

    public void reset() {
        mBreakPoints.clear();
        mProgress = 0;
        // Total time and mark width are kept, so a new recording needs no new setTotalTime call.
        mState = State.PAUSE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTotalTime <= 0) {
            return;
        }
        int height = getHeight();
        // Progress beyond the total draws full width; a 1080-px view at 15000 of 30000 ms draws to
        // x = 540.
        float end = getWidth() * Math.min(mProgress, mTotalTime) / (float) mTotalTime;
        mPaint.setColor(getResources().getColor(R.color.red));
        canvas.drawRect(0, 0, end, height, mPaint);
        mPaint.setColor(Color.WHITE);
        for (long time : mBreakPoints) {
            float x = getWidth() * Math.min(time, mTotalTime) / (float) mTotalTime;
            // Each mark sits just left of its x, so it ends where its section ends.
            canvas.drawRect(x - mBreakWidth, 0, x, height, mPaint);
        }
        if (mState == State.PAUSE) {
            // The cursor sits right of the bar's end, the mirror of the marks that sit left of
            // their times.
            canvas.drawRect(end, 0, end + mBreakWidth, height, mPaint);
        }
    }
}
