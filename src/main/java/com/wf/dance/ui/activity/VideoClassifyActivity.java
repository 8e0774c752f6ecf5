/*
 * Shows a two-column grid of videos for one tag, passed in through the starting Intent, and
 * fetches 20 items per page from one of two endpoints chosen by the type extra. init reads the
 * extras, initView wires up the refresh layout, the sort tabs and the adapter, and then refresh
 * sends the first request. Every request goes through refresh, which reads the shared mPage and
 * mSortCode. Each reply replaces or extends the adapter's data, moves mPage on, and turns
 * load-more on or off. Pull-to-refresh and tab clicks reset mPage to 1 before calling refresh,
 * while load-more calls it with the page left by the last full reply.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wf.dance.R;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.util.ImageUtil;
import com.wf.dance.util.NumberUtils;
import com.wf.dance.util.TextUtils;
import com.wf.dance.widget.HeaderView;
import com.wf.dance.widget.DanceTitleView;
import com.wf.dance.widget.EmptyView;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class VideoClassifyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_id)
    DanceTitleView mTitle;
    @BindView(R.id.refresh_id)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.classify_rv_id)
    RecyclerView mRecycleView;
    @BindView(R.id.music_tag_id)
    View mMusicTabView;
    @BindView(R.id.music_new_id)
    TextView mNewView;
    @BindView(R.id.music_hot_id)
    TextView mHotView;
    @BindView(R.id.empty_id)
    EmptyView mEmptyView;


    /**
     * Filled by refresh's replies: its data is replaced on page 1 and added to on later pages.
     */
    ClassifyAdapter mRecycleAdapter;
    String tagName;
    long tagCode;
    //0 course   1 music
    int type;
    /**
     * Next page to request, counting from 1. Each reply of exactly 20 items raises it by one, so
     * after two full pages it holds 3.
     */
    int mPage = 1;
    /**
     * Set false after a full page and true after a short one, alongside turning load-more on or
     * off.
     */
    boolean isLastPage;
    /**
     * Sort code sent with music requests: the new tab sets 4001 and the hot tab sets 4002. The
     * default matches the new tab, which initView shows in bold.
     */
    int mSortCode = 4001;


    @Override
    protected int getLayout() {
        return R.layout.video_classify_activity_layout;
    }

    /**
     * The extra keys written here must match the ones init reads back.
     */
    public static void startVideoClassifyActivity(Context context, String tagName, long tagCode,int type) {
        Intent intent = new Intent(context, VideoClassifyActivity.class);
        intent.putExtra("tagName", tagName);
        intent.putExtra("tagCode", tagCode);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            tagName = intent.getStringExtra("tagName");
            // Missing extras fall back to 0, so an Intent without a type opens the course view.
            tagCode = intent.getLongExtra("tagCode", 0);
            type = intent.getIntExtra("type",0);
        }
        // initView must run first, because refresh's callbacks use the adapter and the refresh
        // layout it sets up.
        initView();
        refresh();
    }


    public void initView() {
        mTitle.setTitle(tagName);
        mRefreshLayout.setRefreshHeader(new HeaderView(this));
        mRefreshLayout.setEnableLoadMore(true);
        mEmptyView.setShowType(0);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page makes the reply replace the list instead of adding to it.
                mPage = 1;
                refresh();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // mPage is not reset here, because it already points to the page after the last
                // full reply.
                refresh();
            }
        });

        //0 course   1 music
        if(type == 0){
            // Course lists have no sort tabs, and their requests do not read mSortCode.
            mMusicTabView.setVisibility(View.GONE);
        }else{
            // The new tab starts out bold and larger, to match the default mSortCode of 4001.
            mNewView.getPaint().setFakeBoldText(true);
            mMusicTabView.setVisibility(View.VISIBLE);
            mNewView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font18));
            mHotView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font16));
        }

        mNewView.setOnClickListener(this);
        mHotView.setOnClickListener(this);


        mRecycleAdapter = new ClassifyAdapter(this, R.layout.course_rcy_item_layout);
        // Two columns; convert in the adapter pads each item by its column to match.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mRecycleAdapter);
    }

    public void refresh() {
        // The request's own page decides which indicator its reply closes: page 1 is a
        // pull-to-refresh, any later page a load-more (onNext advances mPage before onCompleted).
        final int page = mPage;
        final int sortCode = mSortCode;
        if(type == 0) {
            // Course requests always send sort code 4001, with the current page and a page size of
            // 20.
            RequestBody videoTagParams = RequestParams.getVideoTagParams(tagCode, 4001, mPage, 20);
            ApiManager.getInstence().getApiService(1).requestTagVideoData(videoTagParams).compose(RxHelper.handleResult()).subscribe(new RxSubscriber<VideoListBean>(this) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed request still closes the indicator it opened, marked as failed, so
                    // the header or footer does not keep spinning.
                    if (page > 1) {
                        mRefreshLayout.finishLoadMore(false);
                    } else {
                        mRefreshLayout.finishRefresh(false);
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    if (page > 1) {
                        mRefreshLayout.finishLoadMore(true);
                    } else {
                        mRefreshLayout.finishRefresh(true);
                    }
                }

                @Override
                public void onNext(VideoListBean bean) {
                    if (bean != null) {
                        ArrayList<VideoListBean.VideoItem> videoList = bean.getVideoList();
                        if (videoList != null && videoList.size() > 0) {
                            // Page 1 replaces the grid, so a refresh or a tab switch drops the old
                            // items; later pages add to the end.
                            if (mPage == 1) {
                                mRecycleAdapter.replaceData(videoList);
                            } else {
                                mRecycleAdapter.addData(videoList);
                            }
                            // A full page of 20 means more may follow, so the next page number is
                            // kept ready. A short page ends paging. A last page of exactly 20
                            // costs one extra request that comes back empty and keeps the list.
                            if (videoList.size() == 20) {
                                mPage++;
                                isLastPage = false;
                                mRefreshLayout.setEnableLoadMore(true);
                            } else {
                                mRefreshLayout.setEnableLoadMore(false);
                                isLastPage = true;
                            }
                            mEmptyView.setVisibility(View.GONE);
                            mRecycleView.setVisibility(View.VISIBLE);
                        } else if (page == 1) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            //暂无视频
                            mEmptyView.setShowType(0);
                            mRecycleView.setVisibility(View.GONE);
                        }
                    } else if (page == 1) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mRecycleView.setVisibility(View.GONE);
                    }
                }
            });
        }else{
            // Music requests send the selected sort code, so switching tabs changes which list
            // comes back.
            RequestBody videoTagParams = RequestParams.getVideoMusicParams(tagCode, mSortCode, mPage, 20);
            ApiManager.getInstence().getApiService(1).requestMusicVideoData(videoTagParams).compose(RxHelper.handleResult()).subscribe(new RxSubscriber<VideoListBean>(this) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (page > 1) {
                        mRefreshLayout.finishLoadMore(false);
                    } else {
                        mRefreshLayout.finishRefresh(false);
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    if (page > 1) {
                        mRefreshLayout.finishLoadMore(true);
                    } else {
                        mRefreshLayout.finishRefresh(true);
                    }
                }

                @Override
                public void onNext(VideoListBean bean) {
                    // A reply for the other tab's sort, come after a tab switch, is left out.
                    if (sortCode != mSortCode) {
                        return;
                    }
                    if (bean != null) {
                        ArrayList<VideoListBean.VideoItem> videoList = bean.getVideoList();
                        if (videoList != null && videoList.size() > 0) {
                            if (mPage == 1) {
                                mRecycleAdapter.replaceData(videoList);
                            } else {
                                mRecycleAdapter.addData(videoList);
                            }
                            // Same page-size rule as the course branch: a reply of exactly 20
                            // items keeps load-more on for the next page.
                            if (videoList.size() == 20) {
                                mPage++;
                                isLastPage = false;
                                mRefreshLayout.setEnableLoadMore(true);
                            } else {
                                mRefreshLayout.setEnableLoadMore(false);
                                isLastPage = true;
                            }
                            mEmptyView.setVisibility(View.GONE);
                            mRecycleView.setVisibility(View.VISIBLE);
                        } else if (page == 1) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mRecycleView.setVisibility(View.GONE);
                        }
                    } else if (page == 1) {
                        mEmptyView.setShowType(0);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mRecycleView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public class ClassifyAdapter extends BaseQuickAdapter<VideoListBean.VideoItem, BaseViewHolder> {
        Context mContext;
        int mDip16;
        int mDip5;
        int mDip25;


        /**
         * Pixel sizes are looked up once here instead of on every bind.
         */
        public ClassifyAdapter(Context mContext, int layoutResId) {
            super(layoutResId);
            this.mContext = mContext;
            mDip16 = this.mContext.getResources().getDimensionPixelOffset(R.dimen.dip16);
            mDip5 = this.mContext.getResources().getDimensionPixelOffset(R.dimen.dip5);
            mDip25 = this.mContext.getResources().getDimensionPixelOffset(R.dimen.dip25);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoListBean.VideoItem item) {
            ImageUtil.displayRoundImageFromUrl(mContext, (ImageView) helper.getView(R.id.course_item_img_id), mDip5, item.getThumbnailUrl(), R.drawable.wd_default_list_bg);
            ((TextView) helper.getView(R.id.course_item_title_id)).setText("" + item.getVideoTitle());
            // The listener is set again on each bind, so a recycled view opens the item it shows
            // now.
            helper.getView(R.id.course_item_top_fm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayActivity.startVideoPlayActivity(v.getContext(), item);
                }
            });

            // two-column grid: outer padding on the left or right column
            if (helper.getLayoutPosition() % 2 == 0) {
                // Even positions form the left column: wide outer padding on the left and half of
                // mDip5 toward the neighbour, so the two columns sit about mDip5 apart. The
                // integer division rounds down, so an odd value such as 5 px gives 2 px on each
                // side.
                helper.getView(R.id.course_parent_id).setPadding(mDip16, 0, mDip5 / 2, mDip16);
            } else {
                helper.getView(R.id.course_parent_id).setPadding(mDip5 / 2, 0, mDip16, mDip16);
            }

            helper.setText(R.id.course_item_count_id, "" + item.getViewCnt());
            // The duration is passed as a string; an empty result hides the label, so items
            // without a usable duration show no time.
            String formatSecondToTime = NumberUtils.formatSecondToTime("" + item.getDuration());
            if (!TextUtils.isEmpty(formatSecondToTime)) {
                helper.setVisible(R.id.course_item_duration_id, true);
                helper.setText(R.id.course_item_duration_id, formatSecondToTime);
            } else {
                helper.setVisible(R.id.course_item_duration_id, false);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Each tab sets its sort code and swaps which label is bold and larger, font18 against
        // font16.
        if (view == mNewView) {
            mSortCode = 4001;
            mNewView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font18));
            mNewView.getPaint().setFakeBoldText(true);

            mHotView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font16));
            mHotView.getPaint().setFakeBoldText(false);
        } else if (view == mHotView) {
            mSortCode = 4002;
            mHotView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font18));
            mHotView.getPaint().setFakeBoldText(true);

            mNewView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font16));
            mNewView.getPaint().setFakeBoldText(false);
        }

        // Even a click on the tab that is already selected reloads from page 1, and the reset
        // makes the reply replace the grid.
        mPage = 1;
        refresh();
    }
}
