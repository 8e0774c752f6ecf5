/*
 * Shows a two-column grid of one user's videos, either published ones (type 1) or liked ones (any
 * other type), loaded page by page from the API into a BaseQuickAdapter. newInstance stores the
 * type and user id as arguments, and initView reads them back, picks the item layout and header
 * text, registers for EventBus login events and loads the first page. refresh resets the page
 * number to 1 and reloads it, and it runs each time the fragment becomes visible once the adapter
 * exists. A login event replaces the user id that later requests send, and onDestroy unregisters
 * from EventBus.
 */
package com.wf.dance.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wf.dance.R;
import com.wf.dance.api.UserManager;
import com.wf.dance.base.BaseFragment;
import com.wf.dance.bean.LoginObject;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.ui.activity.ShortVideoPlayerActivity;
import com.wf.dance.ui.activity.VideoPlayActivity;
import com.wf.dance.util.NumberUtils;
import com.wf.dance.util.TextUtils;
import com.wf.dance.widget.CustomScrollView;
import com.wf.dance.widget.EmptyView;

import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseFragment{

    @BindView(R.id.video_rcv_id)
    RecyclerView mRecv;
    @BindView(R.id.video_tag_ll)
    View mTagView;
    @BindView(R.id.video_tag_id)
    TextView mTagTextView;
    @BindView(R.id.video_tag_number_id)
    TextView mNumberView;
    @BindView(R.id.empty_id)
    EmptyView mEmptyView;
    /**
     * Stays null until initView runs; setUserVisibleHint relies on that to avoid loading before
     * the views exist.
     */
    VideoAdapter mRecycleAdapter;
    CustomScrollView mScrollView;
    /**
     * Besides choosing the endpoint, the value also picks the item layout and, inside the adapter,
     * the click target and which item decorations show.
     */
    int mType;//1：表示个人发布的，其他：表示喜欢的
    String userId;
    /**
     * pageNo is the page the next request asks for: it starts at 1, moves up only after a
     * non-empty page that is not the last, and refresh puts it back to 1. pageSize is sent with
     * every request.
     */
    int pageNo = 1,pageSize = 20;
    /**
     * Becomes true when a response brings no videos. For published videos this happens on any such
     * page; for liked videos it happens only on page 1.
     */
    boolean isEmptyContent;

    /**
     * The values go into the arguments Bundle under "type" and "userId", the keys initView reads
     * back.
     */
    public static VideoFragment newInstance(int type,String userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userId",userId);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setScroolView(CustomScrollView scrollView){
        this.mScrollView = scrollView;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.video_fragment_layout;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView(Bundle baseInfo) {
        // Without arguments the defaults stay, so mType is 0 (the liked list) and userId is null.
        Bundle bundle = getArguments();
        if(bundle != null){
            mType = bundle.getInt("type");
            userId = bundle.getString("userId");
        }

        // Two columns; the padding set in VideoAdapter.convert splits the gap between them.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        // Type 1 uses the short-video item layout with the header "我的作品" (my works); every other
        // type uses the video item layout with "我的喜欢" (my likes).
        if(mType == 1){
            mRecycleAdapter = new VideoAdapter(getActivity(),R.layout.user_short_video_rcy_item_layout);
            mTagTextView.setText("我的作品");
        }else{
            mRecycleAdapter = new VideoAdapter(getActivity(),R.layout.user_video_rcy_item_layout);
            mTagTextView.setText("我的喜欢");
        }

        mRecv.setLayoutManager(manager);
        mRecv.setAdapter(mRecycleAdapter);
        // Registering before the first load means a login event that arrives during the request
        // already updates userId.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The system may call this before initView; the null check stops a load before the adapter
        // and views exist. Each later switch to visible reloads from page 1.
        if (isVisibleToUser && mRecycleAdapter != null) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginObject object) {
        // Only a login event changes userId. It does not reload on its own; the next refresh or
        // initData sends the new id.
        if (object != null && object.isLogin()) {
            userId = UserManager.getInstance().getUserId();
        }
    }

    /**
     * 内容是否是空的
     */
    public boolean isEmptyContent(){
        return isEmptyContent;
    }

    /**
     * Both branches build the same request body from userId, pageNo and pageSize and differ only
     * in the endpoint and in how an empty page is handled. The UI changes in onNext depend on the
     * current pageNo.
     */
    public void initData(){
        if(mType == 1){
            RequestBody requestBody = RequestParams.getVideoCommentParams(userId,pageNo,pageSize);
            ApiManager.getInstence().getApi(1).requestVideoPublishData(requestBody)
                    .compose(RxHelper.<VideoListBean>handleResult())
                    .subscribe(new RxSubscriber<VideoListBean>(getActivity(),false) {
                        @Override
                        public void onNext(VideoListBean videoListBean) {
                           if(videoListBean != null){
                               List<VideoListBean.VideoItem> videolist = videoListBean.getVideoList();
                               if(videolist != null && videolist.size() > 0){
                                   isEmptyContent = false;
                                   mEmptyView.setVisibility(View.GONE);
                                   // Page 1 replaces the list and later pages append. For example,
                                   // pageNo 1 with 20 items that is not the last page shows 20
                                   // items and moves pageNo to 2, so the next call appends the
                                   // second page.
                                   if(pageNo == 1){
                                       mRecycleAdapter.replaceData(videolist);
                                   }else{
                                       mRecycleAdapter.addData(videolist);
                                   }
                                   // On the last page pageNo stays where it is, so the next
                                   // initData asks for the same page again.
                                   if(!videoListBean.isLastPage()){
                                       pageNo ++;
                                   }
                                   if(videolist.size() != 0){
                                       mNumberView.setVisibility(View.VISIBLE);
                                       // The count shown is the size of this response, not the
                                       // running total; a second page of 5 items shows "(5)".
                                       mNumberView.setText("("+videolist.size()+")");
                                   }else{
                                       mNumberView.setVisibility(View.GONE);
                                   }
                               }else{
                                   // Any empty page marks the list empty and shows the empty view,
                                   // but the adapter list is cleared only when the empty page is
                                   // page 1.
                                   isEmptyContent = true;
                                   if(pageNo == 1){
                                       mRecycleAdapter.getData().clear();
                                   }
                                   if(mType == 1){
                                       // Published lists use empty-view style 2 and liked lists
                                       // use style 0.
                                       mEmptyView.setShowType(2);
                                   }else{
                                       mEmptyView.setShowType(0);
                                   }
                                   mNumberView.setVisibility(View.GONE);
                                   mEmptyView.setVisibility(View.VISIBLE);
                               }
                               // Needed after either branch: getData().clear() changes the list
                               // without telling the RecyclerView, so this redraws it.
                               mRecycleAdapter.notifyDataSetChanged();
                           }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }
                    });

        }else {
            RequestBody requestBody = RequestParams.getVideoCommentParams(userId,pageNo,pageSize);
            ApiManager.getInstence().getApi(1).requestVideoLikeData(requestBody)
                    .compose(RxHelper.<VideoListBean>handleResult())
                    .subscribe(new RxSubscriber<VideoListBean>(getActivity(),false) {
                        @Override
                        public void onNext(VideoListBean videoListBean) {
                            if(videoListBean != null){
                                List<VideoListBean.VideoItem> videoList = videoListBean.getVideoList();
                                if(videoList != null && videoList.size() > 0){
                                    isEmptyContent = false;
                                    mEmptyView.setVisibility(View.GONE);
                                    if(pageNo == 1){
                                        mRecycleAdapter.replaceData(videoList);
                                    }else{
                                        mRecycleAdapter.addData(videoList);
                                    }
                                    if(!videoListBean.isLastPage()){
                                        pageNo ++;
                                    }
                                    if(videoList.size() != 0){
                                        mNumberView.setVisibility(View.VISIBLE);
                                        mNumberView.setText("("+videoList.size()+")");
                                    }else{
                                        mNumberView.setVisibility(View.GONE);
                                    }
                                }else if(pageNo == 1){
                                    isEmptyContent = true;
                                    mRecycleAdapter.getData().clear();
                                    mNumberView.setVisibility(View.GONE);
                                    mEmptyView.setShowType(0);
                                    mEmptyView.setVisibility(View.VISIBLE);
                                }
                                mRecycleAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }
                    });
        }
    }

    @Override
    public void refresh() {
        // Reset before loading so onNext takes the replace path instead of appending.
        pageNo = 1;
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the event bus no longer delivers login
        // events to this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * An inner class, so the click handler and bind logic read the fragment's current mType and
     * mRecycleAdapter.
     */
    public class VideoAdapter extends BaseQuickAdapter<VideoListBean.VideoItem,BaseViewHolder> {
        Context mContext;
        int mDip16,mDip5,mDip25;
        public VideoAdapter(Context context, int layoutResId) {
            super(layoutResId);
            mContext = context;
            // getDimensionPixelOffset converts the dimension resources to whole pixels for the
            // padding in convert.
            mDip16 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip16);
            mDip5 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip5);

            mDip25 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip25);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final VideoListBean.VideoItem item) {
            // Glide loads the thumbnail into the item image and caches the downloaded source data
            // on disk (DiskCacheStrategy.SOURCE), with a cross-fade when it appears.
            Glide.with(mContext).load(item.getThumbnailUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into((ImageView) helper.getView(R.id.user_item_img_id));
            TextView titleText = helper.getView(R.id.user_item_title_id);
            titleText.setText(""+item.getVideoTitle());
            helper.getView(R.id.user_item_top_fm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 opens VideoPlayActivity for this one item. Other types open
                    // ShortVideoPlayerActivity with the adapter's whole list and the tapped
                    // position.
                    if(mType == 0){
                        VideoPlayActivity.startVideoPlayActivity(v.getContext(), item);
                    }else{
                        ShortVideoPlayerActivity.startShortVideoPlayerActivity(v.getContext(),mRecycleAdapter.getData(),helper.getLayoutPosition());
                    }
                }
            });
            // Only type 0 items fill in the duration and view count and show the title and play
            // icon; other types hide those three views.
            if(mType == 0){
                String timeFormat = NumberUtils.formatSecondToTime(""+item.getDuration());
                // The duration text is written only when NumberUtils returns a non-empty formatted
                // time.
                if(!TextUtils.isEmpty(timeFormat)){
                    helper.setVisible(R.id.user_item_video_duration_id,true);
                    helper.setText(R.id.user_item_video_duration_id,timeFormat);
                }else{
                    helper.setVisible(R.id.user_item_video_duration_id,false);
                }
                helper.setText(R.id.user_item_count_id,""+item.getViewCnt());
                helper.getView(R.id.user_item_title_id).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_item_play_id).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_item_video_duration_id).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.user_item_title_id).setVisibility(View.GONE);
                helper.getView(R.id.user_item_play_id).setVisibility(View.GONE);
                helper.getView(R.id.user_item_video_duration_id).setVisibility(View.GONE);
            }

            // Even layout positions (left column) get half of mDip5 on the right and odd ones
            // (right column) get it on the left, so the gap between columns is mDip5 in total. For
            // example, with mDip5 = 10 px each side gets 5 px, and every item gets mDip16 below
            // it.
            if(helper.getLayoutPosition() % 2 == 0){
                helper.getView(R.id.user_item_parent_id).setPadding(0,0,mDip5/2,mDip16);
            }else{
                helper.getView(R.id.user_item_parent_id).setPadding(mDip5/2,0,0,mDip16);
            }
        }
    }
}
