/*
 * Keeps the app's list of download entries, persists it as a DownLoadData object under the
 * preference key DownLoadSp, and wraps a FileDownloader library that is set up once at startup.
 * The singleton loads the saved list when first created; the add and remove methods change the
 * list and write it back, while the status filters read the status code of each entry's
 * DownloadFileInfo. Start, pause, restart and delete calls go straight to FileDownloader, which
 * holds the files and their states. FileDownloader is initialized in initDownLoadConfig, which the
 * application calls first in onCreate, before any of those calls.
 */
package com.wf.dance.api;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.wf.dance.bean.DownLoadData;
import com.wf.dance.bean.DownLoadInfoBean;
import com.wf.dance.util.LogUtil;
import com.wf.dance.util.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDeleteDownloadFilesListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

public class DownLoadManager {
    /**
     * Number of concurrent download tasks. It is read only once, by initDownLoadConfig, so
     * changing it later does not affect the running downloader.
     */
    public static int MaxDownLondingNum = 3;
    private static DownLoadManager mManager;
    /**
     * In-memory list shared by every method. saveDownLoadData stores this same list object into
     * data, so after a save both refer to one instance.
     */
    private ArrayList<DownLoadInfoBean> mDownLoadList = new ArrayList<DownLoadInfoBean>();

    private List<DownloadFileInfo> mSourceDownLoadList;
    /**
     * Persisted wrapper of the list; it is null until something is restored or first saved.
     */
    private DownLoadData data;

    /**
     * Restores the saved list; if nothing is stored, the field keeps its empty ArrayList.
     */
    private DownLoadManager() {
        LogUtil.I(Tag, "DownLoadManager--------->");
        data = SPUtils.getObjectData("DownLoadSp", DownLoadData.class);
        if (data != null) {
            LogUtil.E(Tag, "DownLoadManager--------->size:");
            mDownLoadList = data.getDownLoadList();
            if (mDownLoadList != null) {
                LogUtil.I(Tag, "DownLoadManager--------->size:" + mDownLoadList.size());
            }
        }
    }

    public DownLoadData getData() {
        return data;
    }

    public void setData(DownLoadData data) {
        this.data = data;
    }

    /**
     * Double-checked creation: the first caller builds the instance inside the class lock, and
     * later callers get the cached one without taking the lock.
     */
    public static DownLoadManager getInstance() {
        if (mManager == null) {
            synchronized (DownLoadManager.class) {
                if (mManager == null) {
                    mManager = new DownLoadManager();
                }
            }
        }

        return mManager;
    }

    public ArrayList<DownLoadInfoBean> getDownLoadList() {
        // Reloads from storage only when the list is empty and nothing was restored; a list
        // emptied after a restore is returned as it is.
        if (mDownLoadList.size() == 0 && data == null) {
            data = SPUtils.getObjectData("DownLoadSp", null);
            if (data != null) {
                mDownLoadList = data.getDownLoadList();
            }
        }
        return mDownLoadList;
    }

    /**
     * Builds a new list that skips entries with status 5 and entries of type DANCE_BG. An entry
     * with no DownloadFileInfo yet is included.
     */
    public ArrayList<DownLoadInfoBean> getDowningLoadList() {
        ArrayList<DownLoadInfoBean> list = new ArrayList<DownLoadInfoBean>();
        if (mDownLoadList.size() == 0 && data == null) {
            data = SPUtils.getObjectData("DownLoadSp", null);
            if (data != null) {
                mDownLoadList = data.getDownLoadList();
            }
        }
        for (DownLoadInfoBean bean : mDownLoadList) {
            if (bean.getDownloadFileInfo() != null && bean.getDownloadFileInfo().getStatus() == 5) {
                continue;
            }
            if (bean.getType() == DownLoadInfoBean.DownLoadType.DANCE_BG) {
                continue;
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * Takes entries with no DownloadFileInfo as well as those with status 1. An entry the
     * downloader does not know yet therefore appears both here and in getDowningLoadList.
     */
    public ArrayList<DownLoadInfoBean> getWaitingLoadList() {
        ArrayList<DownLoadInfoBean> list = new ArrayList<DownLoadInfoBean>();
        if (mDownLoadList.size() == 0 && data == null) {
            data = SPUtils.getObjectData("DownLoadSp", null);
            if (data != null) {
                mDownLoadList = data.getDownLoadList();
            }
        }
        for (DownLoadInfoBean bean : mDownLoadList) {
            if (bean.getDownloadFileInfo() == null) {
                list.add(bean);
            } else if (bean.getDownloadFileInfo().getStatus() == 1) {
                list.add(bean);
            }
        }
        return list;
    }
    /**
     * Entries whose DownloadFileInfo status is 7; entries without file info are never included.
     */
    public ArrayList<DownLoadInfoBean> getErrorLoadList() {
        ArrayList<DownLoadInfoBean> list = new ArrayList<DownLoadInfoBean>();
        if (mDownLoadList.size() == 0 && data == null) {
            data = SPUtils.getObjectData("DownLoadSp", null);
            if (data != null) {
                mDownLoadList = data.getDownLoadList();
            }
        }
        for (DownLoadInfoBean bean : mDownLoadList) {
            if (bean.getDownloadFileInfo() != null && bean.getDownloadFileInfo().getStatus() == 7) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Same filter as getErrorLoadList, but for status 6.
     */
    public ArrayList<DownLoadInfoBean> getPauseLoadList() {
        ArrayList<DownLoadInfoBean> list = new ArrayList<DownLoadInfoBean>();
        if (mDownLoadList.size() == 0 && data == null) {
            data = SPUtils.getObjectData("DownLoadSp", null);
            if (data != null) {
                mDownLoadList = data.getDownLoadList();
            }
        }
        for (DownLoadInfoBean bean : mDownLoadList) {
            if (bean.getDownloadFileInfo() != null && bean.getDownloadFileInfo().getStatus() == 6) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Replaces the list without saving; the new list is written only on the next saveDownLoadData.
     */
    public void setDownLoadList(ArrayList<DownLoadInfoBean> mDownLoadList) {
        this.mDownLoadList = mDownLoadList;
    }

    /**
     * Saves only when the bean was present; both contains and remove rely on DownLoadInfoBean
     * equality.
     */
    public synchronized void removeDownLoadInfo(DownLoadInfoBean bean) {
        if (mDownLoadList == null) {
            mDownLoadList = new ArrayList<>();
        }
        if (mDownLoadList.contains(bean)) {
            mDownLoadList.remove(bean);
            saveDownLoadData();
        }
    }

    /**
     * The contains check skips a bean that is already in the list, but the data is saved either
     * way.
     */
    public synchronized void addDownLoadInfo(DownLoadInfoBean bean) {
        if (mDownLoadList == null) {
            mDownLoadList = new ArrayList<>();
        }
        if (!mDownLoadList.contains(bean)) {
            mDownLoadList.add(bean);
        }
        saveDownLoadData();
    }

    /**
     * Appends without a contains check, so beans already in the list are added a second time.
     */
    public synchronized void addAllDownLoadInfo(ArrayList<DownLoadInfoBean> list) {
        if (mDownLoadList == null) {
            mDownLoadList = new ArrayList<>();
        }
        mDownLoadList.addAll(list);
        saveDownLoadData();
    }

    /**
     * Creates the wrapper on the first save, points it at the live list, then writes it under
     * DownLoadSp. The synchronized add and remove methods call it from inside their lock.
     */
    public void saveDownLoadData() {
        if (data == null) {
            data = new DownLoadData();
        }
        data.setDownLoadList(mDownLoadList);
        LogUtil.I(Tag, "saveDownLoadData--------->" + mDownLoadList.size());
        SPUtils.putObjectData("DownLoadSp", data);
    }

    /**
     * Static, so it is assigned before the constructor logs with it, even though it is declared
     * further down.
     */
    private static String Tag = "DownLoadManager";


    /**
     * Downloads go to a WifiDance folder on external storage, at most MaxDownLondingNum at a time,
     * with 5 retries and a connect timeout of 25000. The global status listener is registered
     * right after FileDownloader.init.
     */
    public void initDownLoadConfig(Context context) {
        FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(context);
        builder.configFileDownloadDir(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "WifiDance");
        builder.configDownloadTaskSize(MaxDownLondingNum);

        builder.configRetryDownloadTimes(5);
        builder.configDebugMode(true);
        builder.configConnectTimeout(25000);
        FileDownloader.init(builder.build());
        FileDownloader.registerDownloadStatusListener(mOnFileDownloadStatusListener);
    }

    /**
     * True when FileDownloader already has a record for the url, whatever its state.
     */
    public boolean isExitUrl(String url) {
        return FileDownloader.getDownloadFile(url) != null;
    }

    /**
     * Returns -1 when the downloader has no record for the url, otherwise the library's status
     * code.
     */
    public int getDownLoadStatus(String url) {
        DownloadFileInfo info = FileDownloader.getDownloadFile(url);
        if (info == null) {
            return -1;
        } else {
            return info.getStatus();
        }
    }

    public void startDownLoad(String url) {
        FileDownloader.start(url);
    }

    public void reStartDownLoad(String url) {
        FileDownloader.reStart(url);
    }

    /**
     * Checks only the local list, not the downloader. It returns true when no entry has this url,
     * and false as soon as one matches.
     */
    public boolean isEmptyUrl(String url) {
        boolean isExit = true;
        for (DownLoadInfoBean bean : mDownLoadList) {
            if (bean.getUrl().equals(url)) {
                isExit = false;
                break;
            }
        }
        return isExit;
    }

    /**
     * Same as startDownLoad(url), but also passes the given path to the downloader.
     */
    public void startDownLoad(String url, String path) {
        FileDownloader.start(url, path);
    }

    public void pauseDownLoad(String url) {
        FileDownloader.pause(url);
    }

    public void pauseDownLoad(ArrayList<String> list) {
        FileDownloader.pause(list);
    }

    public void pauseAllDownLoad() {
        FileDownloader.pauseAll();
    }

    /**
     * The listener registered in initDownLoadConfig. Only the downloading, completed and failed
     * callbacks do anything, and all three just log.
     */
    private OnFileDownloadStatusListener mOnFileDownloadStatusListener = new OnSimpleFileDownloadStatusListener() {

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo,
                                                 int retryTimes) {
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
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed,
                                                    long remainingTime) {
            // Logs speed and remaining time on each progress callback.
            Log.e(Tag, "speed:" + downloadSpeed + "----remainTime" + remainingTime);
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            Log.e(Tag, "oFileDownloadStatusCompleted---------->");
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo,
                                               FileDownloadStatusFailReason failReason) {
            // Each known failure type logs its own marker, 1 to 4. The cause (5) and the message
            // (6) are logged afterwards regardless of type, so one failure can write several
            // lines.
            String failType = failReason.getType();
            failReason.getUrl();

            Log.e(Tag, "onFileDownloadStatusFailed---------->");
            if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                Log.e(Tag, "onFileDownloadStatusFailed---------->1");
                // 下载时出现url错误
            } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                Log.e(Tag, "onFileDownloadStatusFailed---------->2");
                // 下载时出现存储不足
            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                Log.e(Tag, "onFileDownloadStatusFailed---------->3");
                // 下载时出现网络异常
            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                Log.e(Tag, "onFileDownloadStatusFailed---------->4");
                // 下载时出现网络超时
            }

            // 导致错误可能是null，也可能是一个未知异常
            Throwable failCause = failReason.getCause();
            if (failCause != null) {
                Log.e(Tag, "onFileDownloadStatusFailed---------->5:" + failCause.getMessage());
                // 未知异常
            }

            // 错误信息
            if (null != failReason) {
                String failMsg = failReason.getMessage();
                Log.e(Tag, "onFileDownloadStatusFailed---------->6:" + failMsg);
            }
        }

    };

    /**
     * Deletes through the library only; the matching DownLoadInfoBean stays in the list until
     * removeDownLoadInfo is called. The listener passed here has empty callbacks.
     */
    public void deleteFile(String mUrl) {
        FileDownloader.delete(mUrl, true, mOnDeleteDownloadFileListener);
    }

    private OnDeleteDownloadFileListener mOnDeleteDownloadFileListener
            = new OnDeleteDownloadFileListener() {

        @Override
        public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileNeedDelete) {
            // 准备删除下载文件
        }

        @Override
        public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileDeleted) {
            // 删除下载文件成功
        }

        @Override
        public void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo,
                                               DeleteDownloadFileFailReason failReason) {
            // 删除下载文件失败
        }

    };

    /**
     * Batch delete that reports to the caller's listener.
     */
    public void deleteFile(List<String> list, OnDeleteDownloadFilesListener listener) {
        FileDownloader.delete(list, true, listener);
    }
    private OnDeleteDownloadFilesListener mOnDeleteDownloadFilesListener
            = new OnDeleteDownloadFilesListener() {

        @Override
        public void onDeleteDownloadFilesPrepared(List<DownloadFileInfo> needDeleteDownloadFileList) {
            // 准备删除指定下载文件们
        }

        @Override
        public void onDeletingDownloadFiles(List<DownloadFileInfo> needDeleteDownloadFileList,
                                            List<DownloadFileInfo> succeedDeleteFileList,
                                            List<DownloadFileInfo> failedDeleteFileList,
                                            DownloadFileInfo deletingDownloadFile) {
            // 正在删除指定下载文件中
        }

        @Override
        public void onDeleteDownloadFilesCompleted(List<DownloadFileInfo> successDeleteList,
                                                   List<DownloadFileInfo> failedDeleteList) {
            // 已删除指定下载文件们，successDeleteList：删除成功的DownloadFileInfo列表，failedDeleteList：删除失败的DownloadFileInfo列表
        }
    };
    /**
     * Pass the same instance that was given to registerDownLoadListener. The listener registered
     * in initDownLoadConfig is separate and stays registered.
     */
    public void unregisterDownLoadListener(OnSimpleFileDownloadStatusListener listener){
        FileDownloader.unregisterDownloadStatusListener(listener);
    }
    public void registerDownLoadListener(OnSimpleFileDownloadStatusListener listener){
        FileDownloader.registerDownloadStatusListener(listener);
    }


    private OnDownloadFileChangeListener mOnDownloadFileChangeListener
            = new OnDownloadFileChangeListener() {

        @Override
        public void onDownloadFileCreated(DownloadFileInfo createdDownloadFile) {
        }

        @Override
        public void onDownloadFileUpdated(DownloadFileInfo downloadFile, Type type) {
        }

        @Override
        public void onDownloadFileDeleted(DownloadFileInfo deletedDownloadFile) {
        }
    };

}
