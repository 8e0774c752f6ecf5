/*
 * Shows a two-column grid of short videos that are fetched page by page, with pull-to-refresh and
 * load-more. initView sets up the title bar, the refresh layout and the adapter, then calls
 * initData for the first page. The refresh listener resets pageNo to 1 before calling initData,
 * and the load-more listener calls it with the current pageNo. The response callbacks replace or
 * append the adapter data, advance pageNo and turn load-more on or off, then finish whichever
 * gesture the requested page belongs to. Tapping a cell opens the player with the whole list and
 * the tapped position.
 */
package com.wf.dance.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wf.dance.R;
import com.wf.dance.base.BaseFragment;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.ui.activity.MainActivity;
import com.wf.dance.ui.activity.ShortVideoPlayerActivity;
import com.wf.dance.util.ImageUtil;
import com.wf.dance.widget.HeaderView;
import com.wf.dance.widget.DanceTitleView;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class ShortVideoFragment extends BaseFragment {

    @BindView(R.id.title_id)
    DanceTitleView mTitle;
    @BindView(R.id.refresh_id)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.shortvideo_rv_id)
    RecyclerView mRecyclerView;

    ShortVideoAdapter mShortVideoAdapter;
    /**
     * Page to request next: it starts at 1, refresh resets it to 1, and it goes up by one only
     * after a full page arrives.
     */
    int pageNo = 1;
    /**
     * Items requested per page; the value goes into the request body.
     */
    int pageSize = 20;

    @Override
    protected int getLayoutResource() {
        return R.layout.shortvideo_fragment_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mTitle.setTitle("小视频");
        mTitle.setBackImgVisibility(false);
        // Load-more stays off until a full page has come back, so paging cannot start before any
        // data is shown.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new HeaderView(getActivity()));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                initData();
            }
        });

        // The title bar's capture button asks the host activity for permissions, and the cast
        // requires that host to be a MainActivity.
        mTitle.setOnCaptureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).askPermissions();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mShortVideoAdapter = new ShortVideoAdapter(getActivity(),R.layout.shortvideo_item_layout);
        mRecyclerView.setAdapter(mShortVideoAdapter);

        initData();
    }

    public void initData(){

        RequestBody body = RequestParams.getRankRequestParams(pageNo,pageSize);
        // The page is copied into a final local because onNext raises pageNo before onCompleted
        // runs. For example, a full first page moves pageNo to 2, but page still holds 1, so the
        // refresh is the gesture that gets finished.
        final int page = pageNo;

        ApiManager.getInstence().getApi(1).requestShortVideoData(body)
                .compose(RxHelper.<VideoListBean>handleResult())
                .subscribe(new RxSubscriber<VideoListBean>(getActivity(),false) {
                    @Override
                    public void onNext(VideoListBean videoListBean) {
                        if(videoListBean != null){
                            ArrayList<VideoListBean.VideoItem > videoItemArrayList = videoListBean.getVideoList();
                            // A null or empty list leaves the adapter data, pageNo and the
                            // load-more switch as they were.
                            if(videoItemArrayList != null && videoItemArrayList.size() > 0){
                                // The first page replaces the list, and later pages are appended
                                // to it.
                                if(pageNo == 1){
                                    mShortVideoAdapter.replaceData(videoItemArrayList);
                                }else{
                                    mShortVideoAdapter.addData(videoItemArrayList);
                                }
                                // Exactly 20 items means more may follow. For example, 20 items on
                                // page 1 moves pageNo to 2 and enables load-more, while 13 items
                                // leaves pageNo unchanged and disables load-more.
                                if(videoItemArrayList.size() == 20){
                                    pageNo ++;
                                    mRefreshLayout.setEnableLoadMore(true);
                                }else{
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                            mShortVideoAdapter.notifyDataSetChanged();
                        }else{
                            // A null response body turns load-more off.
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The requested page tells which gesture is in flight: page 1 is the
                        // refresh, later pages the load-more.
                        if(page == 1){
                            mRefreshLayout.finishRefresh(false);
                        }else{
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // As in onError, page 1 finishes the refresh and later pages the load-more.
                        if(page == 1){
                            mRefreshLayout.finishRefresh(true);
                        }else{
                            mRefreshLayout.finishLoadMore(true);
                        }
                    }
                });
    }

    /**
     * Binds each video item to a grid cell: its thumbnail, nickname and view count, plus a click
     * handler and padding that depends on the cell's position.
     */
    public class ShortVideoAdapter extends BaseQuickAdapter<VideoListBean.VideoItem,BaseViewHolder>{
        Context mContext;

        /**
         * Pixel offsets of dimension resources, read once in the constructor.
         */
        int mDip16;
        int mDip1;
        int mDip25;

        public ShortVideoAdapter(Context context, int layoutResId) {
            super(layoutResId);
            this.mContext = context;
            mDip16 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip16);
            mDip1 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip1);
            mDip25 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip25);

        }

        @Override
        protected void convert(final BaseViewHolder helper, VideoListBean.VideoItem item) {

            ImageUtil.displayImageFromUrl(mContext,helper.getView(R.id.shortvideo_item_img_id),item.getThumbnailUrl());
            helper.getView(R.id.short_item_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The player receives the adapter's whole data list, and this cell's layout
                    // position as the index into that list.
                    ShortVideoPlayerActivity.startShortVideoPlayerActivity(view.getContext(),getData(),helper.getLayoutPosition());
                }
            });

            // With two columns, even layout positions get half of mDip1 on their right edge and
            // odd positions get it on their left edge. For example, with mDip1 = 3 px, integer
            // division gives 1 px on each side.
            if(helper.getLayoutPosition() % 2 == 0){
                helper.getView(R.id.short_item_parent).setPadding(0,0,mDip1/2,0);
            }else{
                helper.getView(R.id.short_item_parent).setPadding(mDip1/2,0,0,0);
            }

            helper.setText(R.id.shortvideo_name_tv_id,item.getNickName());
            // Concatenating with an empty string passes the count to setText as text rather than
            // as an int.
            helper.setText(R.id.shortvideo_number_tv_id,item.getViewCnt()+"");
        }
    }
}
