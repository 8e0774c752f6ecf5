// Stands in for the upgrade SDK's download manager: downloads over HTTP on a worker thread in the app's process,
// keeps its rows in memory, answers queries on them and broadcasts android.intent.action.DOWNLOAD_COMPLETE on the main thread.
package com.elbebex.dm;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    public static final String ACTION_DOWNLOAD_COMPLETE = "android.intent.action.DOWNLOAD_COMPLETE";
    public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_URI = "uri";
    /** Public status: STATUS_PENDING, STATUS_RUNNING, STATUS_SUCCESSFUL or STATUS_FAILED. */
    public static final String COLUMN_STATUS = "status";
    /** The row's own status code: 190 pending, 192 running, 200 success, 400 and up failed (HTTP code or 495). */
    public static final String COLUMN_RAW_STATUS = "raw_status";
    public static final String COLUMN_VISIBILITY = "visibility";
    public static final String COLUMN_TOTAL_SIZE_BYTES = "total_size";
    public static final String COLUMN_BYTES_DOWNLOADED_SO_FAR = "bytes_so_far";

    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    public static final int VISIBILITY_VISIBLE = 0;
    public static final int VISIBILITY_HIDDEN = 2;

    private static final List<Row> rows = new ArrayList<>();
    private static final ExecutorService worker = Executors.newCachedThreadPool();
    private static long nextId = 1;

    private final Context context;

    public DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public long enqueue(Request request) {
        final Row row = new Row(request);
        synchronized (rows) {
            row.id = nextId++;
            rows.add(row);
        }
        worker.execute(() -> download(row));
        return row.id;
    }

    /** Rows here never pause or wait: an unfinished one is already running, so there is nothing to resume. */
    public void resumeDownload(long... ids) {
    }

    public int remove(long... ids) {
        int removed = 0;
        synchronized (rows) {
            for (Iterator<Row> it = rows.iterator(); it.hasNext(); ) {
                Row row = it.next();
                for (long id : ids) {
                    if (row.id == id) {
                        row.removed = true;
                        row.file.delete();
                        it.remove();
                        removed++;
                    }
                }
            }
        }
        return removed;
    }

    public Cursor query(Query query) {
        MatrixCursor cursor = new MatrixCursor(new String[] {COLUMN_ID, COLUMN_URI, COLUMN_STATUS, COLUMN_RAW_STATUS,
                COLUMN_VISIBILITY, COLUMN_TOTAL_SIZE_BYTES, COLUMN_BYTES_DOWNLOADED_SO_FAR});
        synchronized (rows) {
            for (Row row : rows) {
                if (query.matches(row.id)) {
                    int raw = row.rawStatus;
                    int status = raw == 190 ? STATUS_PENDING : raw == 192 ? STATUS_RUNNING : raw == 200 ? STATUS_SUCCESSFUL : STATUS_FAILED;
                    cursor.addRow(new Object[] {row.id, row.uri.toString(), status, raw, row.visibility, row.total, row.downloaded});
                }
            }
        }
        return cursor;
    }

    private void download(Row row) {
        row.rawStatus = 192;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(row.uri.toString()).openConnection();
            int code = connection.getResponseCode();
            if (code != 200) {
                row.rawStatus = code;
            } else {
                row.total = connection.getContentLengthLong();
                row.file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(row.file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; !row.removed && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        row.downloaded += n;
                    }
                }
                row.rawStatus = 200;
            }
        } catch (IOException e) {
            row.rawStatus = 495;
        }
        if (row.removed) {
            row.file.delete();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> context.sendBroadcast(new Intent(ACTION_DOWNLOAD_COMPLETE).putExtra(EXTRA_DOWNLOAD_ID, row.id)));
        }
    }

    private static final class Row {
        long id;
        final Uri uri;
        final File file;
        final int visibility;
        volatile int rawStatus = 190;
        volatile long total = -1;
        volatile long downloaded;
        volatile boolean removed;

        Row(Request request) {
            uri = request.uri;
            file = request.destination;
            visibility = request.visibility;
        }
    }

    public static class Request {
        private final Uri uri;
        private File destination;
        private int visibility = VISIBILITY_VISIBLE;

        public Request(Uri uri) {
            this.uri = uri;
        }

        public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            destination = new File(Environment.getExternalStoragePublicDirectory(dirType), subPath);
            return this;
        }

        public Request setShowRunningNotification(boolean show) {
            visibility = show ? VISIBILITY_VISIBLE : VISIBILITY_HIDDEN;
            return this;
        }

        /** There is no downloads list here to show the row in. */
        public Request setVisibleInDownloadsUi(boolean visible) {
            return this;
        }
    }

    public static class Query {
        private long[] ids;

        public Query setFilterById(long... ids) {
            this.ids = ids;
            return this;
        }

        boolean matches(long id) {
            if (ids == null) {
                return true;
            }
            for (long each : ids) {
                if (each == id) {
                    return true;
                }
            }
            return false;
        }
    }
}
