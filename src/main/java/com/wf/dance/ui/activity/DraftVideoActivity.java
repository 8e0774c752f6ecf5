/*
 * Shows the drafts that SettingManager keeps, in a vertical list with pull-to-refresh and
 * load-more both turned off. initView reads the draft list once, gives it to a DraftAdapter, and
 * sets up the title's right-hand text to erase every draft. Each row shows the draft's title and a
 * cover decoded from a file path. Its delete button removes that draft from storage and from the
 * adapter, and a tap on the row opens PushVideoActivity with the draft. The view fields marked
 * @BindView are filled by DraftVideoActivity_ViewBinding before initView uses them.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wf.dance.R;
import com.wf.dance.api.SettingManager;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.bean.DraftListBean;
import com.wf.dance.bean.DraftVideoBean;
import com.wf.dance.ui.fragment.MusicChildFragment;
import com.wf.dance.util.TextUtils;
import com.wf.dance.widget.DanceTitleView;

import java.util.List;

public class DraftVideoActivity extends BaseActivity{
    @BindView(R.id.refresh_id)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview_id)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_id)
    DanceTitleView mTitle;
    @BindView(R.id.line_id)
    View mLineView;
    LinearLayoutManager mLayoutManager;

    DraftAdapter mDraftAdapter;
    MusicChildFragment.MusicDanceAdapter mDanceAdapter;
    List<DraftVideoBean> mDraftListData;
    DraftListBean mDraftData;

    /**
     * No extras are passed; the activity loads the drafts itself from SettingManager.
     */
    public static void startDraftVideoActivity(Context context){
        Intent intent = new Intent(context, DraftVideoActivity.class);

        context.startActivity(intent);
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    public void initView() {
        mTitle.setTitle("草稿箱");
        mTitle.setRightText("清空");
        // Clear-all first erases the stored drafts, then empties the adapter's own list and
        // redraws, so the screen matches without reading storage again.
        mTitle.setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingManager.getInstance().deltAllDraftItem();
                mDraftAdapter.getData().clear();
                mDraftAdapter.notifyDataSetChanged();

            }
        });
        // getDraftListData may return null, and then mDraftListData keeps its earlier value, which
        // on first entry is null.
        mDraftData = SettingManager.getInstance().getDraftListData();
        if (mDraftData != null) {
            mDraftListData = mDraftData.getData();
        }
        // The divider line is made visible only when at least one draft exists; otherwise it keeps
        // the visibility set in the layout.
        if (mDraftListData != null && mDraftListData.size()>0){
            mLineView.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        // This three-argument constructor only stores the context, so the adapter's mDip fields
        // stay at 0.
        mDraftAdapter = new DraftAdapter(R.layout.draft_item_layout, mDraftListData, this);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mDraftAdapter);
    }

    /**
     * Binds one DraftVideoBean to a row of draft_item_layout and wires the row's delete, cover and
     * whole-row taps to that item.
     */
    public class DraftAdapter extends BaseQuickAdapter<DraftVideoBean, BaseViewHolder> {
        int mDip16;
        int mDip5;
        int mDip25;
        Context mContext;

        @Override
        protected void convert(BaseViewHolder helper, final DraftVideoBean item) {
            TextView title = helper.getView(R.id.draft_title_id);
            // Adding the title to "" turns a null title into the text "null" instead of throwing.
            title.setText("" + item.getTitle());
            // The cover is decoded on the calling thread each time the row is bound; decodeFile
            // returns null for a file it cannot read, which leaves the ImageView blank.
            if (!TextUtils.isEmpty(item.getCoverPath())) {
                Bitmap bm = BitmapFactory.decodeFile(item.getCoverPath());
                ImageView cover = helper.getView(R.id.draft_img_id);
                cover.setImageBitmap(bm);
            }
            helper.setOnClickListener(R.id.draft_del_id, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The draft is deleted from storage first, then the same object is removed
                    // from the adapter's list and every row is redrawn.
                    SettingManager.getInstance().deltDraftItem(item);
                    mDraftAdapter.getData().remove(item);
                    mDraftAdapter.notifyDataSetChanged();
                }
            });
            // The listener does nothing, so a tap on the cover has no effect of its own.
            helper.setOnClickListener(R.id.draft_img_id, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            helper.setOnClickListener(R.id.draft_parent_id, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the draft bean to PushVideoActivity together with the context stored
                    // when this adapter was built.
                    PushVideoActivity.startPushVideoActivity(mContext, item);
                }
            });
        }

        public DraftAdapter(int layoutResId, @Nullable List<DraftVideoBean> data, Context context) {
            super(layoutResId, data);
            mContext = context;
        }

        /**
         * This constructor gives no data and converts the dip16, dip5 and dip25 dimensions into
         * pixel offsets using the given context.
         */
        public DraftAdapter(Context context, int layoutResId) {
            super(layoutResId);
            mContext = context;
            mDip16 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip16);
            mDip5 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip5);
            mDip25 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip25);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity returns to the front, it reads the draft data into the fields
        // again and asks the adapter to redraw.
        mDraftData = SettingManager.getInstance().getDraftListData();
        if (mDraftData != null) {
            mDraftListData = mDraftData.getData();
        }
        mDraftAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.draft_video_layout;
    }
}
