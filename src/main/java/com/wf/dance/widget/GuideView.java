/*
 * Shows one-time gesture hints over video and live screens. Each of the four ShowType values has
 * its own int flag in shared preferences, and initView reads all four once. A tap on the overlay
 * writes 1 for the current type and hides the view. setShowType sets the image and text for a type
 * and shows the overlay only while that type's flag is not 1. The tap handler records a type only
 * after setShowType has been called.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wf.dance.R;
import com.wf.dance.util.SPUtils;
import com.wf.dance.util.WfDanceConstants;

public class GuideView extends RelativeLayout {

    public enum ShowType {
        VIDEO_ZAN, VIDEO_UPDOWN_FLIP, LIVE_RIGHT_FLIP, LIVE_UPDOWN_FLIP
    }

    public View rootView;
    public ImageView mImg;
    public TextView mTextView;
    /**
     * Cached copies of the four preference flags, where 1 means that hint was dismissed. A tap
     * updates the cached copy together with the preference, so later setShowType calls on this
     * instance see the change without rereading.
     */
    private int mZanSp;
    private int mVideoFlipSp;
    private int mLiveDownSp;
    private int mLiveRightSp;

    public GuideView(Context context) {
        super(context);
        initView(context);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.guide_layout, null);
        mImg = (ImageView) rootView.findViewById(R.id.guide_img_id);
        mTextView = (TextView) rootView.findViewById(R.id.guide_tips_id);
        mZanSp = SPUtils.getSharedIntData(WfDanceConstants.SP_Guide_VIDEO_Zan);
        mVideoFlipSp = SPUtils.getSharedIntData(WfDanceConstants.SP_Guide_VIDEO_FLIP);
        mLiveDownSp = SPUtils.getSharedIntData(WfDanceConstants.SP_Guide_LIVE_UPDOWM_FLIP);
        mLiveRightSp = SPUtils.getSharedIntData(WfDanceConstants.SP_Guide_LIVE_RIGHT_FLIP);

        // If setShowType has not run yet, mShowType is null, no branch matches, and the tap only
        // hides the view without storing anything.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowType == ShowType.VIDEO_ZAN) {
                    SPUtils.setSharedIntData(WfDanceConstants.SP_Guide_VIDEO_Zan, 1);
                    mZanSp = 1;
                } else if (mShowType == ShowType.VIDEO_UPDOWN_FLIP) {
                    SPUtils.setSharedIntData(WfDanceConstants.SP_Guide_VIDEO_FLIP, 1);
                    mVideoFlipSp = 1;
                } else if (mShowType == ShowType.LIVE_RIGHT_FLIP) {
                    SPUtils.setSharedIntData(WfDanceConstants.SP_Guide_LIVE_RIGHT_FLIP, 1);
                    mLiveRightSp = 1;
                } else if (mShowType == ShowType.LIVE_UPDOWN_FLIP) {
                    SPUtils.setSharedIntData(WfDanceConstants.SP_Guide_LIVE_UPDOWM_FLIP, 1);
                    mLiveDownSp = 1;
                }
                GuideView.this.setVisibility(View.GONE);
            }
        });

        // MATCH_PARENT makes the inflated layout fill the overlay, so its tap listener covers the
        // whole area.
        LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(rootView, mParams);
    }

    private ShowType mShowType;


    /**
     * Returns the flag for the requested type: 1 means the hint was already dismissed and the view
     * is hidden; any other value means it is shown. For example, VIDEO_ZAN with a stored 0 shows
     * the view and returns 0; after a tap, the same call hides it and returns 1. A null type
     * stores null, leaves visibility unchanged and returns 0.
     */
    public int setShowType(ShowType showType) {
        mShowType = showType;
        if (showType == ShowType.VIDEO_ZAN) {

            mImg.setImageResource(R.drawable.wd_video_guide_zan);
            mTextView.setText(R.string.guide_double_click_to_upvote);

            if (mZanSp == 1)
                GuideView.this.setVisibility(View.GONE);
            else
                GuideView.this.setVisibility(View.VISIBLE);
            return mZanSp;
        } else if (showType == ShowType.VIDEO_UPDOWN_FLIP) {

            // The up/down video hint reuses the live up/down image but with video-specific text.
            mImg.setImageResource(R.drawable.wd_live_guide_updown);
            mTextView.setText(R.string.guide_slide_up_down_change_video);

            if (mVideoFlipSp == 1)
                GuideView.this.setVisibility(View.GONE);
            else
                GuideView.this.setVisibility(View.VISIBLE);
            return mVideoFlipSp;
        } else if (showType == ShowType.LIVE_RIGHT_FLIP) {
            mImg.setImageResource(R.drawable.wd_guide_right);
            mTextView.setText(R.string.guide_slide_to_the_right_clear_screen);

            if (mLiveRightSp == 1)
                GuideView.this.setVisibility(View.GONE);
            else
                GuideView.this.setVisibility(View.VISIBLE);
            return mLiveRightSp;
        } else if (showType == ShowType.LIVE_UPDOWN_FLIP) {
            mImg.setImageResource(R.drawable.wd_live_guide_updown);
            mTextView.setText(R.string.guide_slide_up_down_change_room);

            if (mLiveDownSp == 1)
                GuideView.this.setVisibility(View.GONE);
            else
                GuideView.this.setVisibility(View.VISIBLE);
            return mLiveDownSp;
        }
        return 0;
    }

}
