// Stands in for org.wlf.filedownloader's FileDownloader: HTTP downloads through OkHttp into the configured
// folder, at most the configured number at a time, resumed with a Range request after a pause. The
// records are kept in the app's SharedPreferences, so a new init in a new process sees them; a download
// that the end of the last process cut off comes back paused. Status callbacks run on the main thread.
package org.wlf.filedownloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.wlf.filedownloader.base.Log;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener.DeleteDownloadFileFailReason;
import org.wlf.filedownloader.listener.OnDeleteDownloadFilesListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FileDownloader {

    public static final int STATUS_WAITING = 1;
    public static final int STATUS_PREPARING = 2;
    public static final int STATUS_PREPARED = 3;
    public static final int STATUS_DOWNLOADING = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_PAUSED = 6;
    public static final int STATUS_ERROR = 7;

    private static final String TAG = "FileDownloader";
    private static final long PROGRESS_INTERVAL_MS = 500;

    private static FileDownloadConfiguration sConfig;
    private static OkHttpClient sClient;
    private static ExecutorService sExecutor;
    private static Handler sMainHandler;
    private static SharedPreferences sPrefs;
    private static final Gson sGson = new Gson();
    private static final Map<String, DownloadFileInfo> sRecords = new LinkedHashMap<>();
    /** Downloads waiting or running, by URL. */
    private static final Map<String, Task> sTasks = new HashMap<>();
    /** Touched on the main thread only. */
    private static final Map<OnFileDownloadStatusListener, DownloadStatusConfiguration> sListeners = new LinkedHashMap<>();

    private interface Event {
        void send(OnFileDownloadStatusListener listener);
    }

    public static synchronized void init(FileDownloadConfiguration configuration) {
        sConfig = configuration;
        Log.setDebug(configuration.debugMode);
        sClient = new OkHttpClient.Builder().connectTimeout(configuration.connectTimeout, TimeUnit.MILLISECONDS).build();
        sExecutor = Executors.newFixedThreadPool(configuration.taskSize, r -> {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        });
        sMainHandler = new Handler(Looper.getMainLooper());
        sPrefs = configuration.context.getSharedPreferences("filedownloader", Context.MODE_PRIVATE);
        sRecords.clear();
        sTasks.clear();
        sListeners.clear();
        List<DownloadFileInfo> saved = sGson.fromJson(sPrefs.getString("records", "[]"),
                new TypeToken<List<DownloadFileInfo>>() {}.getType());
        for (DownloadFileInfo info : saved) {
            if (info.status != STATUS_COMPLETED && info.status != STATUS_ERROR) {
                info.status = STATUS_PAUSED;
            }
            sRecords.put(info.getUrl(), info);
        }
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        registerDownloadStatusListener(listener, null);
    }

    /** Registering a listener again replaces its configuration. */
    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener,
                                                      DownloadStatusConfiguration configuration) {
        sListeners.put(listener, configuration);
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        sListeners.remove(listener);
    }

    /** The record of the URL's download, or null. */
    public static synchronized DownloadFileInfo getDownloadFile(String url) {
        return sRecords.get(url);
    }

    /** Starts or continues the URL's download; a new one is saved under the URL's last path segment. */
    public static void start(String url) {
        start(url, url.substring(url.lastIndexOf('/') + 1));
    }

    /** Starts or continues the URL's download; a new one is saved as fileName in the download folder. */
    public static synchronized void start(String url, String fileName) {
        DownloadFileInfo info = sRecords.get(url);
        if (info == null) {
            info = new DownloadFileInfo(url, new File(sConfig.downloadDir, fileName).getPath());
            sRecords.put(url, info);
        }
        enqueue(info);
    }

    /** Continues the URL's download. */
    public static synchronized void reStart(String url) {
        DownloadFileInfo info = sRecords.get(url);
        if (info != null) {
            enqueue(info);
        }
    }

    public static synchronized void pause(String url) {
        Task task = sTasks.remove(url);
        if (task == null) {
            return;
        }
        task.paused = true;
        if (task.started) {
            // the task reports the pause when its transfer stops
            Call call = task.call;
            if (call != null) {
                call.cancel();
            }
        } else {
            setStatus(task.info, STATUS_PAUSED);
            post(task.info, l -> l.onFileDownloadStatusPaused(task.info));
        }
    }

    public static synchronized void pause(List<String> urls) {
        for (String url : urls) {
            pause(url);
        }
    }

    public static synchronized void pauseAll() {
        pause(new ArrayList<>(sTasks.keySet()));
    }

    /** Stops the download and drops its record; deleteDownloadedFile also deletes the file. */
    public static void delete(String url, boolean deleteDownloadedFile, OnDeleteDownloadFileListener listener) {
        DownloadFileInfo info = getDownloadFile(url);
        if (info == null) {
            listener.onDeleteDownloadFileFailed(null, new DeleteDownloadFileFailReason("no download for " + url));
            return;
        }
        listener.onDeleteDownloadFilePrepared(info);
        if (remove(info, deleteDownloadedFile)) {
            listener.onDeleteDownloadFileSuccess(info);
        } else {
            listener.onDeleteDownloadFileFailed(info, new DeleteDownloadFileFailReason("cannot delete " + info.getFilePath()));
        }
    }

    /** As delete(String, ...) for each URL that has a download. */
    public static void delete(List<String> urls, boolean deleteDownloadedFile, OnDeleteDownloadFilesListener listener) {
        List<DownloadFileInfo> needDelete = new ArrayList<>();
        for (String url : urls) {
            DownloadFileInfo info = getDownloadFile(url);
            if (info != null) {
                needDelete.add(info);
            }
        }
        List<DownloadFileInfo> deleted = new ArrayList<>();
        List<DownloadFileInfo> failed = new ArrayList<>();
        listener.onDeleteDownloadFilesPrepared(needDelete);
        for (DownloadFileInfo info : needDelete) {
            listener.onDeletingDownloadFiles(needDelete, deleted, failed, info);
            (remove(info, deleteDownloadedFile) ? deleted : failed).add(info);
        }
        listener.onDeleteDownloadFilesCompleted(needDelete, deleted);
    }

    private static synchronized boolean remove(DownloadFileInfo info, boolean deleteFile) {
        pause(info.getUrl());
        File file = new File(info.getFilePath());
        if (deleteFile && file.exists() && !file.delete()) {
            return false;
        }
        sRecords.remove(info.getUrl());
        save();
        return true;
    }

    private static void enqueue(DownloadFileInfo info) {
        if (sTasks.containsKey(info.getUrl())) {
            return;
        }
        if (info.status == STATUS_COMPLETED && new File(info.getFilePath()).exists()) {
            post(info, l -> l.onFileDownloadStatusCompleted(info));
            return;
        }
        Task task = new Task(info);
        sTasks.put(info.getUrl(), task);
        setStatus(info, STATUS_WAITING);
        post(info, l -> l.onFileDownloadStatusWaiting(info));
        sExecutor.execute(task);
    }

    private static synchronized void setStatus(DownloadFileInfo info, int status) {
        info.status = status;
        save();
    }

    private static synchronized void save() {
        sPrefs.edit().putString("records", sGson.toJson(new ArrayList<>(sRecords.values()))).apply();
    }

    private static void post(DownloadFileInfo info, Event event) {
        sMainHandler.post(() -> {
            for (Map.Entry<OnFileDownloadStatusListener, DownloadStatusConfiguration> entry : new ArrayList<>(sListeners.entrySet())) {
                if (entry.getValue() == null || entry.getValue().listensTo(info.getUrl())) {
                    event.send(entry.getKey());
                }
            }
        });
    }

    private static final class Task implements Runnable {

        final DownloadFileInfo info;
        volatile boolean paused;
        volatile boolean started;
        volatile Call call;

        Task(DownloadFileInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            synchronized (FileDownloader.class) {
                if (paused) {
                    return;
                }
                started = true;
            }
            for (int retry = 0; ; retry++) {
                FileDownloadStatusFailReason failReason = download();
                synchronized (FileDownloader.class) {
                    if (paused) {
                        // unless deleted or started again meanwhile
                        if (sRecords.get(info.getUrl()) == info && !sTasks.containsKey(info.getUrl())) {
                            setStatus(info, STATUS_PAUSED);
                            post(info, l -> l.onFileDownloadStatusPaused(info));
                        }
                        return;
                    }
                    if (failReason == null) {
                        sTasks.remove(info.getUrl());
                        setStatus(info, STATUS_COMPLETED);
                        post(info, l -> l.onFileDownloadStatusCompleted(info));
                        return;
                    }
                    if (retry >= sConfig.retryTimes || !failReason.getType().equals(FileDownloadStatusFailReason.TYPE_NETWORK_DENIED)
                            && !failReason.getType().equals(FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT)) {
                        Log.e(TAG, info.getUrl() + ": " + failReason.getMessage());
                        sTasks.remove(info.getUrl());
                        setStatus(info, STATUS_ERROR);
                        post(info, l -> l.onFileDownloadStatusFailed(info.getUrl(), info, failReason));
                        return;
                    }
                }
                int retryTimes = retry + 1;
                post(info, l -> {
                    if (l instanceof OnRetryableFileDownloadStatusListener) {
                        ((OnRetryableFileDownloadStatusListener) l).onFileDownloadStatusRetrying(info, retryTimes);
                    }
                });
            }
        }

        /** Returns null when the file is complete or the download was paused. */
        private FileDownloadStatusFailReason download() {
            String url = info.getUrl();
            setStatus(info, STATUS_PREPARING);
            post(info, l -> l.onFileDownloadStatusPreparing(info));
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                return new FileDownloadStatusFailReason(url, FileDownloadStatusFailReason.TYPE_URL_ILLEGAL, "illegal url " + url, null);
            }
            File file = new File(info.getFilePath());
            long from = info.downloadedSize > 0 && file.exists() ? file.length() : 0;
            Request.Builder request = new Request.Builder().url(httpUrl);
            if (from > 0) {
                request.header("Range", "bytes=" + from + "-");
            }
            call = sClient.newCall(request.build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    return new FileDownloadStatusFailReason(url, FileDownloadStatusFailReason.TYPE_NETWORK_DENIED,
                            "HTTP " + response.code(), null);
                }
                ResponseBody body = response.body();
                boolean append = response.code() == 206;
                long length = body.contentLength();
                info.downloadedSize = append ? from : 0;
                info.fileSize = length < 0 ? -1 : info.downloadedSize + length;
                file.getParentFile().mkdirs();
                if (length > file.getParentFile().getUsableSpace()) {
                    return new FileDownloadStatusFailReason(url, FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL,
                            length + " bytes do not fit in " + file.getParent(), null);
                }
                setStatus(info, STATUS_PREPARED);
                post(info, l -> l.onFileDownloadStatusPrepared(info));
                setStatus(info, STATUS_DOWNLOADING);
                post(info, l -> l.onFileDownloadStatusDownloading(info, 0, -1));
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    long markTime = System.currentTimeMillis();
                    long markSize = info.downloadedSize;
                    for (int n; !paused && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        info.downloadedSize += n;
                        long now = System.currentTimeMillis();
                        if (now - markTime >= PROGRESS_INTERVAL_MS) {
                            float speed = (info.downloadedSize - markSize) / 1.024f / (now - markTime);
                            long remaining = info.fileSize < 0 || speed == 0 ? -1
                                    : (long) ((info.fileSize - info.downloadedSize) / 1024f / speed);
                            post(info, l -> l.onFileDownloadStatusDownloading(info, speed, remaining));
                            markTime = now;
                            markSize = info.downloadedSize;
                        }
                    }
                }
                if (info.fileSize < 0 && !paused) {
                    info.fileSize = info.downloadedSize;
                }
                return null;
            } catch (SocketTimeoutException e) {
                return new FileDownloadStatusFailReason(url, FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT, e.getMessage(), e);
            } catch (IOException e) {
                return paused ? null : new FileDownloadStatusFailReason(url, FileDownloadStatusFailReason.TYPE_NETWORK_DENIED, e.getMessage(), e);
            }
        }
    }
}
