/*
 * Downloads an APK through the system DownloadManager and opens the installer when it finishes.
 * Callers start it with a URL in the intent extras. Android's default onStartCommand forwards to
 * onStart, which reads that URL and calls startDownVersion. That method registers a receiver,
 * deletes the file recorded by the last install, and enqueues the download, keeping its id. The
 * receiver matches completion or notification clicks against that id, installs the file, saves its
 * path for the next cleanup and stops the service, and onDestroy unregisters the receiver.
 */
package com.wf.dance.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wf.dance.R;
import com.wf.dance.util.SPUtils;
import com.wf.dance.util.WfDanceConstants;

import java.io.File;

public class DownLoadService extends Service {

    private String mDownLoadUrl;
    String TAG = "DownLoadService";

    /**
     * The URL goes into a Bundle under the same key onStart reads, so both must keep using that
     * constant.
     */
    public static void startService(Context pContext, String pUrl) {
        Intent intent = new Intent(pContext, DownLoadService.class);
        Bundle bundle = new Bundle();
        bundle.putString(WfDanceConstants.BUNDLE_KEY_DOWNLOAD_URL, pUrl);
        intent.putExtras(bundle);
        pContext.startService(intent);
    }

    public static void stopService(Context pContext) {
        Intent intent = new Intent(pContext, DownLoadService.class);
        pContext.stopService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * A null intent or extras bundle means no download is started.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mDownLoadUrl = bundle.getString(WfDanceConstants.BUNDLE_KEY_DOWNLOAD_URL);
                startDownVersion(mDownLoadUrl);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Deletes the APK path saved by install(), so at most one downloaded package is kept between
     * updates.
     */
    private void removeOldApk() {
        File tempFile = new File(SPUtils.getSharedStringData(WfDanceConstants.SP_DOWNLOAD_FILE_PATH));
        if (tempFile != null && tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    /**
     * Id returned by enqueue; the receiver ignores broadcasts for any other download.
     */
    private long downloadId;

    DownLoadBroadcast mDownBroadCast;
    DownloadManager mDownManager;

    /**
     * Returns the DownloadManager id of the queued download, or -1 when the URL is null or empty,
     * in which case nothing is registered or enqueued.
     */
    public long startDownVersion(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The receiver must be registered before enqueue so a completion broadcast is not
            // missed.
            registerBroadcast();
            removeOldApk();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setShowRunningNotification(true);
            request.setVisibleInDownloadsUi(true);
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Every download is written under the same file name in the public Downloads
            // directory.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "lianxiu-app-release.apk");
            request.setTitle(getString(R.string.app_name));
            request.setDescription(getString(R.string.from_app));
            request.setMimeType("application/vnd.android.package-archive");
            mDownManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            downloadId = mDownManager.enqueue(request);
            return downloadId;
        }
        return -1;
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        mDownBroadCast = new DownLoadBroadcast();
        registerReceiver(mDownBroadCast, filter);
    }

    private void unregisterBroadcast() {
        if (mDownBroadCast != null) {
            unregisterReceiver(mDownBroadCast);
            mDownBroadCast = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
    }

    private void install(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The path is saved only after the installer is launched, so removeOldApk can delete this
        // file when the next download starts.
        SPUtils.setSharedStringData(WfDanceConstants.SP_DOWNLOAD_FILE_PATH, filePath);
    }

    private class DownLoadBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 marks a broadcast with no download id; the check below rejects it.
            long loadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            switch (intent.getAction()) {
                case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // Only the download this service enqueued is handled, and only once
                    // mDownManager exists, meaning startDownVersion has run.
                    if (downloadId == loadId && loadId != -1 && mDownManager != null) {
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Query query = new DownloadManager.Query();
                        // loadId already matched downloadId, so this re-read gives the same id and
                        // the query returns just that one row.
                        query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
                        Cursor c = downloadManager.query(query);
                        if (c.moveToFirst()) {
                            String filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            if (!TextUtils.isEmpty(filePath)) {
                                install(filePath);
                            }
                        }
                        // The service stops whether or not a file path was found, and onDestroy
                        // then unregisters this receiver.
                        stopSelf();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
