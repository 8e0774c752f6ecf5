/*
 * Shows a ranking list of videos, loaded 20 per page from the API into a vertical list with
 * pull-to-refresh and load-more. init builds the list and triggers the first load. Pull-to-refresh
 * resets mPage to 1, while load-more reuses the mPage that the previous reply already advanced.
 * Each reply replaces or extends the adapter's data, then decides from its item count whether more
 * pages exist.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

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
import com.wf.dance.ui.adapter.HomeViewAdapter;
import com.wf.dance.widget.HeaderView;
import com.wf.dance.widget.DanceTitleView;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class VideoRankingActivity extends BaseActivity {

    @BindView(R.id.refresh_id)
    RefreshLayout mRefreshView;
    @BindView(R.id.home_rv_id)
    RecyclerView mRecycleView;
    @BindView(R.id.title_id)
    DanceTitleView mTitleView;
    HomeViewAdapter mRecycleAdapter;

    LinearLayoutManager mLayoutManager;
    /**
     * Next page to request, starting at 1; only onNext increases it and only a pull-to-refresh
     * resets it.
     */
    int mPage = 1;

    /**
     * Launches the screen with a plain intent carrying no extras.
     */
    public static void startVideoRankingActivity(Context context) {
        Intent intent = new Intent(context, VideoRankingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int getLayout() {
        return R.layout.ranking_activity_layout;
    }

    public void initView() {
        mTitleView.setSearchViewVisible(false);
        mTitleView.setTitle("榜单");
        // Load-more stays off until a reply brings a full page of 20, so the list cannot ask for
        // page 2 before page 1 has arrived.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setRefreshHeader(new HeaderView(this));
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                refresh();
            }
        });

        mRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // No page change here: a full previous page already moved mPage forward, so this
                // asks for the next unseen page.
                refresh();
            }
        });

        mRecycleAdapter = new HomeViewAdapter(R.layout.home_rcy_layout, 1);
        mRecycleView.setAdapter(mRecycleAdapter);

        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        refresh();
    }

    public void refresh() {
        // The request's own page decides which spinner its reply stops: page 1 is a refresh, any
        // later page a load-more (onNext advances mPage before onCompleted runs).
        final int page = mPage;
        // The page size 20 here must match the 20 tested in onNext, which is how a full page is
        // recognised.
        RequestBody requestBody = RequestParams.getVideoListParams(1, mPage, 20);
        ApiManager.getInstence().getApiService(1)
                .requestVideoData(requestBody)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<VideoListBean>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshView.finishRefresh();
                        // A first-page reply scrolls back to the top so the replaced list is seen
                        // from its start; later pages only stop the load-more spinner.
                        if (page == 1) {
                            mRefreshView.finishRefresh();
                            mRecycleView.scrollToPosition(0);
                        } else {
                            mRefreshView.finishLoadMore();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mRefreshView.finishRefresh();
                        if (page == 1) {
                            mRefreshView.finishRefresh();
                            mRecycleView.scrollToPosition(0);
                        } else {
                            mRefreshView.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(VideoListBean listBean) {
                        if (listBean != null) {
                            ArrayList list = listBean.getVideoList();
                            if (list != null && list.size() > 0) {
                                // mPage still equals the requested page at this point, since it is
                                // only advanced further down.
                                if (mPage == 1) {
                                    mRecycleAdapter.replaceData(list);
                                } else {
                                    mRecycleAdapter.addData(list);
                                }
                            }

                            // A full page means more may follow. For example, page 1 with 20 items
                            // sets mPage to 2 and enables load-more; page 2 with 7 items appends
                            // them and disables it. A last page of exactly 20 causes one more
                            // request, whose empty reply changes nothing but turns load-more off.
                            if (list != null && list.size() == 20) {
                                mPage++;
                                mRefreshView.setEnableLoadMore(true);
                            } else {
                                mRefreshView.setEnableLoadMore(false);
                            }
                        }
                    }
                });
    }
}
