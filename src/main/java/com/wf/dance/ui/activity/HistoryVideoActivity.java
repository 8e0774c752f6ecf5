/*
 * Lists either the locally stored watch history (type 0) or the user's server-side favourites
 * (type 1) in one RecyclerView backed by mVideoList. The type comes from the launching Intent,
 * then init runs initView to wire the widgets and initData to fill the list. The title's
 * right-hand text switches an edit mode, and the edit state is kept in the title view's tag. Edit
 * mode shows checkboxes and a bottom bar with select-all and delete buttons. For history, delete
 * removes the checked items through SettingManager and refills the list from mHistoryData. For
 * favourites, it sends one cancel request per checked item and drops each item when the server
 * answers code 0. Favourites load 20 per page with pull-to-refresh and load-more.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wf.dance.R;
import com.wf.dance.api.SettingManager;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.widget.DanceTitleView;
import com.wf.dance.widget.ToastView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.wlf.filedownloader.base.Log;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryVideoActivity extends BaseActivity {
    @BindView(R.id.history_refresh_id)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.title_id)
    DanceTitleView mTitle;
    @BindView(R.id.history_rcv_id)
    RecyclerView mRcv;
    @BindView(R.id.history_bottom_id)
    View mBottomView;
    @BindView(R.id.history_bottom_all_btn_id)
    TextView mAllTextView;
    @BindView(R.id.history_bottom_del_btn_id)
    TextView mDetView;

    /**
     * 0 selects watch history and 1 selects favourites; any other value gets no title or pull
     * listeners in initView, yet initData treats it like favourites.
     */
    int mType;

    HistoryAdapter mHistoryAdapter;
    /**
     * The adapter is given this list object, and every later change mutates it in place so that
     * notifyDataSetChanged shows the change; assigning a new list to this field would leave the
     * adapter on the old one.
     */
    ArrayList<VideoListBean.VideoItem> mVideoList = new ArrayList<>();
    private VideoListBean mHistoryData;
    /**
     * Tells the select-all button whether its next tap checks or unchecks every item.
     */
    boolean isAllSelected = false;

    /**
     * The page the next favourites request asks for; it starts at 1 and goes up only after a full
     * page arrives.
     */
    int mPage=1;

    public static void startHistoryVideoActivity(Context context, int type){
        Intent intent = new Intent(context, HistoryVideoActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is missing, the type defaults to 0, the watch history.
            mType = intent.getIntExtra("type", 0);
        }

        initView();
        initData();
    }

    public void initView(){
        // History is read locally in one go, so both pull gestures are off.
        if (mType == 0){
            mTitle.setTitle("观看历史");
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
        }else if (mType == 1){
            mTitle.setTitle("我的收藏");
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadMore(true);

            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Resetting to page 1 makes onNext replace the list instead of appending to
                    // it.
                    mPage = 1;
                    requestStoreData();
                }
            });
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Load-more asks for the current mPage, which onNext already moved past the
                    // last full page.
                    requestStoreData();
                }
            });
        }
        mTitle.setRightText("编辑");
        // The tag holds 0 while the list is browsed and 1 in edit mode; the (int) cast below
        // depends on it always being an Integer.
        mTitle.setTag(0);
        mTitle.setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((int)mTitle.getTag() == 0){
                    mHistoryAdapter.setIsEditorable(true);
                    mHistoryAdapter.setIsEditorable(true);
                    mTitle.setTag(1);
                    mTitle.setRightText("取消");
                    mBottomView.setVisibility(View.VISIBLE);
                    // Entering edit mode clears every check mark. Leaving it hides the bar but
                    // keeps the check flags and the isAllSelected state.
                    for (VideoListBean.VideoItem item:mVideoList){
                        item.setChecked(false);
                    }
                    mHistoryAdapter.notifyDataSetChanged();
                }else{
                    mBottomView.setVisibility(View.GONE);
                    mHistoryAdapter.setIsEditorable(false);
                    mHistoryAdapter.setIsEditorable(false);
                    mTitle.setTag(0);
                    mTitle.setRightText("编辑");
                }

            }
        });
        // The adapter is created after the title listener that uses it, which only runs once a
        // user taps.
        mHistoryAdapter = new HistoryAdapter(R.layout.history_item_layout, this, mVideoList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcv.setLayoutManager(manager);
        mRcv.setAdapter(mHistoryAdapter);

        // Select-all works as a toggle. With 3 items, the first tap checks all of them and the
        // label shows the count 3; the next tap unchecks all and resets the label.
        mAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (VideoListBean.VideoItem item: mVideoList){
                    item.setChecked(true);
                }
                if (!isAllSelected) {
                    for (VideoListBean.VideoItem item : mVideoList) {
                        item.setChecked(true);
                    }
                    isAllSelected = true;
                    mDetView.setText("删除(" + mVideoList.size() + ")");
                }else{
                    for (VideoListBean.VideoItem item : mVideoList) {
                        item.setChecked(false);
                    }
                    isAllSelected = false;
                    mDetView.setText("删除");
                }
                mHistoryAdapter.notifyDataSetChanged();
            }
        });
        mDetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For history, every checked item is removed through SettingManager, then the list
                // is refilled from mHistoryData, the object that initData loaded.
                if (mType == 0) {
                    for (VideoListBean.VideoItem item : mVideoList) {
                        if (item.isChecked()) {
                            SettingManager.getInstance().removeVideoHistory(item);
                        }
                    }
                    mVideoList.clear();
                    mVideoList.addAll(mHistoryData.getVideoList());
                }else{
                    // For favourites, nothing is removed here; each checked item gets its own
                    // request, and its response removes it from the list.
                    for (VideoListBean.VideoItem item : mVideoList) {
                        if (item.isChecked()) {
                            requestUnStoreData(item);
                        }
                    }
                }
                mHistoryAdapter.notifyDataSetChanged();
            }
        });
    }

    public void initData(){
        if (mType == 0){
            // The history object is kept in a field so the delete button can refill the list from
            // it later.
            mHistoryData = SettingManager.getInstance().getWatchHistoryData();
            mVideoList.addAll(mHistoryData.getVideoList());
        }else{
            requestStoreData();
        }

    }

    public void requestStoreData(){
        // Page size is 20. The callbacks tell a refresh from a load-more by the page asked for,
        // which onNext may advance mPage past.
        final int page = mPage;
        // The request uses mPage, the same value as page, with a page size of 20.
        RequestBody params = RequestParams.getRankRequestParams(mPage, 20);
        ApiManager.getInstence().getApiService(1).requestStoreVideoData(params)
                .compose(RxHelper.<VideoListBean>handleResult())
                .subscribe(new RxSubscriber<VideoListBean>(this) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Page 1 is a refresh and any later page a load-more, so the right spinner
                        // stops.
                        if (page == 1) {
                            mRefreshLayout.finishRefresh(false);//传入false表示刷新失败
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (page == 1) {
                            mRefreshLayout.finishRefresh(true);
                        } else {
                            mRefreshLayout.finishLoadMore(true);
                        }
                        // The list is redrawn only when the request completes, after onNext has
                        // changed mVideoList.
                        mHistoryAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(VideoListBean result) {
                        // A null result or a null list leaves mVideoList as it is; the spinner is
                        // still stopped in onCompleted or onError.
                        if (result == null) {
                            return;
                        }

                        ArrayList<VideoListBean.VideoItem> list = result.getVideoList();
                        if (list == null){
                            return;
                        }
                        // Page 1 replaces the whole list, and any later page appends to it.
                        if (mPage == 1) {
                            mVideoList.clear();
                            mVideoList.addAll(list);
                        } else {
                            mVideoList.addAll(list);
                        }
                        // A page of 20 items moves mPage, for example from 1 to 2, and keeps
                        // load-more on. A page of 7 leaves mPage unchanged and turns load-more
                        // off.
                        if (list.size() == 20) {
                            mPage++;
                            mRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                });
    }
    public void requestUnStoreData(final VideoListBean.VideoItem item){
        // The video id is sent as a string. The work runs on the io scheduler and the result is
        // delivered on the main thread, so onNext can show a toast and change the list.
        ApiManager.getInstence().getApi(1).requestViewCancelCollectVideo(item.getVideoId()+"")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscriber<ResponseBody>(this, false) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String result = null;
                        try {
                            result = responseBody.string();
                            // The body is parsed as JSON with a "code" and a "message". The
                            // message is shown whatever the code is, and only code 0 removes the
                            // item. A missing key or an unreadable body is caught and printed, and
                            // the item stays.
                            int retCode = new JSONObject(result).getInt("code");
                            String message = new JSONObject(result).getString("message");
                            ToastView.showCenterToast(HistoryVideoActivity.this, message, Toast.LENGTH_LONG);
                            if (retCode == 0) {
                                mVideoList.remove(item);
                                mHistoryAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.history_list_layout;
    }

    public enum VideoType{
        HISTORY, STORY
    };

    /**
     * Binds a VideoItem to a row of history_item_layout. The row shows a thumbnail, title and
     * date, plus a checkbox that is visible only in edit mode.
     */
    public class HistoryAdapter extends BaseQuickAdapter<VideoListBean.VideoItem, BaseViewHolder> {
        boolean isEditorable = false;
        Context mContext;
        /**
         * Formats the item's time as year/month/day in the device's default time zone.
         */
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");

        @Override
        protected void convert(BaseViewHolder helper, final VideoListBean.VideoItem item) {
            ImageView img = helper.getView(R.id.history_item_img_id);
            // Glide shows default_bg while the thumbnail loads and also when loading fails.
            Glide.with(mContext).load(item.getThumbnailUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_bg)
                    .error(R.drawable.default_bg)
                    .crossFade()
                    .into(img);
            helper.setText(R.id.history_item_title_id, item.getVideoTitle());
            long time = item.getTime();
            Log.d("HistoryVideoActivity", "time:"+time);
            // The time is treated as epoch milliseconds, because DateFormat.format takes a Number
            // as a millisecond count.
            helper.setText(R.id.history_item_time_id, df.format(time));
            CheckBox cb = helper.getView(R.id.history_item_cb_id);
            if (isEditorable){
                cb.setVisibility(View.VISIBLE);
            }else{
                cb.setVisibility(View.GONE);
            }
            // A recycled row's old listener is dropped before the checked state is set, so it
            // cannot copy this state onto the previous item.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(item.isChecked());
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checking a box writes the state straight into the item, which the delete
                    // button reads later.
                    item.setChecked(b);
                }
            });
            helper.setOnClickListener(R.id.history_item_parent_id, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoPlayActivity.startVideoPlayActivity(mContext, item);
                }
            });
        }

        /**
         * Changing the mode redraws every row, so checkboxes appear or hide at once.
         */
        public void setIsEditorable(boolean b){
            isEditorable = b;
            notifyDataSetChanged();
        }
        /**
         * This constructor starts the adapter without a data list; the activity uses the
         * three-argument one.
         */
        public HistoryAdapter(int layoutResId, Context context) {
            super(layoutResId);
            mContext = context;
        }

        public HistoryAdapter(int layoutResId, Context context, ArrayList<VideoListBean.VideoItem> data) {
            super(layoutResId, data);
            mContext = context;
        }
    }
}
