/*
 * Binds each video item into a list row: a rounded thumbnail, the title, an optional avatar, view
 * and like counts, and a duration label. Clicking the row's top frame opens playback for that
 * item. With type 1 the rows at layout positions 0 to 2 show rank badges one to three; any other
 * type hides the badge. Dimension pixel values are read from resources on every bind into the
 * adapter's fields.
 */
package com.wf.dance.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wf.dance.R;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.ui.activity.VideoPlayActivity;
import com.wf.dance.util.ImageUtil;
import com.wf.dance.util.NumberUtils;
import com.wf.dance.util.TextUtils;

import java.util.List;

/**
 * 视频列表Adapter
 */

public class HomeViewAdapter extends BaseQuickAdapter<VideoListBean.VideoItem, BaseViewHolder> {

    int mDip20;
    int mDip5;
    int mDip15;
    /**
     * Selects rank badges when 1; only the second constructor sets it, so the list-taking
     * constructor leaves it 0.
     */
    int mType;

    public HomeViewAdapter(int layoutResId, @Nullable List<VideoListBean.VideoItem> data) {
        super(layoutResId, data);
    }

    public HomeViewAdapter(int layoutResId, int type) {
        super(layoutResId);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoListBean.VideoItem item) {
        mDip5 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip5);
        mDip15 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip15);
        mDip20 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip20);
        // The dip5 pixel value is passed as the corner rounding for the thumbnail, with a default
        // list background as the placeholder.
        ImageUtil.displayRoundImageFromUrl(mContext, helper.getView(R.id.home_item_img_id), mDip5, item.getThumbnailUrl(),
                R.drawable.wd_default_list_bg);
        TextView textView = helper.getView(R.id.home_item_title_id);
        textView.setText(item.getVideoTitle());
        helper.getView(R.id.home_item_top_fm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPlayActivity.startVideoPlayActivity(view.getContext(), item);
            }
        });
        // Layout positions count header views, so with one header added (as HomeFragment does)
        // position 1 is the first data row, which gets the 15 px-dimension top padding instead of
        // the 20 one.
        if (helper.getLayoutPosition() == 1) {
            helper.getView(R.id.home_parent_rl).setPadding(mDip15, mDip15, mDip15, 0);
        } else {
            helper.getView(R.id.home_parent_rl).setPadding(mDip15, mDip20, mDip15, 0);
        }
        if (!TextUtils.isEmpty(item.getHeadImg())) {
            ImageUtil.displayCircleImageFromUrl(mContext, helper.getView(R.id.home_item_circle_id), item.getHeadImg());
        }
        ImageView imageView = helper.getView(R.id.rank_img_id);
        if (mType == 1) {
            // Badges follow layout position, so any header views shift which data rows receive
            // them; every other row's badge is set GONE because row views are reused.
            if (helper.getLayoutPosition() == 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wd_rank_one_icon));
            } else if (helper.getLayoutPosition() == 1) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wd_rank_two_icon));
            } else if (helper.getLayoutPosition() == 2) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wd_rank_three_icon));
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The counts are turned into text by string concatenation.
        helper.setText(R.id.home_item_count_id, "" + item.getViewCnt());
        helper.setText(R.id.home_item_love_id, "" + item.getLikeCnt());

        // The duration is formatted from its string form; an empty result hides the label, and
        // visibility is set in both branches because row views are reused.
        String timeTxt = NumberUtils.formatSecondToTime("" + item.getDuration());
        if (!TextUtils.isEmpty(timeTxt)) {
            helper.setVisible(R.id.home_item_duration_id, true);
            helper.setText(R.id.home_item_duration_id, timeTxt);
        } else {
            helper.setVisible(R.id.home_item_duration_id, false);
        }
    }

}
