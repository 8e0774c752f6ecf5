/*
 * Shows the user's unfinished downloads, lets a tap pause, resume or start an entry, and in edit
 * mode lets the user check entries and delete them. initData rebuilds the shared list from
 * DownLoadManager, sends failed entries' files off for deletion, and starts waiting entries until
 * MaxDownLondingNum are active. It then registers the adapter as a FileDownloader status listener
 * so progress reaches the rows. Deletes run on worker threads, and their completion goes through
 * mHandler, which drops the matching records and calls initData again. The title's tag holds the
 * edit state (0 or 1), and onDestroy unregisters the adapter.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.DownloadStatusConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.base.Log;
import org.wlf.filedownloader.listener.OnDeleteDownloadFilesListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

public class DownLoadingListActivity extends BaseActivity {
    @BindView(R.id.title_id)
    DanceTitleView mTitle;
    @BindView(R.id.downloading_view_id)
    View mDownLoadingView;
    @BindView(R.id.downloading_rcv_id)
    RecyclerView mDownloadingRcv;
    @BindView(R.id.down_bottom_id)
    View mBottomView;
    @BindView(R.id.down_bottom_all_btn_id)
    TextView mAllChooseTv;
    @BindView(R.id.down_bottom_del_btn_id)
    TextView mDelTv;
    DownloadAdapter mDownLoadingAdapter;
    /**
     * The same list object is handed to the adapter, so it is always cleared and refilled in
     * place, never replaced; a new list would leave the adapter showing stale rows.
     */
    ArrayList<DownLoadInfoBean> mArrayList = new ArrayList<>();
    /**
     * Rebuilt by initData to hold the entries counted as active, both running ones and waiting
     * ones started there.
     */
    ArrayList<DownLoadInfoBean> mDownLoadingArrayList = new ArrayList<>();
    ArrayList<DownLoadInfoBean> mDownLoadedPauseArrayList = new ArrayList<>();
    /**
     * Waiting entries in manager order; initData removes from the front as it starts them.
     */
    ArrayList<DownLoadInfoBean> mDownWaitingArrayList = new ArrayList<>();
    ArrayList<DownLoadInfoBean> mDownErrorList = new ArrayList<>();
    /**
     * URLs of the entries in mDownLoadingArrayList, kept in the same order.
     */
    ArrayList<String> mDownLoadIngUrlList = new ArrayList<>();
    public String TAG = "DownLoadListActivity";

    public static void startDownLoadingListActivity(Context context) {
        Intent intent = new Intent(context, DownLoadingListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the activity. The list rebuild after a delete therefore runs there and not on
     * the deleting thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 100 is sent only from the delete-completed listener; msg.obj carries the
            // files that were deleted.
            if (msg.what == 100) {
                SerializableListData deletedFiles = (SerializableListData) msg.obj;
                List<DownloadFileInfo> list = deletedFiles.getList();
                mArrayList.clear();
                // Every record the manager holds is loaded here, not just the downloading ones, so
                // matches in any state are found. initData then refills this list with the
                // downloading entries.
                mArrayList.addAll(DownLoadManager.getInstance().getDownLoadList());
                if (mArrayList == null && mArrayList.size() == 0) return;
                // Entries whose files were deleted are dropped from the manager's records, matched
                // by URL.
                for (DownloadFileInfo item : list) {
                    for (DownLoadInfoBean bean : mArrayList) {
                        if (bean.getUrl().equals(item.getUrl())) {
                            DownLoadManager.getInstance().removeDownLoadInfo(bean);
                        }
                    }
                }
                // Records removed above are no longer returned by the manager, so the rebuilt list
                // leaves them out.
                initData();
            }
        }
    };
    /**
     * Only the completed callback acts; the prepared and per-file callbacks are left empty.
     */
    private OnDeleteDownloadFilesListener mOnDeleteDownloadFilesListener = new OnDeleteDownloadFilesListener() {
        @Override
        public void onDeleteDownloadFilesPrepared(List<DownloadFileInfo> checkedDownloadFileInfoList) {

        }

        @Override
        public void onDeleteDownloadFilesCompleted(List<DownloadFileInfo> needDeleteList, List<DownloadFileInfo> deletedList) {

            LogUtil.I(TAG, "onDeleteDownloadFilesCompleted:" + needDeleteList.size() + "--size:" + deletedList.size());

            SerializableListData deletedFiles = new SerializableListData();
            // Only the deleted files are passed on; the list of all asked for is used just for the
            // log line.
            deletedFiles.getList().addAll(deletedList);

            // 最终删除完成后才执行
            Message msg = mHandler.obtainMessage(100);
            msg.obj = deletedFiles;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDeletingDownloadFiles(List<DownloadFileInfo> originalList, List<DownloadFileInfo> successList, List<DownloadFileInfo> notDeletedList, DownloadFileInfo deletingDownloadFileInfo) {

        }
    };

    @Override
    protected int getLayout() {
        return R.layout.downloading_list_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
    }

    public void initView() {
        mTitle.setTitle("我的下载");
        mTitle.setRightText("编辑");
        // The tag is the edit-mode flag, with 0 for browsing and 1 for editing; the click handler
        // below reads it back as an Integer.
        mTitle.setTag(0);
        mTitle.setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int state = (int) mTitle.getTag();
                if (state == 0) {
                    mDownLoadingAdapter.setIsEditorable(true);
                    mDownLoadingAdapter.setIsEditorable(true);
                    mTitle.setTag(1);
                    mTitle.setRightText("取消");
                    mBottomView.setVisibility(View.VISIBLE);
                } else {
                    // Leaving edit mode first unchecks every entry and resets the delete label, so
                    // no selection carries over into the next edit session.
                    mBottomView.setVisibility(View.GONE);
                    cancelDownLoadCheckStatus();
                    mDownLoadingAdapter.setIsEditorable(false);
                    mDownLoadingAdapter.setIsEditorable(false);
                    mTitle.setTag(0);
                    mTitle.setRightText("编辑");
                }
            }
        });

        //未下载完成的视频列表
        mDownLoadingAdapter = new DownloadAdapter(R.layout.download_item_layout, mArrayList, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mDownloadingRcv.setLayoutManager(manager);
        mDownLoadingAdapter.setType(1);
        mDownloadingRcv.setAdapter(mDownLoadingAdapter);

        mAllChooseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all marks every entry and sets the count straight from the list size;
                // with 3 entries the label becomes 删除(3). The rebind then shows the boxes as
                // checked.
                for (DownLoadInfoBean bean : mArrayList) {
                    bean.setChecked(true);
                }
                mDelTv.setText("删除(" + mArrayList.size() + ")");
                mDownLoadingAdapter.notifyDataSetChanged();
            }
        });

        mDelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked entries that already have a file record are queued by URL for file
                // deletion. Checked entries without one have no file, so their record is removed
                // from the manager at once.
                final ArrayList<String> mDeleteList = new ArrayList<>();
                for (DownLoadInfoBean bean : mArrayList) {
                    if (bean.isChecked()) {
                        if (bean.getDownloadFileInfo() != null) {
                            mDeleteList.add(bean.getUrl());
                        } else {
                            DownLoadManager.getInstance().removeDownLoadInfo(bean);
                        }
                    }
                }
                // The delete runs off the UI thread; its result comes back only through
                // mOnDeleteDownloadFilesListener and then mHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DownLoadManager.getInstance().deleteFile(mDeleteList, mOnDeleteDownloadFilesListener);
                    }
                }).start();
            }
        });
    }

    public void initData() {
        // All three lists are cleared before refilling, because initData runs again after deletes
        // and completions and would otherwise add duplicates.
        mArrayList.clear();
        mDownWaitingArrayList.clear();
        mDownErrorList.clear();
        mArrayList.addAll(DownLoadManager.getInstance().getDowningLoadList());
        mDownWaitingArrayList.addAll(DownLoadManager.getInstance().getWaitingLoadList());
        mDownErrorList.addAll(DownLoadManager.getInstance().getErrorLoadList());
        if (mArrayList == null && mArrayList.size() == 0) return;
        // Files of failed entries are deleted in the background. That completion also posts
        // message 100, which leads back into initData.
        if (mDownErrorList.size() > 0) {
            final List<String> mErrorUrl = new ArrayList<>();
            for (DownLoadInfoBean bean : mDownErrorList) {
                mErrorUrl.add(bean.getUrl());
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DownLoadManager.getInstance().deleteFile(mErrorUrl, mOnDeleteDownloadFilesListener);
                }
            }).start();
        }
        mDownLoadingArrayList.clear();
        mDownLoadIngUrlList.clear();
        for (DownLoadInfoBean bean : mArrayList) {
            DownloadFileInfo downloadFileInfo = bean.getDownloadFileInfo();
            if (downloadFileInfo != null) {
                //noinspection WrongConstant
                Log.e(TAG, "status:" + downloadFileInfo.getStatus());
            }
            // Only running entries that are not DANCE_BG count toward the limit and have their URL
            // collected.
            if (bean.isDownLoadIng() && bean.getType() != DownLoadInfoBean.DownLoadType.DANCE_BG) {
                mDownLoadingArrayList.add(bean);
                mDownLoadIngUrlList.add(bean.getUrl());
            }
        }
        // Waiting entries fill the free slots in order. With a limit of 3, one active entry and
        // five waiting, the first two waiting entries start and three stay queued.
        while (mDownLoadingArrayList.size() < DownLoadManager.MaxDownLondingNum && mDownWaitingArrayList.size() > 0) {
            DownLoadInfoBean bean = mDownWaitingArrayList.remove(0);
            // An entry without a file record gets a new download, named from its title with .mp3
            // for MUSIC or .mp4 for VIDEO. Other types are still counted toward the limit without
            // a start call. An entry that has a record is resumed by URL.
            if (bean.getDownloadFileInfo() == null) {
                if (bean.getType() == DownLoadInfoBean.DownLoadType.MUSIC) {
                    DownLoadManager.getInstance().startDownLoad(bean.getUrl(), bean.getTitle() + ".mp3");
                } else if (bean.getType() == DownLoadInfoBean.DownLoadType.VIDEO) {
                    DownLoadManager.getInstance().startDownLoad(bean.getUrl(), bean.getTitle() + ".mp4");
                }
            } else {
                DownLoadManager.getInstance().reStartDownLoad(bean.getUrl());
            }
            mDownLoadingArrayList.add(bean);
            mDownLoadIngUrlList.add(bean.getUrl());
        }
        new DownloadStatusConfiguration.Builder()
                .addListenUrls(mDownLoadIngUrlList);
        // Registering the adapter is what routes per-file status callbacks to the rows; onDestroy
        // removes it again.
        FileDownloader.registerDownloadStatusListener(mDownLoadingAdapter);
        // The section is shown once there is at least one entry, and this method never hides it.
        if (mArrayList.size() > 0) {
            mDownLoadingView.setVisibility(View.VISIBLE);
        }
        mDownLoadingAdapter.notifyDataSetChanged();
    }

    /**
     * Recounts the checked entries after each checkbox change, so the label always matches the
     * list, e.g. two checked gives 删除(2).
     */
    public void resetDownLoadCheckStatus() {
        int num = 0;
        for (DownLoadInfoBean bean : mArrayList) {
            if (bean.isChecked()) {
                num++;
            }
        }
        mDelTv.setText("删除(" + num + ")");
    }

    /**
     * Clears every selection and drops the count from the label; the caller rebinds the rows
     * afterwards.
     */
    public void cancelDownLoadCheckStatus() {
        for (DownLoadInfoBean bean : mArrayList) {
            bean.setChecked(false);
        }
        mDelTv.setText("删除");
    }

    /**
     * A non-static inner class, so the status callbacks can call the activity's initData directly.
     * The adapter binds the rows and also receives FileDownloader status events for them.
     */
    public class DownloadAdapter extends BaseQuickAdapter<DownLoadInfoBean, BaseViewHolder> implements OnRetryableFileDownloadStatusListener {
        int mType;
        /**
         * When true, convert shows each row's checkbox, and setIsEditorable rebinds all rows so
         * the change shows at once.
         */
        boolean isEditorable;
        int mDownLoadNum;
        DownLoadingListActivity mActivity;
        List<DownLoadInfoBean> mData;
        /**
         * Maps each URL to the holder last bound for it, so status callbacks can update that row
         * without a full rebind.
         */
        private Map<String, BaseViewHolder> mConvertViews = new LinkedHashMap<>();

        public DownloadAdapter(int layoutResId, int type) {
            super(layoutResId);
            this.mType = type;
        }

        public DownloadAdapter(int layoutResId, @Nullable List<DownLoadInfoBean> data, DownLoadingListActivity activity) {
            super(layoutResId, data);
            // data is the activity's mArrayList, so refills done by the activity show up after a
            // notify.
            this.mData = data;
            this.mActivity = activity;
        }

        public int getType() {
            return mType;
        }

        public void setType(int type) {
            this.mType = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, DownLoadInfoBean item) {
            // The thumbnail falls back to default_bg while loading and on error. SOURCE caches the
            // original download on disk.
            Glide.with(mContext)
                    .load(item.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_bg)
                    .error(R.drawable.default_bg)
                    .crossFade()
                    .into((ImageView) helper.getView(R.id.download_item_img_id));
            helper.setText(R.id.download_item_title_id, item.getTitle());
            CheckBox cb = helper.getView(R.id.download_item_cb_id);
            helper.setText(R.id.download_item_title_id, item.getTitle());
            if (isEditorable) {
                cb.setVisibility(View.VISIBLE);
            } else {
                cb.setVisibility(View.GONE);
            }
            // The listener is set again on every bind because holders are reused, and each bind
            // must point at the current item. Every change recounts the activity's delete label.
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                    mActivity.resetDownLoadCheckStatus();
                }
            });
            // The listener is attached before this call, so if a reused box's state differs, the
            // listener fires, writes the same value back to the item and recounts.
            cb.setChecked(item.isChecked());
            helper.setVisible(R.id.down_info_id, true);
            helper.setVisible(R.id.download_item_time_id, false);
            ProgressBar progressBar = helper.getView(R.id.down_progress_id);
            final TextView sizeTv = helper.getView(R.id.down_size_tv_id);
            final TextView speedTv = helper.getView(R.id.down_speed_tv_id);
            // This entry is what lets onFileDownloadStatusDownloading find this row by URL.
            mConvertViews.put(item.getUrl(), helper);
            final DownloadFileInfo downloadFileInfo = item.getDownloadFileInfo();
            sizeTv.setVisibility(View.VISIBLE);
            if (downloadFileInfo != null) {
                //noinspection WrongConstant
                Log.e(TAG, "status:" + downloadFileInfo.getStatus());
                long fileSize = downloadFileInfo.getFileSizeLong();
                long downloadedSize = downloadFileInfo.getDownloadedSizeLong();
                int max = (int) fileSize;
                int progress = (int) downloadedSize;
                double scale = max / (double) Integer.MAX_VALUE;
                if (scale > 1) {
                    max = Integer.MAX_VALUE;
                    progress = (int) (progress / scale);
                }
                // Max and progress are both byte counts, so 40 of 100 MB fills 40% of the bar.
                progressBar.setMax(max);
                progressBar.setProgress(progress);
                // Bytes become MB scaled by 100, rounded, then divided by 100 to keep two
                // decimals. For example, 3,000,000 bytes is 2.861 MB, becomes 286.1, rounds to
                // 286, and shows 2.86M.
                double fileSizeMb = item.getDownloadFileInfo().getFileSizeLong() / 1024.0f / 1024.0f * 100.0;
                sizeTv.setText(Math.round(fileSizeMb) / 100.0f + "M");
                // status codes: 4 downloading, 6 paused, 7 failed, 1 waiting
                if (downloadFileInfo.getStatus() == 4) {
                    speedTv.setText(Math.round(fileSizeMb) / 100.0f + "KB/s");
                } else if (downloadFileInfo.getStatus() == 6) {
                    speedTv.setText("暂停");
                } else if (downloadFileInfo.getStatus() == 7) {
                    speedTv.setText("下载失败");
                    sizeTv.setVisibility(View.GONE);
                } else if (downloadFileInfo.getStatus() == 1) {
                    speedTv.setText("等待下载");
                    sizeTv.setVisibility(View.GONE);
                }
            } else {
                speedTv.setText("等待下载");
                sizeTv.setVisibility(View.GONE);
            }

            // A tap pauses a running entry (status 4) and resumes a paused (6) or waiting (1) one.
            // An entry with no record starts a new download, named .mp3 for MUSIC and .mp4 for
            // every other type.
            helper.getView(R.id.download_item_parent_id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getDownloadFileInfo() != null) {
                        if (item.getDownloadFileInfo().getStatus() == 4) {
                            DownLoadManager.getInstance().pauseDownLoad(item.getUrl());
                            speedTv.setText("已暂停");
                        } else if (item.getDownloadFileInfo().getStatus() == 6) {
                            DownLoadManager.getInstance().reStartDownLoad(item.getUrl());
                        } else if (item.getDownloadFileInfo().getStatus() == 1) {
                            DownLoadManager.getInstance().reStartDownLoad(item.getUrl());
                        }
                    } else {
                        if (item.getType() == DownLoadInfoBean.DownLoadType.MUSIC) {
                            DownLoadManager.getInstance().startDownLoad(item.getUrl(), item.getTitle() + ".mp3");
                        } else {
                            DownLoadManager.getInstance().startDownLoad(item.getUrl(), item.getTitle() + ".mp4");
                        }
                    }
                    // The rebind redraws the row from the item's current status; the library's
                    // status callbacks report later changes.
                    notifyDataSetChanged();
                }
            });
        }

        public void setIsEditorable(boolean isEditorable) {
            this.isEditorable = isEditorable;
            notifyDataSetChanged();
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
            LogUtil.E(TAG, "onFileDownloadStatusPrepared------>");
        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        }

        /**
         * If no row has been recorded for this URL yet, a full rebind lets convert record one for
         * the next callback. An empty map means nothing has been bound, so the event is skipped.
         */
        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
            LogUtil.E(TAG, "onFileDownloadStatusDownloading------>");
            if (mConvertViews.size() > 0) {
                BaseViewHolder holder = mConvertViews.get(downloadFileInfo.getUrl());
                if (holder == null) {
                    notifyDataSetChanged();
                    return;
                }
                ProgressBar progressBar = holder.getView(R.id.down_progress_id);
                TextView sizeTv = holder.getView(R.id.down_size_tv_id);
                TextView speedTv = holder.getView(R.id.down_speed_tv_id);
                int max = (int) downloadFileInfo.getFileSizeLong();
                int progress = (int) downloadFileInfo.getDownloadedSizeLong();
                double fileSizeMb = downloadFileInfo.getFileSizeLong() / 1024.0f / 1024.0f * 100.0;
                sizeTv.setText(Math.round(fileSizeMb) / 100.0f + "M");
                double scale = max / (double) Integer.MAX_VALUE;
                if (scale > 1) {
                    progress = (int) (progress / scale);
                }
                // Only the progress is updated; the max stays as convert set it for this row.
                progressBar.setProgress(progress);

                // Speeds above 1024 are divided by 1024 and shown as M/s, others as KB/s, both to
                // two decimals. For example, 2048 becomes 2.0M/s and 300.456 becomes 300.46KB/s.
                if (downloadSpeed > 1024) {
                    speedTv.setText(Math.round(downloadSpeed / 1024 * 100) / 100f + "M/s");
                } else {
                    speedTv.setText(Math.round(downloadSpeed * 100) / 100f + "KB/s");
                }
            }
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
            // A pause ends after the tap's rebind, so the row shows 暂停 only when rebound now.
            notifyDataSetChanged();
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            LogUtil.E(TAG, "onFileDownloadStatusCompleted------>");
            EventBus.getDefault().post(downloadFileInfo);
            MessageRedBean bean = new MessageRedBean();
            bean.setType(2);
            EventBus.getDefault().post(bean);
            initData();
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
            LogUtil.E(TAG, "onFileDownloadStatusFailed------>");
        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {
        }

        public void setDownLoadNum(int downLoadNum) {
            mDownLoadNum = downLoadNum;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileDownloader.unregisterDownloadStatusListener(mDownLoadingAdapter);
    }
}
