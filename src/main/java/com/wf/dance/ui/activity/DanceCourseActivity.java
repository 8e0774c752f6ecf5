/*
 * Shows tutorial videos in a two-column grid, filtered by the tags chosen in a header view. At
 * start it fetches the course tag list and groups its sort and search tags by tag type into the
 * bean's rank map. It then gives that bean to the header and loads page 1. refresh turns the
 * header's selected tags into a video request and replaces or appends the adapter's rows.
 * Load-more is turned on only after a reply with a full page of 20. The header view moves between
 * the adapter's header slot and a pinned container above the list; its view tag records where it
 * is, and scrolling or a tap on the tag summary text moves it.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.wf.dance.bean.CourseLiseBean;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxHttp;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.util.ImageUtil;
import com.wf.dance.util.NumberUtils;
import com.wf.dance.widget.HeaderView;
import com.wf.dance.widget.CourseHeaderView;
import com.wf.dance.widget.DanceTitleView;
import com.wf.dance.widget.EmptyView;
import com.wf.dance.widget.OnRcvScrollListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class DanceCourseActivity extends BaseActivity {

    @BindView(R.id.title_id)
    DanceTitleView mTitle;

    @BindView(R.id.refresh_id)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.home_rv_id)
    RecyclerView mRecycleView;

    /**
     * Not view-bound: created in initData before the list gets its adapter, and used by refresh
     * and the header moves.
     */
    CourseAdapter mRecycleAdapter;

    @BindView(R.id.tag_tv_id)
    TextView mTagTextView;

    @BindView(R.id.fake_header_id)
    LinearLayout mHeaderParentView;

    @BindView(R.id.empty_id)
    EmptyView mEmptyView;

    // Tag 0: header sits in the adapter; tag 1: header sits in mHeaderParentView
    CourseHeaderView mHeadView;

    /**
     * Filled by the course list reply just before addHeadView passes it to the header.
     */
    CourseLiseBean mData;

    int mPage = 1;

    /**
     * Opens the screen with a plain intent and no extras.
     */
    public static void startDanceCourseActivity(Context context) {
        Intent intent = new Intent(context, DanceCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.course_dance_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs after the views are bound, since initData and the title both use the bound fields.
        mTitle.setTitle("教程");
        initData();
    }

    public void initData() {
        mRefreshLayout.setRefreshHeader(new HeaderView(this));
        // Load-more stays off until a reply returns a full page of 20 items.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always goes back to page 1 with the header's current tags.
                mPage = 1;
                refresh(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mPage was already advanced by the last full page: after page 1 returned 20
                // items, this sends page 2.
                refresh(mPage);

            }
        });
        mRecycleAdapter = new CourseAdapter(this, R.layout.course_rcy_item_layout);
        // The header starts inside the adapter, and tag 0 records that before any scroll or tap
        // reads it.
        mHeadView = new CourseHeaderView(this);
        mRecycleAdapter.addHeaderView(mHeadView);
        mHeadView.setTag(0);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecycleView.setLayoutManager(manager);

        // On each callback, an empty tag summary changes nothing. Otherwise the summary text is
        // updated. When hide is false, the text is shown. When hide is true and the text was
        // showing, it is hidden and a pinned header (tag 1) goes back into the adapter.
        mRecycleView.addOnScrollListener(new OnRcvScrollListener(){
                @Override
                public void onHeaderViewHide(boolean hide) {
                    super.onHeaderViewHide(hide);
                    if(TextUtils.isEmpty(mHeadView.getAllTag())) {
                        return;
                    }
                    mTagTextView.setText(mHeadView.getAllTag());
                    if(!hide) {
                        if(mTagTextView.getVisibility() == View.GONE) {
                            mTagTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if(mTagTextView.getVisibility() == View.VISIBLE) {
                            mTagTextView.setVisibility(View.GONE);
                            // The tag is always an Integer here, because it is set to 0 before
                            // this listener is added.
                            int state = (int) mHeadView.getTag();
                            if(state == 1) {
                                mHeaderParentView.removeView(mHeadView);
                                mRecycleAdapter.addHeaderView(mHeadView);
                                mHeadView.setTag(0);
                            }
                        }
                    }

                    // Any callback that passes the empty-summary check closes the pinned
                    // container, whether or not the header was moved back into the list.
                    if(mHeaderParentView.getVisibility() == View.VISIBLE) {
                        mHeaderParentView.setVisibility(View.GONE);

                    }
                }
            });
        mRecycleView.setAdapter(mRecycleAdapter);
        // A tap shows the pinned container and pulls the header out of the list into it. If the
        // header is already pinned (tag 1), the tap only makes the container visible.
        mTagTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHeaderParentView.setVisibility(View.VISIBLE);
                int state = (int) mHeadView.getTag();
                if(state == 0) {
                    // A view can have only one parent, so it must leave the adapter before
                    // addView, or Android throws IllegalStateException.
                    mRecycleAdapter.removeHeaderView(mHeadView);
                    mHeaderParentView.addView(mHeadView);
                    mHeadView.setTag(1);
                }
            }
        });
        // Loads the tag list that drives the header, with no waiting dialog; the first page of
        // videos is requested only after this reply arrives.
        RxHttp.with(this)
                .setShowWaitingDialog(false)
                .setObservable(ApiManager.getApiService(1).requestCourseList()
                        .compose(RxHelper.<CourseLiseBean>handleResult()),false)
                .subscriber(new RxSubscriber<CourseLiseBean>(DanceCourseActivity.this) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(CourseLiseBean data) {
                        // Groups tags by tag type, keeping reply order. For example, sort items of
                        // types 1, 1, 2 give {1: [a, b], 2: [c]}. Search items of an existing type
                        // are appended after the sort items already in that list.
                        if(data.getSortTagList() != null && data.getSortTagList().size() > 0) {
                            for(CourseLiseBean.CourseItem item : data.getSortTagList()) {
                                if(data.getmRankMap().get(item.getTagType()) == null) {
                                    List<CourseLiseBean.CourseItem> list = new ArrayList<>();
                                    list.add(item);
                                    data.getmRankMap().put(item.getTagType(), list);
                                } else {
                                    data.getmRankMap().get(item.getTagType()).add(item);
                                }
                            }
                        }
                        if(data.getSearchTagList() != null && data.getSearchTagList().size() > 0) {
                            for(CourseLiseBean.CourseItem item : data.getSearchTagList()) {
                                if(data.getmRankMap().get(item.getTagType()) == null) {
                                    List<CourseLiseBean.CourseItem> list = new ArrayList<>();
                                    list.add(item);
                                    data.getmRankMap().put(item.getTagType(), list);
                                } else {
                                    data.getmRankMap().get(item.getTagType()).add(item);
                                }
                            }
                        }
                        // The header must get the grouped data before refresh reads its selected
                        // tags.
                        mData = data;
                        DanceCourseActivity.this.addHeadView();
                    }
                });
    }

    public interface OnHeaderViewListener {
        public void onHeaderViewHide(boolean hide);
    }

    /**
     * Puts the header back into the list, hides the summary text and the pinned container, then
     * reloads page 1. ViewGroup.removeView does nothing if the header is not in the container.
     */
    public void addHeaderView() {
        mHeaderParentView.removeView(mHeadView);
        mRecycleAdapter.addHeaderView(mHeadView);
        mHeadView.setTag(0);
        mTagTextView.setVisibility(View.GONE);
        mHeaderParentView.setVisibility(View.GONE);
        refresh(1);
    }

    /**
     * Feeds the fetched tags to the header, then requests the first page with the resulting
     * selection.
     */
    public void addHeadView() {
        mHeadView.initData(mData);
        refresh(1);
    }

    public void refresh(final int page) {
        // mPage holds the page of the last request. Each reply goes by the page that its own
        // request asked for and points mPage past it only after a full page of 20, so a load-more
        // resends this number, and page-1 replies that arrive together (the header's rows each
        // reload on their first selection) each replace the list instead of adding to it.
        mPage = page;
        int sortId = 0;
        // A null or empty array leaves sortId and searchTagType at 0.
        int[] searchIds = mHeadView.getSearchTag();
        long searchTagType = 0l;

        // The last entry is the sort tag; the others are summed into the search tag value
        if(searchIds != null && searchIds.length > 0) {
            // For example, [4, 8, 3] gives sortId 3 and searchTagType 4 + 8 = 12.
            sortId = searchIds[searchIds.length - 1];
            for (int i = 0; i < searchIds.length - 1; i++) {
                searchTagType += searchIds[i];
            }
        }

        // The page size of 20 is the same number onNext uses to decide whether more pages may
        // exist.
        RequestBody requestBody = RequestParams.getVideoTagParams(searchTagType,sortId,mPage,20);
        ApiManager.getInstence();
        ApiManager.getApiService(1)
                .requestTagVideoData(requestBody)
                .compose(RxHelper.<VideoListBean>handleResult())
                .subscribe(new RxSubscriber<VideoListBean>(DanceCourseActivity.this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The request's own page decides which spinner to stop: page 1 is a
                        // refresh, any later page a load-more.
                        if(page == 1) {
                            mRefreshLayout.finishRefresh();
                            mRecycleView.scrollToPosition(0);
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // A finished or failed request both stop the spinner, so a refresh never
                        // stays stuck. Page 1 also jumps back to the top.
                        if(page == 1) {
                            mRefreshLayout.finishRefresh();
                            mRecycleView.scrollToPosition(0);
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(VideoListBean listBean) {
                        if(listBean != null) {
                            List<VideoListBean.VideoItem> mDatas = listBean.getVideoList();
                            if(mDatas != null && mDatas.size() > 0) {
                                // Page 1 replaces every row, so rows from an earlier tag selection
                                // do not stay behind.
                                if(page == 1) {
                                    mRecycleAdapter.replaceData(mDatas);
                                    mRecycleView.scrollToPosition(0);
                                } else {
                                    // Later pages append after the rows already shown.
                                    mRecycleAdapter.addData(mDatas);
                                }
                                // A full page suggests more may follow. Page 2 with 20 items sets
                                // mPage to 3 and turns load-more on. Page 2 with 7 items turns
                                // load-more off and leaves mPage at 2.
                                if(mDatas.size() == 20) {
                                    mPage = page + 1;
                                    mRefreshLayout.setEnableLoadMore(true);
                                } else {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                // Any non-empty page hides the empty view left by an earlier empty
                                // first page.
                                mEmptyView.setVisibility(View.GONE);
                            } else if(page == 1) {
                                // An empty first page empties the list; an empty later page keeps
                                // the videos already loaded. The empty view is offset below the
                                // header's current height plus 30dp so it is not hidden under it.
                                mRecycleAdapter.getData().clear();
                                mRecycleAdapter.notifyDataSetChanged();
                                ((RelativeLayout.LayoutParams) mEmptyView.getLayoutParams()).topMargin = mHeadView.getHeight() + getResources().getDimensionPixelOffset(R.dimen.dip30);
                                mEmptyView.setVisibility(View.VISIBLE);
                                mEmptyView.setShowType(0);
                            }
                        } else if(page == 1) {
                            // A null reply on page 1 is treated like an empty list. On later pages
                            // it changes no rows, and only the spinner is stopped.
                            mRecycleAdapter.getData().clear();
                            mRecycleAdapter.notifyDataSetChanged();
                            ((RelativeLayout.LayoutParams) mEmptyView.getLayoutParams()).topMargin = mHeadView.getHeight() + getResources().getDimensionPixelOffset(R.dimen.dip30);
                            mEmptyView.setVisibility(View.VISIBLE);
                            mEmptyView.setShowType(0);
                        }
                    }
                });
    }

    /**
     * Binds one video per grid cell. The padding sizes are read once in the constructor so convert
     * does not look them up for every row.
     */
    public class CourseAdapter extends BaseQuickAdapter<VideoListBean.VideoItem, BaseViewHolder> {

        Context mContext;
        int mDip16;
        int mDip5;
        int mDip25;

        public CourseAdapter(Context context, int layoutResId) {
            super(layoutResId);
            mContext = context;
            mDip16 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip16);
            mDip5 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip5);
            mDip25 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip25);
        }

        @Override
        protected void convert(BaseViewHolder helper, final VideoListBean.VideoItem item) {
            ((TextView) helper.getView(R.id.course_item_title_id)).setText(item.getVideoTitle() + "");
            helper.getView(R.id.course_item_top_fm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the cell's top area opens the player with this row's item.
                    VideoPlayActivity.startVideoPlayActivity(view.getContext(), item);
                }
            });
            ImageUtil.displayRoundImageFromUrl(mContext, helper.getView(R.id.course_item_img_id),mDip5,item.getThumbnailUrl(),R.drawable.wd_default_list_bg);
            // Layout position counts the header as 0. Odd positions get the wide padding mDip16 at
            // the start and half of mDip5 at the end; even positions get the reverse. Positions 1
            // and 2, the first two videos, also get a top padding of four fifths of mDip25: with
            // mDip25 at 25 px that is 20 px. The mDip5 / 2 uses integer division, so 5 px gives 2
            // px.
            if(helper.getLayoutPosition() % 2 == 1) {
                if(helper.getLayoutPosition() != 1) {
                    helper.getView(R.id.course_parent_id).setPadding(mDip16, 0, mDip5 / 2,mDip25);
                } else {
                    helper.getView(R.id.course_parent_id).setPadding(mDip16, mDip25*4/5, mDip5 / 2,mDip25);
                }
            } else {
                if (helper.getLayoutPosition() != 2) {
                    helper.getView(R.id.course_parent_id).setPadding(mDip5 / 2, 0,mDip16,mDip25);
                } else {
                    helper.getView(R.id.course_parent_id).setPadding(mDip5 / 2, mDip25*4/5,mDip16,mDip25);
                }
            }

           // Concatenating with an empty string turns the count into a String before it is set as
           // text.
           helper.setText(R.id.course_item_count_id, item.getViewCnt() + "");
            // The duration in seconds is formatted as time text. An empty result hides the
            // duration label instead of showing a blank one.
            String durationTime = NumberUtils.formatSecondToTime(item.getDuration() + "");
            if(!com.wf.dance.util.TextUtils.isEmpty(durationTime)) {
                helper.setVisible(R.id.course_item_duration_id, true);
                helper.setText(R.id.course_item_duration_id, durationTime);
            } else {
                helper.setVisible(R.id.course_item_duration_id, false);
            }

        }
    }

}
