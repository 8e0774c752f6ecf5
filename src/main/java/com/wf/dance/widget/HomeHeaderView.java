/*
 * Builds a horizontal row of four equal-width text entries in code and opens a different screen
 * for whichever one is tapped. The constructor creates each entry through addEntry and keeps the
 * returned TextView in a field. onClick compares the clicked view against those fields by identity
 * to choose which activity's start method to call.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wf.dance.R;
import com.wf.dance.ui.activity.ClassifyActivity;
import com.wf.dance.ui.activity.DanceCourseActivity;
import com.wf.dance.ui.activity.MusicClassifyActivity;
import com.wf.dance.ui.activity.VideoRankingActivity;

/**
 * 首页列表头部：分类、教程、榜单、舞曲四个入口
 */
public class HomeHeaderView extends LinearLayout implements View.OnClickListener {

    private TextView mClassifyTv, mCourseTv, mRankingTv, mMusicTv;

    public HomeHeaderView(Context context) {
        this(context, null);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dip15);
        setPadding(0, padding, 0, padding);
        // The order of these calls is the left-to-right order of the entries.
        mClassifyTv = addEntry("分类");
        mCourseTv = addEntry("教程");
        mRankingTv = addEntry("榜单");
        mMusicTv = addEntry("舞曲");
    }

    private TextView addEntry(String name) {
        TextView entry = new TextView(getContext());
        entry.setText(name);
        entry.setGravity(Gravity.CENTER);
        // getDimension already returns pixels, so the size is set in px units to avoid scaling it
        // a second time.
        entry.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font16));
        entry.setTextColor(getResources().getColor(R.color.black));
        // The row itself listens to every entry; onClick tells the entries apart.
        entry.setOnClickListener(this);
        // Width 0 with weight 1 splits the row into four equal shares whatever the label lengths.
        addView(entry, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return entry;
    }

    @Override
    public void onClick(View v) {
        if (v == mClassifyTv) {
            ClassifyActivity.startClassifyActivity(getContext());
        } else if (v == mCourseTv) {
            DanceCourseActivity.startDanceCourseActivity(getContext());
        } else if (v == mRankingTv) {
            VideoRankingActivity.startVideoRankingActivity(getContext());
        } else if (v == mMusicTv) {
            MusicClassifyActivity.startMusicClassifyActivity(getContext());
        }
    }
}
