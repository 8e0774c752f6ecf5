/*
 * Shows two ranked music lists in one pull-to-refresh layout, type 1 and type 2, with two tabs
 * that switch which RecyclerView is visible. initView sets up both adapters and the refresh
 * listeners, then loads the first page of type 1. A tab tap sets mType, resets mPage to 1 and
 * refetches. Each reply replaces or appends rows in the adapter for mType and moves mPage on only
 * when a full page of 20 arrives. Both tabs share the single mType and mPage pair, so each switch
 * starts paging from page 1. Tapping a row opens VideoClassifyActivity for that item.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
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
import com.wf.dance.bean.MusicListBean;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.widget.DanceTitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 舞曲热门分类
 *
 * */

public class MusicClassifyActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.title_id)
    DanceTitleView mTitleView;
    @BindView(R.id.refresh_id)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.music_rv_hot_id)
    RecyclerView mHotRecycleView;
    @BindView(R.id.music_rv_new_id)
    RecyclerView mNewRecycleView;
    @BindView(R.id.music_tab_hot_id)
    TextView mHotTabView;
    @BindView(R.id.music_tab_new_id)
    TextView mNewTabView;

    /**
     * One adapter per tab, so switching tabs only toggles visibility and keeps each list's rows.
     */
    MusicAdapter mHotMusicAdapter;
    MusicAdapter mNewsMusicAdapter;
    /**
     * Next page to request, shared by both tabs; it is reset to 1 on refresh and on every tab tap.
     */
    int mPage = 1;
    // type  1:最热 2:最新
    int mType = 1;
    List<MusicListBean.MusicItem> mHotList = new ArrayList<>();
    /**
     * Only type 2 first-page results are copied here; load-more pages are not added.
     */
    List<MusicListBean.MusicItem> mNewsList = new ArrayList<>();

    LinearLayoutManager mHotLayoutManager;
    LinearLayoutManager mNewLayoutManager;

    /**
     * Plain launch with no extras; the screen always opens on type 1.
     */
    public static void startMusicClassifyActivity(Context context){
        Intent intent = new Intent(context,MusicClassifyActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayout() {
        return R.layout.music_classify_layout;
    }
    @Override
    protected void init(Bundle instanceState) {
        initView();
    }

    public void initView(){
        mTitleView.setTitle("舞曲");
        // Load-more stays off until a reply brings a full page of 20.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts the current tab from its first page, and that reply
                // replaces the rows instead of appending.
                mPage = 1;
                requestMusicListData(mType);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // mPage is not changed here because onNext already advanced it after the last full
                // page.
                requestMusicListData(mType);
            }
        });
        // Type 1 starts bold and visible to match the initial mType of 1.
        mHotTabView.getPaint().setFakeBoldText(true);
        mHotRecycleView.setVisibility(View.VISIBLE);
        mNewRecycleView.setVisibility(View.GONE);
        mHotMusicAdapter = new MusicAdapter(R.layout.music_item_layout,this);
        mNewsMusicAdapter = new MusicAdapter(R.layout.music_item_layout,this);
        mHotLayoutManager = new LinearLayoutManager(this);
        mHotLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNewLayoutManager = new LinearLayoutManager(this);
        mNewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHotRecycleView.setLayoutManager(mHotLayoutManager);
        mHotRecycleView.setAdapter(mHotMusicAdapter);

        mNewRecycleView.setLayoutManager(mNewLayoutManager);
        mNewRecycleView.setAdapter(mNewsMusicAdapter);
        mHotTabView.setOnClickListener(this);
        mNewTabView.setOnClickListener(this);
        // The first load runs only after both adapters exist, because onNext writes into them.
        requestMusicListData(mType);
    }

    /**
     * Fetches one page of 20 items for the given type. A reply that arrives after a switch to the
     * other tab only closes its indicator; it changes neither the list shown nor the page number.
     */
    public void requestMusicListData(final int type){
        // The snapshot matters because onNext can raise mPage before onCompleted runs. On a first
        // load of 20 items, onNext makes mPage 2, yet onCompleted still sees page 1 and finishes
        // the refresh rather than load-more.
        final int page = mPage;
        // The page size of 20 here must match the full-page check in onNext.
        RequestBody params = RequestParams.getMusicListParams(type,mPage,20);
        ApiManager.getInstence().getApiService(1).requestMusicListData(params).compose(RxHelper.<MusicListBean>handleResult()).subscribe(new RxSubscriber<MusicListBean>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The request's own page decides which indicator to close. Page 1 is a first-page
                // load, so the refresh is finished and the list jumps to the top; a later page is
                // paging, so load-more is finished.
                if (page == 1){
                    mRefreshLayout.finishRefresh();
                    if (mType == 1){
                        mHotRecycleView.scrollToPosition(0);
                    }else{
                        mNewRecycleView.scrollToPosition(0);
                    }
                }else{
                    mRefreshLayout.finishLoadMore();
                }
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                // This uses the same page rule as onError, so whichever callback ends the request
                // closes the matching indicator.
                if (page == 1){
                    mRefreshLayout.finishRefresh();
                    if (mType == 1){
                        mHotRecycleView.scrollToPosition(0);
                    }else{
                        mNewRecycleView.scrollToPosition(0);
                    }
                }else{
                    mRefreshLayout.finishLoadMore();
                }
            }
            @Override
            public void onNext(MusicListBean musicListBean) {
                if (musicListBean != null && type == mType){
                    List<MusicListBean.MusicItem> list = musicListBean.getMusicList();
                   // A null or empty list leaves the rows, mPage and the load-more setting as they
                   // were.
                   if (list != null && list.size() > 0){
                       if (mType == 1){
                           // Page 1 replaces all rows, so a refresh drops earlier pages; later
                           // pages are appended.
                           if (mPage == 1){
                               mHotMusicAdapter.replaceData(list);
                           }else{
                               mHotMusicAdapter.addData(list);
                           }
                           mHotMusicAdapter.notifyDataSetChanged();
                       }else if (mType == 2){
                           if (mPage == 1){
                               mNewsList.clear();
                               mNewsList.addAll(list);
                               mNewsMusicAdapter.replaceData(list);
                           }else{
                               mNewsMusicAdapter.addData(list);
                           }
                           mNewsMusicAdapter.notifyDataSetChanged();
                       }

                       // For example, 20 items on page 1 raise mPage to 2 and enable load-more,
                       // while 13 items disable it, treating the list as ended.
                       if (list.size() == 20){
                           mPage ++;
                           mRefreshLayout.setEnableLoadMore(true);
                       }else{
                           mRefreshLayout.setEnableLoadMore(false);
                       }
                   }
                }
            }
        });


    }
    @Override
    public void onClick(View view) {
        // Tapping the tab already selected still resets to page 1 and reloads it.
        if (view == mHotTabView){
            mType = 1;
            mHotTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font18));
            mHotTabView.getPaint().setFakeBoldText(true);
            mNewTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font14));
            mNewTabView.getPaint().setFakeBoldText(false);
            mHotRecycleView.setVisibility(View.VISIBLE);
            mNewRecycleView.setVisibility(View.GONE);
        }else if (view == mNewTabView){
            mType = 2;
            mHotTabView.getPaint().setFakeBoldText(false);
            mHotTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font14));
            mNewTabView.getPaint().setFakeBoldText(true);
            mNewTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font18));
            mHotRecycleView.setVisibility(View.GONE);
            mNewRecycleView.setVisibility(View.VISIBLE);
           }
        // Set after mType changes, so the request below is the first page of the newly chosen tab.
        mPage = 1;
        requestMusicListData(mType);
    }

    /**
     * Inner class, so convert can reach the activity's getResources.
     */
    public class MusicAdapter extends BaseQuickAdapter<MusicListBean.MusicItem,BaseViewHolder>{
        Context mContext;
        public MusicAdapter(int layoutResId,  @Nullable List<MusicListBean.MusicItem> data,Context context) {
            super(layoutResId, data);
            mContext = context;
        }

        public MusicAdapter(int layoutResId,Context context) {
            super(layoutResId);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final MusicListBean.MusicItem item) {
            helper.setText(R.id.music_name_id,item.getName());
            // The layout position gives the rank, so the numbers follow row order and not any
            // field of the item.
            int position = helper.getLayoutPosition();
            // Position 0 shows "1", position 1 shows "2", and so on.
            helper.setText(R.id.music_rank_id,""+(position+1));
            // The default style is applied first so recycled rows from the top three do not keep
            // their highlight.
            helper.setTextColor(R.id.music_rank_id, getResources().getColor(R.color.black));
            helper.setBackgroundRes(R.id.music_rank_id,R.drawable.music_item_ranker_transfer_bg);
            if (position == 0){
                helper.setTextColor(R.id.music_rank_id, getResources().getColor(R.color.white));
                helper.setBackgroundRes(R.id.music_rank_id,R.drawable.music_item_ranker_one_bg);
            }else if (position == 1){
                helper.setTextColor(R.id.music_rank_id, getResources().getColor(R.color.white));
                helper.setBackgroundRes(R.id.music_rank_id,R.drawable.music_item_ranker_two_bg);
            }else if (position == 2){
                helper.setTextColor(R.id.music_rank_id, getResources().getColor(R.color.white));
                helper.setBackgroundRes(R.id.music_rank_id,R.drawable.music_item_ranker_three_bg);
            }

            helper.setOnClickListener(R.id.music_parent_id, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The final 1 is passed through unchanged; the name and music id come from the
                    // bound item.
                    VideoClassifyActivity.startVideoClassifyActivity(mContext,item.getName(),item.getMusicId(),1);
                }
            });
        }
    }

}
