/*
 * Lists one tag's music items page by page, plays downloaded tracks through the host activity's
 * MediaPlayer and returns the chosen track to the caller. newInstance stores tag code, tag type
 * and index as arguments. initView reads them, sets up the list and load-more, takes the player
 * from MusicListActivity, requests the first page and registers the adapter for download callbacks
 * until onDestroy. refresh requests pageNo and grows mDataList. The inner adapter keys each row
 * and item by file URL, so a finished download can set the item's local path and start playback.
 */
package com.wf.dance.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.wf.dance.R;
import com.wf.dance.api.DownLoadManager;
import com.wf.dance.base.BaseFragment;
import com.wf.dance.bean.DownLoadInfoBean;
import com.wf.dance.bean.MusicListBean;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.ui.activity.MusicListActivity;
import com.wf.dance.ui.activity.VideoCaptureActivity;
import com.wf.dance.util.TextUtils;
import com.wf.dance.widget.HeaderView;
import com.wf.dance.widget.ToastView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.base.Log;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

public class MusicChildFragment extends BaseFragment {

    @BindView(R.id.recycleview_id)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_id)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Stays null until initView runs; setUserVisibleHint checks it because a pager may call that
     * method before the view exists.
     */
    MusicDanceAdapter mDanceAdapter;

    LinearLayoutManager mLayoutManager;

    /**
     * mTagCode and mTagType are read from the arguments and sent with every page request.
     */
    long mTagCode;
    int mTagType;

    /**
     * Next page to request; starts at 1, advances only when onNext gets a full page, and goes back
     * to 1 when the fragment becomes visible.
     */
    int pageNo = 1;
    /**
     * A page of exactly this many items is taken to mean more may follow, which turns load-more
     * on.
     */
    int pageSize =20;

    /**
     * Items from every page loaded so far; it is cleared only when page 1 returns, and the adapter
     * is given this whole list.
     */
    List<MusicListBean.MusicItem> mDataList = new ArrayList<>();

    /**
     * The host activity owns this player and shares it; every play, stop and reset in the adapter
     * goes through it.
     */
    private MediaPlayer mMusicPlayer;

    /**
     * The index passed to newInstance, handed back unchanged by getCurrentIndex.
     */
    int mIndex =0;

    /**
     * The values go into the arguments Bundle, which the framework keeps when it re-creates the
     * fragment, so initView can read them back.
     */
    public static MusicChildFragment newInstance(long tagCode, int type, int index){

        Bundle bundle = new Bundle();
        bundle.putLong("tagCode", tagCode);
        bundle.putInt("tagType", type);
        bundle.putInt("index", index);
        MusicChildFragment  fragment = new MusicChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.music_child_fragment_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding stops playback and clears the playing row. Showing reloads from page 1, but only
        // once the adapter exists.
        if (!isVisibleToUser) {

            if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
                mMusicPlayer.stop();
                if (mDanceAdapter != null) {
                    mDanceAdapter.reset();
                }
            }

        } else {
            if (mDanceAdapter != null) {
                // Setting page 1 first makes onNext replace mDataList instead of appending a
                // second copy.
                pageNo = 1;
                refresh();
            }
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView(Bundle bundle) {

        // Without arguments the tag fields and index keep their default of 0.
        if(getArguments() != null){
            mTagCode = getArguments().getLong("tagCode");
            mTagType =  getArguments().getInt("tagType");
            mIndex=  getArguments().getInt("index");
        }


        mRefreshLayout.setRefreshHeader(new HeaderView(getActivity()));
        // Pull-to-refresh stays off. Load-more starts off and is enabled only by onNext after a
        // full page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // pageNo was already advanced by the previous full page, so this requests the next
                // page.
                refresh();
            }
        });

        mDanceAdapter = new MusicDanceAdapter(R.layout.music_dance_item_layout, getActivity());

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mDanceAdapter);

        // The host must be a MusicListActivity, or this cast throws ClassCastException.
        mMusicPlayer = ((MusicListActivity)getActivity()).getMediaPlayer();

        refresh();

        // Registering lets the adapter receive download status callbacks; onDestroy removes it
        // again.
        FileDownloader.registerDownloadStatusListener(mDanceAdapter);
    }

    public int getCurrentIndex(){
        return mIndex;
    }

    @Override
    public void refresh() {
        RequestBody body = RequestParams.getMusicItemParams(mTagCode, mTagType, pageNo, pageSize);
        // pageNo is captured because onNext runs before onCompleted and may advance it. For
        // example, a full first page moves pageNo to 2, yet onCompleted must still finish
        // "refresh" because page is 1.
        final int page = pageNo;
        ApiManager.getInstence().getApiService(1).requestMusicDataList(body).compose(RxHelper.<MusicListBean>handleResult())
                .subscribe(new RxSubscriber<MusicListBean>(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Picks which indicator to finish from the page just requested: page 1
                        // finishes "refresh", later pages finish "load more".
                        if(page == 1){
                            mRefreshLayout.finishRefresh(false);
                        }else{
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // As in onError, page 1 finishes refresh and later pages load-more.
                        if(page == 1){
                            mRefreshLayout.finishRefresh(true);
                        }else{
                            mRefreshLayout.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onNext(MusicListBean bean) {
                        if (bean != null) {
                            List<MusicListBean.MusicItem> list = bean.getMusicList();
                            if (list != null && list.size() > 0) {

                                // Page 1 replaces the data and later pages append. For example, 20
                                // items then 7 items gives 27 in mDataList, with load-more
                                // switched off after the 7.
                                if(pageNo == 1){
                                    mDataList.clear();
                                    mDataList.addAll(list);
                                }else{
                                    mDataList.addAll(list);
                                }

                                // If the last page holds exactly 20 items, the next request comes
                                // back empty and the else branch below turns load-more off.
                                if(list.size() == pageSize){
                                    pageNo ++;
                                    mRefreshLayout.setEnableLoadMore(true);
                                }else{
                                    mRefreshLayout.setEnableLoadMore(false);
                                }


                                mDanceAdapter.replaceData(mDataList);

                            } else {
                                // A null or empty page leaves the shown data unchanged and stops
                                // further load-more requests.
                                mRefreshLayout.setEnableLoadMore(false);
                            }

                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileDownloader.unregisterDownloadStatusListener(mDanceAdapter);
    }

    /**
     * Binds rows, handles the play and confirm taps, and reacts to FileDownloader status changes
     * for the songs it has shown.
     */
    public class MusicDanceAdapter extends BaseQuickAdapter<MusicListBean.MusicItem, BaseViewHolder>  implements OnRetryableFileDownloadStatusListener {

        /**
         * Used to show the toast, set the result and finish the activity.
         */
        Activity mContext;


        /**
         * Both maps are keyed by the item's file URL, which the download callbacks match against
         * downloadFileInfo.getUrl(). Binding the same URL again replaces its entry.
         */
        private Map<String, BaseViewHolder> mConvertViews = new LinkedHashMap<>();
        private Map<String, MusicListBean.MusicItem> mConvertItems = new LinkedHashMap<>();

        /**
         * The item whose track was last started; convert compares its path to decide which row
         * shows as playing.
         */
        MusicListBean.MusicItem mMusicPlayingItem;

        public MusicDanceAdapter(int layoutResId, Activity context) {
            super(layoutResId);
            mContext = context;
        }

        public MusicDanceAdapter(int layoutResId, @Nullable List<MusicListBean.MusicItem> data, Activity context) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(final BaseViewHolder holder, final MusicListBean.MusicItem item) {

            // Snapshot of known downloads, used at the end of convert to give an already
            // downloaded item its local path.
            ArrayList<DownLoadInfoBean> list = DownLoadManager.getInstance().getDownLoadList();

            holder.setText(R.id.music_name_id, item.getName());

            int pos = holder.getLayoutPosition();

            final View confirmView = holder.getView(R.id.music_confim_id);
            final View beatView = holder.getView(R.id.music_beat_id);

            // Rows are recycled, so both views are hidden first and shown again below only for the
            // row that is playing.
            confirmView.setVisibility(View.GONE);
            beatView.setVisibility(View.GONE);

            holder.setVisible(R.id.music_beat_id,false);

            holder.setOnClickListener(R.id.music_top_id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // A tap plays the item if it has a local path; otherwise it stops the
                        // current track and queues the file for download. Either way the confirm
                        // view is shown.
                        if (!TextUtils.isEmpty(item.getPath())) {
                            beatView.setVisibility(View.VISIBLE);

                            if (mMusicPlayingItem != null) {
                                // Rebinding every row clears the beat and confirm views of the row
                                // that was playing before.
                                mDanceAdapter.notifyDataSetChanged();
                            }

                            // MediaPlayer takes a new data source only after reset. prepare is
                            // synchronous, so start follows at once.
                            mMusicPlayer.stop();
                            mMusicPlayer.reset();
                            mMusicPlayer.setDataSource(item.getPath());
                            mMusicPlayer.prepare();
                            mMusicPlayer.start();

                            mMusicPlayingItem = item;

                        }else{

                            if (mMusicPlayer.isPlaying()) {
                                mMusicPlayer.stop();
                                mMusicPlayingItem = null;

                                mDanceAdapter.notifyDataSetChanged();

                            }

                            DownLoadInfoBean downLoadInfoBean = new DownLoadInfoBean(item.getName(), item.getFile(), "", item.getMusicId(), DownLoadInfoBean.DownLoadType.DANCE_BG);
                            DownLoadManager.getInstance().addDownLoadInfo(downLoadInfoBean);
                            // The file is saved as the item name plus ".mp3". Playback then starts
                            // in onFileDownloadStatusCompleted.
                            DownLoadManager.getInstance().startDownLoad(item.getFile(), item.getName()+".mp3");
                        }

                        confirmView.setVisibility(View.VISIBLE);

                    } catch (Exception e) {

                    }

                }
            });


            // A row shows as playing only if its path equals the playing item's path and the
            // player is still playing.
            if (mMusicPlayingItem != null && !TextUtils.isEmpty(item.getPath()) && mMusicPlayingItem.getPath().equals(item.getPath())) {
                if(mMusicPlayer.isPlaying()){
                    confirmView.setVisibility(View.VISIBLE);
                    beatView.setVisibility(View.VISIBLE);

                }
            }

            // Registers this row and item so download callbacks for this URL can find them.
            mConvertViews.put(item.getFile(),holder);
            mConvertItems.put(item.getFile(),item);

            holder.setOnClickListener(R.id.music_confim_id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // No path exists until the download has finished, so only a toast is shown.
                    // Once a path exists, path and musicId go back as the activity result and the
                    // activity finishes.
                    if(TextUtils.isEmpty(item.getPath())){

                        ToastView.showCenterToast(mContext,"资源准备中..");

                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("path",item.getPath());
                        intent.putExtra("musicId",item.getMusicId());
                        mContext.setResult(VideoCaptureActivity.ACTIVITY_RESULT_CODE, intent);
                        mMusicPlayer.stop();
                        mContext.finish();
                    }



                }
            });


           // 5 is the completed download status
           for(DownLoadInfoBean bean: list){
               // Matches the download by URL and stops at the first match. The listeners read
               // item.getPath() at click time, so they see a path set here.
               if(bean.getUrl().equals(item.getFile())){

                   if(bean.getDownloadFileInfo()!=null&&bean.getDownloadFileInfo().getStatus() == 5) {
                     item.setPath(bean.getDownloadFileInfo().getFilePath());
                   }

                   break;
               }
           }


        }


        /**
         * Forgets the playing item and rebinds every row, so no row shows as playing.
         */
        public void reset(){
            mMusicPlayingItem= null;
            notifyDataSetChanged();
        }


        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
            // Only logs progress for URLs this adapter has bound.
            MusicListBean.MusicItem item =  mConvertItems.get(downloadFileInfo.getUrl());
            if(item!=null) {
                Log.e("MusicChildFragment", "onFileDownloadStatusDownloading----->speed:" + downloadSpeed + "--name:"+item.getName());
            }
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {

            Log.e("MusicChildFragment", "onFileDownloadStatusCompleted----->path:" + downloadFileInfo.getFilePath());

            // Nothing happens for downloads whose URL was never bound in this adapter.
            BaseViewHolder holder = mConvertViews.get(downloadFileInfo.getUrl());

            if(holder!=null) {
                MusicListBean.MusicItem item = mConvertItems.get(downloadFileInfo.getUrl());

                if(item!=null){

                    item.setPath(downloadFileInfo.getFilePath());

                    try {

                        // Compares by identity. For the playing item the tap toggles pause and
                        // resume; any other item replaces the current track.
                        if(item == mMusicPlayingItem){
                            if(mMusicPlayer.isPlaying()) {
                                mMusicPlayer.pause();
                            }else{
                                mMusicPlayer.start();
                            }

                        }else {
                            if (downloadFileInfo != null) {

                                String path = downloadFileInfo.getFilePath();
                                mMusicPlayer.reset();
                                mMusicPlayer.setDataSource(path);
                                mMusicPlayer.prepare();
                                mMusicPlayer.start();

                                mMusicPlayingItem = item;

                                // notifyDataSetChanged then rebinds every row, and convert marks
                                // this one as playing through the path check.
                                holder.setVisible(R.id.music_beat_id,true);

                                mDanceAdapter.notifyDataSetChanged();

                            }
                        }
                    }catch (Exception e){

                    }


                    Log.e("MusicChildFragment", "onFileDownloadStatusCompleted----->"+item.getName());
                }
            }

        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {

        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {

        }
    }


}
