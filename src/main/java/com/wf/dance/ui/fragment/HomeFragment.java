/*
 * Home feed screen that loads video list pages of 20 into a RecyclerView topped by a header view,
 * with pull-to-refresh and load-more. mPage is shared by the refresh and load-more listeners and
 * by the response callback: refresh resets it to 1 and a full page advances it. Page 1 results
 * replace the list and later pages append. An empty first page, or a first-page host or connection
 * failure, swaps the list for the empty view. The camera button opens capture only when logged in
 * and otherwise opens login; the search bar opens search.
 */
package com.wf.dance.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wf.dance.R;
import com.wf.dance.api.UserManager;
import com.wf.dance.base.BaseFragment;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.ui.activity.LoginActivity;
import com.wf.dance.ui.activity.SearchActivity;
import com.wf.dance.ui.activity.VideoCaptureActivity;
import com.wf.dance.ui.activity.VideoPlayActivity;
import com.wf.dance.ui.adapter.HomeViewAdapter;
import com.wf.dance.widget.HeaderView;
import com.wf.dance.widget.EmptyView;
import com.wf.dance.widget.HomeHeaderView;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment {

    @BindView(R.id.refresh_id)
    RefreshLayout mRefreshView;
    @BindView(R.id.home_rv_id)
    RecyclerView mRecycleView;
    @BindView(R.id.home_video_id)
    ImageView mCameryImg;
    @BindView(R.id.home_search_id)
    View mHomeSearchView;
    @BindView(R.id.empty_id)
    EmptyView mEmptyView;

    HomeHeaderView mHeadView;

    HomeViewAdapter mRecycleAdapter;

    LinearLayoutManager mLayoutManager;

    /**
     * Next page to request, 1-based; reset to 1 on refresh and advanced only after a full page of
     * 20.
     */
    int mPage = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.home_fragment_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(Bundle mSavedInstanceState) {
        mHeadView = new HomeHeaderView(getActivity());
        mRefreshView.setEnableLoadMore(true);
        mRefreshView.setRefreshHeader(new HeaderView(getActivity()));
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                refresh();
                // Caps the refresh indicator at 5000 ms; the request callbacks normally stop it
                // sooner.
                mRefreshView.finishRefresh(5000);
            }
        });
        mRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the current mPage, which was advanced only if the previous response
                // held a full page.
                requestVideoData();
                mRefreshView.finishLoadMore(5000);
            }
        });
        // Type 0, so these rows never show rank badges.
        mRecycleAdapter = new HomeViewAdapter(R.layout.home_rcy_layout, 0);
        mRecycleView.setAdapter(mRecycleAdapter);
        // The header takes adapter position 0, pushing the first video row to layout position 1.
        mRecycleAdapter.addHeaderView(mHeadView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VideoPlayActivity.startVideoPlayActivity(getActivity(), mRecycleAdapter.getItem(position));
            }
        });
        mCameryImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read at click time, so logging in later takes effect without
                // rebuilding the view.
                if (UserManager.getInstance().isLogin) {
                    VideoCaptureActivity.startVideoCaptureActivity(getActivity());
                } else {
                    LoginActivity.startLoginActivity(getActivity());
                }
            }
        });
        mHomeSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startSearchActivity(getActivity());
            }
        });
        // Initial load; the adapter exists by now, so refresh no longer returns early.
        mPage = 1;
        refresh();
    }

    /**
     * Reloads the first page. MainActivity calls it on its first tab switch too, before initView,
     * which loads that page itself.
     */
    @Override
    public void refresh() {
        // Before initView has built the adapter there is nothing to fill, so the call does
        // nothing.
        if (mRecycleAdapter == null) {
            return;
        }
        mPage = 1;
        requestVideoData();
    }

    public void requestVideoData() {
        // The page size 20 here matches the full-page checks in onNext.
        RequestBody body = RequestParams.getVideoListParams(3, mPage, 20);
        // The requested page is captured so the callbacks pick the refresh or load-more indicator
        // by the page that was asked for.
        final int page = mPage;
        ApiManager.getApiService(1).requestVideoData(body)
                .compose(RxHelper.<VideoListBean>handleResult()).subscribe(new RxSubscriber<VideoListBean>(getActivity()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The requested page tells which indicator runs: page 1 the refresh, later pages
                // the load-more.
                if (page == 1) {
                    mRefreshView.finishRefresh();
                } else {
                    mRefreshView.finishLoadMore();
                }
                // Only host or connection failures of page 1 swap the list for the empty view;
                // other errors and a failed load-more leave the list showing.
                if (page == 1 && (e instanceof UnknownHostException || e instanceof ConnectException)) {
                    mRecycleView.setVisibility(View.GONE);
                    mEmptyView.setShowType(1);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Scrolling to the top happens only after a page-1 load, so appended pages keep
                // the scroll position.
                if (page == 1) {
                    mRefreshView.finishRefresh();
                    mRecycleView.scrollToPosition(0);
                } else {
                    mRefreshView.finishLoadMore();
                }
            }

            @Override
            public void onNext(VideoListBean value) {
                // A null body leaves the list, the empty view and the load-more setting as they
                // were.
                if (value != null) {
                    ArrayList<VideoListBean.VideoItem> mList = value.getVideoList();
                    if (mList != null && mList.size() > 0) {
                        if (mRecycleView.getVisibility() == View.GONE) {
                            mRecycleView.setVisibility(View.VISIBLE);
                        }
                        // onNext reads mPage at response time. Example: a refresh returns 20
                        // items, so they replace the data, mPage becomes 2 and load-more stays on;
                        // the next load-more returns 7, so they are appended, mPage stays 2 and
                        // load-more turns off.
                        if (mPage == 1) {
                            mRecycleAdapter.replaceData(mList);
                        } else {
                            mRecycleAdapter.addData(mList);
                        }
                        if (mList.size() == 20) {
                            mPage++;
                        }
                        mEmptyView.setVisibility(View.GONE);
                    } else if (mPage == 1) {
                        mRecycleView.setVisibility(View.GONE);
                        mEmptyView.setShowType(0);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    // A page shorter than 20 ends the load-more; a full one turns it on again.
                    mRefreshView.setEnableLoadMore(mList != null && mList.size() == 20);
                }

            }
        });
    }

}
