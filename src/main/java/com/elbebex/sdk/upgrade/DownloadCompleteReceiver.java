/*
 * Listens for download-complete broadcasts and checks whether the finished download is the one its
 * DownloadStrategy started. If so and the status is successful, it unregisters itself and
 * dispatches message type 3, which the strategy's download handler is registered to receive.
 */
package com.elbebex.sdk.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Message;

import com.elbebex.dm.DownloadManager;
import com.wifi.openapi.common.log.WkLog;

final class DownloadCompleteReceiver extends BroadcastReceiver
{
    final DownloadStrategy strategy;
    
    DownloadCompleteReceiver(final DownloadStrategy strategy) {
        this.strategy = strategy;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // A broadcast without the id extra reads as 0 here.
        if (this.strategy.downloadId == intent.getLongExtra("extra_download_id", 0L)) {
            StatsUtils.onEvent("upgrade_1009");
            final DownloadManager downloadManager = new DownloadManager(context);
            final DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(new long[] { this.strategy.downloadId });
            final Cursor cursor = downloadManager.query(query);
            if (cursor != null) {
                try {
                    // An empty cursor means the download manager has no row for the id, so nothing
                    // happens.
                    if (cursor.moveToFirst()) {
                        final int status = cursor.getInt(cursor.getColumnIndex("status"));
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            UpgradeManager.getContext().unregisterReceiver(this.strategy.downloadReceiver);
                            final Message message = new Message();
                            message.what = 3;
                            UpgradeManager.dispatchMessage(message);
                        }
                        else {
                            // Any other status leaves the receiver registered, so a later
                            // broadcast for the same id is checked again.
                            WkLog.d("bind app download status:%s", status);
                        }
                    }
                }
                catch (Exception ex) {
                    // Query failures are ignored, and the finally block still closes the cursor.
                    return;
                }
                finally {
                    cursor.close();
                }
            }
        }
    }
}
