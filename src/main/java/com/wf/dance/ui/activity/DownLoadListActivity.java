/*
 * Shows the app's download records in two lists, finished files and one row for the unfinished
 * queue, and lets the user play or open, select and delete them. initData rebuilds both lists from
 * DownLoadManager's records when the screen resumes, when an EventBus DownloadFileInfo event
 * arrives, when a download completes and after a delete. It also starts the next queued download
 * when none is active. The inner adapter draws both lists, and for the unfinished list it also
 * receives FileDownloader status callbacks to update progress in place. Selection lives in each
 * DownLoadInfoBean's checked flag, shared by both adapters and the bottom edit bar; file deletion
 * runs on a worker thread and returns to the main thread through a Handler message.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wf.dance.R;
import com.wf.dance.api.DownLoadManager;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.bean.DownLoadInfoBean;
import com.wf.dance.bean.MessageRedBean;
import com.wf.dance.bean.SerializableListData;
import com.wf.dance.util.LogUtil;
import com.wf.dance.widget.DanceTitleView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.DownloadStatusConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFilesListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

public class DownLoadListActivity extends BaseActivity {

    /**
     * Launches the screen with no extras; the list content always comes from DownLoadManager, not
     * from the intent.
     */
    public static void startDownLoadListActivity(Context activity) {
        Intent intent = new Intent(activity, DownLoadListActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.title_id)
    DanceTitleView mTitle;
    @BindView(R.id.downloading_rcv_id)
    RecyclerView mDownloadingRcv;
    @BindView(R.id.downloaded_rcv_id)
    RecyclerView mDownloadedRcv;

    @BindView(R.id.down_bottom_id)
    View mBottomView;
    @BindView(R.id.downloaded_view_id)
    View mDownLoadedView;
    @BindView(R.id.downloading_view_id)
    View mDownLoadingView;

    @BindView(R.id.down_bottom_all_btn_id)
    TextView mAllChooseTv;
    @BindView(R.id.down_bottom_del_btn_id)
    TextView mDelTv;
    /**
     * Full snapshot of DownLoadManager's records, refilled by initData and by the delete handler.
     * Select-all, delete and the selection counts walk this list, so they include DANCE_BG entries
     * that neither visible list shows.
     */
    ArrayList<DownLoadInfoBean> mArrayList = new ArrayList<>();
    /**
     * Holds at most one entry after initData: the first active download, or else a paused entry
     * picked as the next one.
     */
    ArrayList<DownLoadInfoBean> mDownLoadingArrayList = new ArrayList<>();
    /**
     * Completed records, excluding DANCE_BG entries.
     */
    ArrayList<DownLoadInfoBean> mDownLoadedArrayList = new ArrayList<>();
    //未完成且未在下载的列表
    ArrayList<DownLoadInfoBean> mDownLoadedPauseArrayList = new ArrayList<>();
    /**
     * URLs passed to FileDownloader as the ones to listen to; initData puts in at most the one
     * active download's URL.
     */
    ArrayList<String> mDownLoadIngUrlList = new ArrayList<>();
    DownloadAdapter mDownLoadedAdapter;
    DownloadAdapter mDownLoadingAdapter;
    public String TAG = "DownLoadListActivity";
    /**
     * The entry whose file is currently loaded into mMusicPlayer; rows compare against it by
     * reference to decide between toggling and loading a new file.
     */
    DownLoadInfoBean mMusicPlayingItem;
    /**
     * One player for the whole screen: paused in onPause, stopped and released in onDestroy.
     */
    private MediaPlayer mMusicPlayer = new MediaPlayer();

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int getLayout() {
        return R.layout.download_list_layout;
    }

    /**
     * Counts checked flags over every record, not just visible rows, and shows the count on the
     * delete button. Example: 3 of 5 records checked gives "删除(3)"; when all 5 are checked the
     * select-all button also switches to "全不选" and isAllSelected becomes true.
     */
    public void resetDownLoadCheckStatus() {
        int tempNum = 0;
        for (DownLoadInfoBean downLoadInfoBean : mArrayList) {
            if (downLoadInfoBean.isChecked()) {
                tempNum++;
            }
        }
        if (tempNum == mArrayList.size()) {
            isAllSelected = true;
            mAllChooseTv.setText("全不选");
        }
        mDelTv.setText("删除(" + tempNum + ")");
    }

    /**
     * The single row in the unfinished list stands for the whole unfinished queue, so ticking it
     * applies the choice to every unfinished record, then recounts through
     * resetDownLoadCheckStatus.
     */
    public void reSetDownLoadIngCheckStatus(boolean isChoose) {
        for (DownLoadInfoBean downLoadInfoBean : mArrayList) {
            if (!downLoadInfoBean.isDownLoadCompleted()) {
                downLoadInfoBean.setChecked(isChoose);
            }
        }
        resetDownLoadCheckStatus();
    }

    /**
     * Clears every checked flag but does not redraw rows; the edit-mode toggle relies on
     * setIsEditorable's notifyDataSetChanged afterwards to refresh the checkboxes.
     */
    public void cancelDownLoadCheckStatus() {
        for (DownLoadInfoBean downLoadInfoBean : mArrayList) {
            downLoadInfoBean.setChecked(false);
        }
        mDelTv.setText("删除");
    }

    /**
     * Tracks which way the select-all button acts next: false selects all, true clears all.
     */
    boolean isAllSelected = false;

    public void initView() {
        mTitle.setTitle("我的下载");
        mTitle.setRightText("编辑");
        // The title's tag is the edit-mode flag: 0 means normal, 1 means editing. initData also
        // resets it to 0 when no record is checked.
        mTitle.setTag(0);
        mTitle.setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) mTitle.getTag() == 0) {
                    mDownLoadedAdapter.setIsEditorable(true);
                    mDownLoadingAdapter.setIsEditorable(true);
                    mTitle.setTag(1);
                    mTitle.setRightText("取消");
                    mBottomView.setVisibility(View.VISIBLE);
                } else {
                    // Clearing checks before setIsEditorable(false) matters: that call redraws
                    // every row, so the checkboxes are rebound to the cleared flags.
                    mBottomView.setVisibility(View.GONE);
                    cancelDownLoadCheckStatus();
                    mDownLoadedAdapter.setIsEditorable(false);
                    mDownLoadingAdapter.setIsEditorable(false);
                    mTitle.setTag(0);
                    mTitle.setRightText("编辑");
                }
            }
        });

        // Both adapters wrap the activity's own lists, which initData clears and refills in place,
        // so notifyDataSetChanged is enough to show new content.
        mDownLoadingAdapter = new DownloadAdapter(R.layout.download_item_layout, mDownLoadingArrayList, this);
        mDownLoadedAdapter = new DownloadAdapter(R.layout.download_item_layout, mDownLoadedArrayList, this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDownloadedRcv.setLayoutManager(mLinearLayoutManager);

        LinearLayoutManager mDownLoadingLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDownloadingRcv.setLayoutManager(mDownLoadingLayoutManager);
        mDownloadedRcv.setAdapter(mDownLoadedAdapter);

        // Type 1 makes this adapter draw the progress layout; the finished adapter keeps type 0
        // from its default field value.
        mDownLoadingAdapter.setType(1);
        mDownloadingRcv.setAdapter(mDownLoadingAdapter);
        mAllChooseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all checks every record in mArrayList, so the count shown is
                // mArrayList.size(), hidden DANCE_BG records included.
                if (!isAllSelected) {
                    for (DownLoadInfoBean downLoadInfoBean : mArrayList) {
                        downLoadInfoBean.setChecked(true);
                    }
                    mDelTv.setText("删除(" + mArrayList.size() + ")");
                    mDownLoadingAdapter.notifyDataSetChanged();
                    mDownLoadedAdapter.notifyDataSetChanged();
                    isAllSelected = true;
                    mAllChooseTv.setText("全不选");
                } else {
                    mAllChooseTv.setText("全选");
                    for (DownLoadInfoBean downLoadInfoBean : mArrayList) {
                        downLoadInfoBean.setChecked(false);
                    }
                    mDelTv.setText("删除");
                    mDownLoadingAdapter.notifyDataSetChanged();
                    mDownLoadedAdapter.notifyDataSetChanged();
                    isAllSelected = false;
                    mAllChooseTv.setText("全选");
                }
            }
        });
        mDelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked records that have a DownloadFileInfo are deleted through FileDownloader
                // by URL. Records without one have no file in the downloader yet, so they are only
                // removed from DownLoadManager's records here.
                final ArrayList<String> mDeleteList = new ArrayList<>();
                for (DownLoadInfoBean downLoadInfoBean : mArrayList) {
                    if (downLoadInfoBean.isChecked()) {
                        if (downLoadInfoBean.getDownloadFileInfo() != null) {
                            mDeleteList.add(downLoadInfoBean.getUrl());
                        } else {
                            DownLoadManager.getInstance().removeDownLoadInfo(downLoadInfoBean);
                        }
                    }

                    // Playback stops when the playing entry is among those deleted, so a deleted
                    // file is not left playing, and the entry is no longer the loaded one.
                    if (downLoadInfoBean.isChecked() && downLoadInfoBean == mMusicPlayingItem) {
                        mMusicPlayer.stop();
                        mMusicPlayingItem = null;
                    }
                }
                // The file deletion runs off the main thread; its completion callback hands the
                // result back through mHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DownLoadManager.getInstance().deleteFile(mDeleteList, mOnDeleteDownloadFilesListener);
                    }
                }).start();

            }
        });

        // Registered once the views exist, because events lead to initData, which touches views;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Each DownloadFileInfo event triggers a full rebuild on the main thread; null events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadFileInfo downloadFileInfo) {
        if (downloadFileInfo != null) {
            initData();
            //更新布局
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up changes made on other screens, such as the full
        // downloading list opened from the progress row.
        initData();
    }

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread creating
     * the activity, the main thread, letting deletion results update views. Message 100 carries
     * the successfully deleted files.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                SerializableListData mSerializableListData = (SerializableListData) msg.obj;
                List<DownloadFileInfo> mDeleteDownloadFileInfoList = mSerializableListData.getList();
                mArrayList.clear();
                // Records are refetched first so the URL matching runs against the manager's
                // current list; the loop iterates this copy while removeDownLoadInfo changes the
                // manager's records.
                mArrayList.addAll(DownLoadManager.getInstance().getDownLoadList());
                if (mArrayList == null && mArrayList.size() == 0) {
                    return;
                }
                // Every record whose URL equals a deleted file's URL is removed, so duplicate
                // records for the same URL all go.
                for (DownloadFileInfo downloadFileInfo : mDeleteDownloadFileInfoList) {
                    for (DownLoadInfoBean mDownLoadInfoBean : mArrayList) {
                        if (mDownLoadInfoBean.getUrl().equals(downloadFileInfo.getUrl())) {
                            DownLoadManager.getInstance().removeDownLoadInfo(mDownLoadInfoBean);
                        }
                    }
                }
                // Rebuilds the lists and the counts after the records are removed.
                initData();
            }

        }
    };
    int mDeleteNum = 0;

    /**
     * Rebuilds both visible lists, the unfinished count, the selection count and the downloader
     * listener from DownLoadManager's current records. Callers are onResume, EventBus events, the
     * delete handler and download completion.
     */
    public void initData() {
        mArrayList.clear();
        mArrayList.addAll(DownLoadManager.getInstance().getDownLoadList());

        if (mArrayList == null && mArrayList.size() == 0) {
            return;
        }
        mDownLoadedArrayList.clear();
        mDownLoadingArrayList.clear();
        mDownLoadIngUrlList.clear();
        mDownLoadedPauseArrayList.clear();
        int isSelectedNum = 0;
        int downLoadingTotalNum = 0;
        for (DownLoadInfoBean downLoadInfoBean : mArrayList) {


            // Checked flags are counted before the DANCE_BG skip, so hidden records still count
            // toward the delete total.
            if (downLoadInfoBean.isChecked())
                isSelectedNum++;
            if (downLoadInfoBean.getType() == DownLoadInfoBean.DownLoadType.DANCE_BG)
                continue;
            if (downLoadInfoBean.isDownLoadCompleted()) {
                mDownLoadedArrayList.add(downLoadInfoBean);
            } else {
                // Counts every unfinished, non-background record; the progress row shows this
                // number as its badge.
                downLoadingTotalNum++;
                if (downLoadInfoBean.isDownLoadIng()) {
                    // Only the first active download is shown and listened to; any later active
                    // ones are neither listed nor tracked.
                    if (mDownLoadingArrayList.size() == 0) {
                        mDownLoadingArrayList.add(downLoadInfoBean);
                        mDownLoadIngUrlList.add(downLoadInfoBean.getUrl());
                    }

                } else {
                    mDownLoadedPauseArrayList.add(downLoadInfoBean);
                }
            }
        }
        // With nothing active, the first paused record that has no DownloadFileInfo (never handed
        // to the downloader) is started, named from its title plus ".mp3" or ".mp4" by type. The
        // break means at most one download is started per rebuild.
        if (mDownLoadingArrayList.size() == 0 && mDownLoadedPauseArrayList.size() > 0) {
            for (DownLoadInfoBean downLoadInfoBean : mDownLoadedPauseArrayList) {
                if (downLoadInfoBean.getDownloadFileInfo() == null && downLoadInfoBean.getType() != DownLoadInfoBean.DownLoadType.DANCE_BG) {
                    if (downLoadInfoBean.getType() == DownLoadInfoBean.DownLoadType.MUSIC) {
                        DownLoadManager.getInstance().startDownLoad(downLoadInfoBean.getUrl(), downLoadInfoBean.getTitle() + ".mp3");
                    } else if (downLoadInfoBean.getType() == DownLoadInfoBean.DownLoadType.VIDEO) {
                        DownLoadManager.getInstance().startDownLoad(downLoadInfoBean.getUrl(), downLoadInfoBean.getTitle() + ".mp4");
                    }
                    mDownLoadingArrayList.add(downLoadInfoBean);
                    break;
                }
            }
        }


        // If every paused record already had a DownloadFileInfo, the first one is shown without
        // starting it, so the unfinished section still has a row.
        if (mDownLoadingArrayList.size() == 0 && mDownLoadedPauseArrayList.size() > 0) {
            mDownLoadingArrayList.add(mDownLoadedPauseArrayList.get(0));
        }


        // Set before notifying the adapter so convert reads the fresh count when it draws the
        // badge.
        mDownLoadingAdapter.setDownLoadNum(downLoadingTotalNum);
        // With nothing checked, edit mode is left: the bar is hidden and the title goes back to
        // "编辑".
        if (isSelectedNum == 0) {
            mDelTv.setText("删除");
            mBottomView.setVisibility(View.GONE);
            mTitle.setTag(0);
            mTitle.setRightText("编辑");
        } else {
            mDelTv.setText("删除(" + isSelectedNum + ")");
        }
        // The adapter listens only to the URLs gathered in this pass, which is just the active
        // download's URL, or none.
        DownloadStatusConfiguration.Builder builder = new DownloadStatusConfiguration.Builder();
        builder.addListenUrls(mDownLoadIngUrlList);
        FileDownloader.registerDownloadStatusListener(mDownLoadingAdapter, builder.build());

        // Each section is hidden when its list is empty; the adapter is only notified when the
        // section is visible.
        if (mDownLoadedArrayList.size() > 0) {
            mDownLoadedView.setVisibility(View.VISIBLE);
            mDownLoadedAdapter.notifyDataSetChanged();
        } else {
            mDownLoadedView.setVisibility(View.GONE);
        }
        if (mDownLoadingArrayList.size() > 0) {
            mDownLoadingView.setVisibility(View.VISIBLE);
            mDownLoadingAdapter.notifyDataSetChanged();
        } else {
            mDownLoadingView.setVisibility(View.GONE);
        }

    }


    /**
     * Only the completion callback acts; the prepare and progress callbacks are left empty.
     */
    private OnDeleteDownloadFilesListener mOnDeleteDownloadFilesListener = new OnDeleteDownloadFilesListener() {
        //准备删除下载文件
        @Override
        public void onDeleteDownloadFilesPrepared(List<DownloadFileInfo> downloadFileInfoList) {

        }

        //删除下载文件中，此刻可以获得删除的进度
        @Override
        public void onDeletingDownloadFiles(List<DownloadFileInfo> errorDownloadFileInfoList, List<DownloadFileInfo> successDownloadFileInfoList,
                                            List<DownloadFileInfo> allDownloadFileInfoList, DownloadFileInfo deletingDownloadFileInfo) {

        }

        //所有下载文件删除完成，此刻可以获得删除中的错误信息
        @Override
        public void onDeleteDownloadFilesCompleted(List<DownloadFileInfo> errorDownloadFileInfoList, List<DownloadFileInfo> successDownloadFileInfoList) {
            LogUtil.I(TAG, "onDeleteDownloadFilesCompleted:" + errorDownloadFileInfoList.size() + "--size:" + successDownloadFileInfoList.size());
            SerializableListData mSerializableListData = new SerializableListData();
            // Only the successfully deleted files are sent on, so records whose files failed to
            // delete stay in the lists.
            mSerializableListData.getList().addAll(successDownloadFileInfoList);
            // The result goes through mHandler instead of changing lists here, so the record
            // removal and view updates run on the main thread.
            Message msg = mHandler.obtainMessage(100);
            msg.obj = mSerializableListData;
            mHandler.sendMessage(msg);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Music stops when the user leaves the screen and is not resumed on return; tapping the
        // same row resumes it.
        mMusicPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering the adapter stops download callbacks from calling initData on a destroyed
        // screen; the player is released last.
        FileDownloader.unregisterDownloadStatusListener(mDownLoadingAdapter);
        mMusicPlayer.stop();
        mMusicPlayer.release();
    }

    /**
     * Draws both lists: type 0 rows are finished files that play or open on tap, type 1 rows show
     * download progress. It also implements the downloader's status listener, so the activity can
     * register it for progress and completion callbacks.
     */
    public class DownloadAdapter extends BaseQuickAdapter<DownLoadInfoBean, BaseViewHolder> implements OnRetryableFileDownloadStatusListener {
        int mType;
        boolean isEditorable = false;
        DownLoadListActivity mActivity;
        List<DownLoadInfoBean> mData;
        /**
         * Maps a download URL to the row holder last bound for it, letting progress callbacks
         * update views directly without a full redraw. Entries are only added or replaced, never
         * removed.
         */
        private Map<String, BaseViewHolder> mConvertViews = new LinkedHashMap<>();
        /**
         * Number of unfinished records, set by initData before each redraw and shown as the badge
         * on the progress row.
         */
        int mDownLoadNum;

        public DownloadAdapter(int layoutResId, int type) {
            super(layoutResId);
            mType = type;
        }

        public int getType() {
            return mType;
        }

        public void setType(int type) {
            this.mType = type;
        }

        public DownloadAdapter(int layoutResId, @Nullable List<DownLoadInfoBean> data, DownLoadListActivity mActivity) {
            super(layoutResId, data);
            mData = data;
            this.mActivity = mActivity;
        }

        @Override
        protected void convert(BaseViewHolder helper, final DownLoadInfoBean item) {
            Glide.with(mContext).load(item.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_bg)
                    .error(R.drawable.default_bg)
                    .crossFade()
                    .into((ImageView) helper.getView(R.id.download_item_img_id));

            // The checkbox is shown only in edit mode; its checked state always comes from the
            // record's flag.
            CheckBox cb = helper.getView(R.id.download_item_cb_id);
            helper.setText(R.id.download_item_title_id, item.getTitle());
            if (isEditorable) {
                cb.setVisibility(View.VISIBLE);
            } else {
                cb.setVisibility(View.GONE);
            }
            // The listener is replaced before setChecked, so when a recycled row is rebound, the
            // state change writes to this row's record and not to the one it showed before.
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        item.setChecked(true);
                        // On the progress row a tick applies to all unfinished records; on a
                        // finished row it only recounts.
                        if (mType == 1) {
                            mActivity.reSetDownLoadIngCheckStatus(true);
                        } else {
                            mActivity.resetDownLoadCheckStatus();
                        }

                    } else {
                        item.setChecked(false);
                        if (mType == 1) {
                            mActivity.reSetDownLoadIngCheckStatus(false);
                        } else {
                            mActivity.resetDownLoadCheckStatus();
                        }
                    }

                }
            });
            cb.setChecked(item.isChecked());
            // Finished rows show a type label ("舞曲" for music, "视频" otherwise) instead of progress
            // details.
            if (mType == 0) {

                helper.setVisible(R.id.down_info_id, false);
                helper.setVisible(R.id.download_item_time_id, true);
                if (item.getType() == DownLoadInfoBean.DownLoadType.MUSIC) {
                    helper.setVisible(R.id.download_item_time_id, true);
                    helper.setText(R.id.download_item_time_id, "舞曲");
                } else {
                    helper.setVisible(R.id.download_item_time_id, true);
                    helper.setText(R.id.download_item_time_id, "视频");
                }
                helper.setVisible(R.id.download_item_arrow_id, false);
                helper.setVisible(R.id.download_item_send_id, true);
                helper.setOnClickListener(R.id.download_item_parent_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Music plays inside this screen: tapping the loaded item toggles pause
                        // and resume; any other item resets the player and prepares its file
                        // synchronously before starting.
                        if (item.getType() == DownLoadInfoBean.DownLoadType.MUSIC) {
                            try {

                                if (item == mMusicPlayingItem) {
                                    if (mMusicPlayer.isPlaying()) {
                                        mMusicPlayer.pause();
                                    } else {
                                        mMusicPlayer.start();
                                    }
                                    return;
                                }

                                if (item.getDownloadFileInfo() != null) {
                                    String PATH = item.getDownloadFileInfo().getFilePath();
                                    LogUtil.I(TAG, "PATH:" + PATH);
                                    // reset is needed before setDataSource because the shared
                                    // player may already hold another file.
                                    mMusicPlayer.reset();
                                    mMusicPlayer.setDataSource(PATH);
                                    mMusicPlayer.prepare();
                                    mMusicPlayer.start();
                                    // Assigned only after start succeeds, so if loading throws,
                                    // the previously loaded item stays as mMusicPlayingItem.
                                    mMusicPlayingItem = item;
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // Videos open in the full-screen player with the local file path;
                            // records without file info do nothing on tap.
                            if (item.getDownloadFileInfo() != null) {
                                String PATH = item.getDownloadFileInfo().getFilePath();
                                LogUtil.I(TAG, "PATH:" + PATH);
                                LandVideoPlayActivity.startLandVideoPlayActivity(DownLoadListActivity.this, PATH);
                            }
                        }
                    }
                });
            } else if (mType == 1) {
                helper.setVisible(R.id.down_info_id, true);
                helper.setVisible(R.id.download_item_time_id, false);
                ProgressBar mProgressBar = helper.getView(R.id.down_progress_id);
                TextView mSizeTv = helper.getView(R.id.down_size_tv_id);
                TextView mSpeedTv = helper.getView(R.id.down_speed_tv_id);
                TextView mNumberTv = helper.getView(R.id.download_item_number_id);
                // Remembers this holder for the URL so onFileDownloadStatusDownloading can update
                // its progress views.
                mConvertViews.put(item.getUrl(), helper);
                // The number badge is made visible only when more than one record is unfinished.
                if (mDownLoadNum > 1) {
                    mNumberTv.setVisibility(View.VISIBLE);
                }
                helper.setOnClickListener(R.id.download_item_parent_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress row stands for the whole queue, so tapping it opens the
                        // full downloading list instead of acting on one record.
                        DownLoadingListActivity.startDownLoadingListActivity(DownLoadListActivity.this);
                    }
                });
                mNumberTv.setText(mDownLoadNum + "");
                DownloadFileInfo mDownloadFileInfo = item.getDownloadFileInfo();
                if (mDownloadFileInfo != null) {
                    // ProgressBar takes int values; result compares the file size with
                    // Integer.MAX_VALUE, and when it is above 1 the max is capped and the progress
                    // divided by the same factor to keep the ratio.
                    int maxProgress = (int) mDownloadFileInfo.getFileSizeLong();
                    int progress = (int) mDownloadFileInfo.getDownloadedSizeLong();
                    double result = maxProgress / (double) Integer.MAX_VALUE;
                    if (result > 1) {
                        maxProgress = Integer.MAX_VALUE;
                        double downloadRatio = progress / result;
                        progress = (int) downloadRatio;
                    }

                    mProgressBar.setMax(maxProgress);
                    mProgressBar.setProgress(progress);
                    if (mDownloadFileInfo != null) {
                        // Size in MB rounded to two decimals: 3,670,016 bytes gives 3.5 MB, times
                        // 100 gives 350, rounded and divided by 100 gives "3.5M".
                        double mFileSizeMb = (mDownloadFileInfo.getFileSizeLong() / 1024f / 1024f) * 100.0;
                        float sizeResult = Math.round(mFileSizeMb) / 100f;
                        mSizeTv.setText(sizeResult + "M");
                        mSpeedTv.setText(sizeResult + "KB/s");
                    }
                }
            }

        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
            LogUtil.E(TAG, "onFileDownloadStatusPrepared------>");
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
            LogUtil.E(TAG, "onFileDownloadStatusDownloading------>");
            if (mConvertViews.size() > 0) {
                BaseViewHolder helper = mConvertViews.get(downloadFileInfo.getUrl());
                if (helper == null) {
                    notifyDataSetChanged();
                    return;
                }
                ProgressBar mProgressBar = helper.getView(R.id.down_progress_id);
                TextView mSizeTv = helper.getView(R.id.down_size_tv_id);
                TextView mSpeedTv = helper.getView(R.id.down_speed_tv_id);

                int maxProgress = (int) downloadFileInfo.getFileSizeLong();

                int progress = (int) downloadFileInfo.getDownloadedSizeLong();
                double mFileSizeMb = (downloadFileInfo.getFileSizeLong() / 1024f / 1024f) * 100.0;
                float result = Math.round(mFileSizeMb) / 100f;
                mSizeTv.setText(result + "M");

                double scale = maxProgress / (double) Integer.MAX_VALUE;
                if (scale > 1) {
                    double downloadRatio = progress / scale;
                    mProgressBar.setProgress((int) downloadRatio);
                } else {
                    mProgressBar.setProgress(progress);
                }
                // Speeds above 1024 are shown in M/s, rounded to two decimals: 2560 gives 2560 /
                // 1024 = 2.5, so "2.5M/s"; 512.345 gives 51234.5, rounded to 51235, so
                // "512.35KB/s".
                if (downloadSpeed > 1024) {
                    float ratio = Math.round(downloadSpeed / 1024f * 100) / 100f;
                    mSpeedTv.setText(ratio + "M/s");
                } else {
                    float ratio = Math.round(downloadSpeed * 100) / 100f;
                    mSpeedTv.setText(ratio + "KB/s");
                }

            }
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            LogUtil.E(TAG, "onFileDownloadStatusCompleted------>");
            initData();
            MessageRedBean mMessageRedBean = new MessageRedBean();
            mMessageRedBean.setType(2);
            EventBus.getDefault().post(mMessageRedBean);
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
            LogUtil.E(TAG, "onFileDownloadStatusFailed------>");

        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {

        }

        /**
         * Read at bind time only, so callers set it before notifying the adapter, as initData
         * does.
         */
        public void setDownLoadNum(int num) {
            this.mDownLoadNum = num;
        }

        /**
         * Redraws every row so the checkboxes appear or disappear at once.
         */
        public void setIsEditorable(boolean isEditorable) {
            this.isEditorable = isEditorable;
            notifyDataSetChanged();
        }
    }

}
