/*
 * Shows video categories in a two-column grid with pull-to-refresh. initView sets up the title,
 * the refresh listener and the adapter, then loads data once. initData posts an empty request
 * body. RxHelper unwraps the response, and the category list replaces the adapter's contents. Each
 * cell opens a category video list for its tag.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wf.dance.R;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.bean.ClassifyBean;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.util.ImageUtil;
import com.wf.dance.widget.DanceTitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 视频分类activity
 */
public class ClassifyActivity extends BaseActivity {
    @BindView(R.id.refresh_id)
    RefreshLayout mRefreshView;
    @BindView(R.id.title_id)
    DanceTitleView mTitle;
    @BindView(R.id.home_rv_id)
    RecyclerView mRecycleView;
    ArrayList<String> mData = new ArrayList<>();
    ClassifyAdapter mAdapter;

    public static void startClassifyActivity(Context context) {
        context.startActivity(new Intent(context, ClassifyActivity.class));
    }

    @Override
    protected void init(Bundle bundle) {
        initView();
    }

    public void initView() {
        mTitle.setTitle("分类");
        // Load-more is off because the whole category list arrives in one request.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
            }
        });
        // This constructor is the one that reads the corner radius; the list-taking constructor
        // leaves mDip2 at 0.
        mAdapter = new ClassifyAdapter(R.layout.classify_item_layout, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecycleView.setLayoutManager(gridLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        initData();
    }

    /**
     * Called both on first display and on each pull-to-refresh, and each call replaces the whole
     * list instead of appending.
     */
    public void initData() {
        RequestBody params = RequestParams.getEmptyParams();
        ApiManager.getInstence().getApi(1).requestClassifyData(params)
                .compose(RxHelper.<ClassifyBean>handleResult())
                .subscribe(new RxSubscriber<ClassifyBean>(this, false) {
                    @Override
                    public void onNext(ClassifyBean pClassifyBean) {
                        // A null result keeps the previous items and only redraws.
                        if (pClassifyBean != null) {
                            mAdapter.replaceData(pClassifyBean.getTypeList());
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // RxJava ends a stream with either onError or onCompleted, so exactly one
                        // of these ends the refresh animation.
                        mRefreshView.finishRefresh(false);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Success ends the refresh normally, after onNext has already replaced the
                        // data.
                        mRefreshView.finishRefresh(true);
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.classify_activity_layout;
    }

    public class ClassifyAdapter extends BaseQuickAdapter<ClassifyBean.ClassifyItem, BaseViewHolder> {

        Context mContext;
        /**
         * Pixel size of the dip2 dimension, used as the corner radius of each category image.
         */
        int mDip2;
        int mType;

        public ClassifyAdapter(int layoutResId, @Nullable List<ClassifyBean.ClassifyItem> data, Context pContext) {
            super(layoutResId, data);
            this.mContext = pContext;
        }

        public ClassifyAdapter(int layoutResId, Context pContext) {
            super(layoutResId);
            this.mContext = pContext;
            mDip2 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip2);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ClassifyBean.ClassifyItem itemData) {
            // The tag name is shown with a leading "#", and the video count is turned into text by
            // concatenation.
            helper.setText(R.id.classify_name_id, "#" + itemData.getTagName());
            helper.setText(R.id.classify_number_id, "" + itemData.getVideoCnt());
            ImageUtil.displayRoundImageFromUrl(mContext, helper.getView(R.id.classify_img_id), mDip2, itemData.getTagImg(), R.drawable.wd_default_list_bg);
            helper.setOnClickListener(R.id.classify_parent_id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag name and code of the tapped item go to VideoClassifyActivity.
                    VideoClassifyActivity.startVideoClassifyActivity(mContext, itemData.getTagName(), itemData.getTagCode(), 0);
                }
            });
        }
    }

}
