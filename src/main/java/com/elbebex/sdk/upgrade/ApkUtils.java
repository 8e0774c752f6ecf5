/*
 * Answers the upgrade's file questions: whether this version's APK already sits in the public
 * Downloads directory with the server's MD5, what the download manager holds for a url, and
 * whether an archive is the host app's own package. isApkDownloaded names the file through
 * UpgradeRecord.getApkFileName and checks it with Md5Utils.fileMd5, while findDownload reads the
 * manager's rows into a DownloadRecord.
 */
package com.elbebex.sdk.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Environment;

import com.elbebex.dm.DownloadManager;

import java.io.File;

public final class ApkUtils
{
    /** The APK of this version is already in the public Downloads directory, with the server's MD5. */
    static boolean isApkDownloaded(final UpgradeRecord record) {
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), record.getApkFileName());
        // fileMd5 returns null when the file can't be read, and equalsIgnoreCase(null) is false,
        // so an unreadable file counts as not downloaded; ignoring case lets an upper-case server
        // MD5 match the lower-case hex.
        return file.exists() && record.apkMD5.equalsIgnoreCase(Md5Utils.fileMd5(file));
    }

    /** The newest download of this url, or null when there is none. */
    public static DownloadRecord findDownload(final String url) {
        final Cursor cursor = new DownloadManager(UpgradeManager.getContext()).query(new DownloadManager.Query());
        DownloadRecord record = null;
        try {
            // The query has no filter, so every row is compared; each match overwrites the one
            // before, and the result is the last matching row in cursor order.
            while (cursor.moveToNext()) {
                if (url.equals(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))) {
                    record = new DownloadRecord();
                    record.id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    record.status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_RAW_STATUS));
                    record.visible = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_VISIBILITY));
                    record.total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    record.downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                }
            }
        }
        finally {
            // Closing in finally frees the cursor even when a column lookup throws.
            cursor.close();
        }
        return record;
    }

    /** The archive is an APK of the host app itself. */
    static boolean verifyApk(final Context context, final String apkPath) {
        final PackageInfo info = getApkPackageInfo(context, apkPath);
        // A null PackageInfo means the archive could not be parsed as a package, which also fails
        // the check.
        return info != null && context.getPackageName().equals(info.packageName);
    }

    static PackageInfo getApkPackageInfo(final Context context, final String apkPath) {
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
    }
}
