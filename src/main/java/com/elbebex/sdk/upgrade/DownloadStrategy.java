/*
 * Downloads the upgrade APK for a check point through the download manager. It runs a hidden
 * download, a visible one, or opens a screen that handles it, and hands over to the next step once
 * the file is present. The record stored by CheckResultHandler supplies the URL and file name. The
 * receiver reports completion through UpgradeManager as message type 3, and the registered handler
 * takes types 3 and 4.
 */
package com.elbebex.sdk.upgrade;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.elbebex.dm.DownloadManager;
import com.elbebex.sdk.upgrade.ui.DownloadAct;
import com.elbebex.sdk.upgrade.ui.WarningAct;
import com.wifi.openapi.common.log.WkLog;

public final class DownloadStrategy extends BaseStrategy
{
    /**
     * Id of the download this step enqueued or resumed, -1 until then; the receiver compares
     * broadcasts against it.
     */
    long downloadId;
    StrategyHandler downloadHandler;
    BroadcastReceiver downloadReceiver;
    /**
     * Set in execute from the record stored for the check point. The download methods dereference
     * it, so a record must have been stored first.
     */
    private UpgradeRecord upgradeInfo;
    
    public DownloadStrategy(final int strategyType, final String checkPoint) {
        super(strategyType, checkPoint);
        this.downloadId = -1L;
        this.downloadHandler = new DownloadMessageHandler(this, new int[] { 3, 4 });
        this.downloadReceiver = new DownloadCompleteReceiver(this);
    }
    @Override
    public final void execute() {
        WkLog.d("DownloadStyleStrategy " + this.strategyType);
        this.upgradeInfo =  UpgradeManager.findUpgradeInfo(this.checkPoint);
        UpgradeManager.registerHandler(this.downloadHandler);
        // Bits 6-8 hold the download style: 0 downloads without a notification, 1 with one, and 2
        // opens the download screen. Other values leave the handler registered and start nothing.
        final int downloadStyle = (this.strategyType & 0x1C0) >> 6;
        if (downloadStyle == 0) {
            this.startDownload(false);
        }
        else if (downloadStyle == 1) {
            this.startDownload(true);
        }
        else if (downloadStyle == 2) {
            StatsUtils.onEvent("upgrade_1022");
            final Intent intent = new Intent(UpgradeManager.getContext(), DownloadAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("checkPoint", this.checkPoint);
            UiUtils.startActivity(UpgradeManager.getContext(), intent);
        }
    }
    
    private void startDownload(final boolean showNotification) {
        WkLog.d("startDownload " + showNotification);
        StatsUtils.onEvent("upgrade_1015");
        // A file already downloaded skips the download; the handler is unregistered and the chain
        // moves on.
        if (ApkUtils.isApkDownloaded(upgradeInfo)) {
            StatsUtils.onEvent("upgrade_1016");
            UpgradeManager.unregisterHandler(downloadHandler);
            super.runNext();
        }
        else if (!UpgradeManager.isUpgradeStarted() && NetworkUtils.isMobileNetwork(UpgradeManager.getContext())) {
            final Intent intent = new Intent(UpgradeManager.getContext(), WarningAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("checkPoint", this.checkPoint);
            UiUtils.startActivity(UpgradeManager.getContext(), intent);
        }
        else {
            final DownloadRecord record = ApkUtils.findDownload(upgradeInfo.downloadUrl);
            int visible;
            if (showNotification) {
                visible = DownloadManager.VISIBILITY_VISIBLE;
            }
            else {
                visible = DownloadManager.VISIBILITY_HIDDEN;
            }
            final DownloadManager downloadManager = new DownloadManager(UpgradeManager.getContext());
            WkLog.d("di download visible " + visible);
            // An earlier download for the same URL is resumed only if its status lies in 188 to
            // 196 inclusive and it used the same visibility. For example, a hidden earlier
            // download is not resumed when a visible one is wanted.
            if (record != null && record.status >= 188 && record.status <= 196 && record.visible == visible) {
                downloadManager.resumeDownload(record.id);
                this.downloadId = record.id;
                StatsUtils.onEvent("upgrade_1030");
                UpgradeManager.getContext().registerReceiver(this.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
            }
            else {
                // Any other earlier record is removed before a new one is queued, so the old entry
                // does not stay beside it.
                if (record != null) {
                    StatsUtils.onEvent("upgrade_1018");
                    downloadManager.remove(record.id);
                }
                this.enqueueDownload(showNotification, downloadManager);
            }
        }
    }
    
    final void enqueueDownload(final boolean showRunningNotification, final DownloadManager downloadManager) {
        StatsUtils.onEvent("upgrade_1017");
        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(upgradeInfo.downloadUrl));
        // Saves into the public Downloads directory under the record's APK file name, the same
        // path InstallStrategy reads.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, upgradeInfo.getApkFileName());
        request.setShowRunningNotification(showRunningNotification);
        request.setVisibleInDownloadsUi(true);
        this.downloadId = downloadManager.enqueue(request);
        // The receiver is registered only when enqueue returned a real id; with -1 no completion
        // is awaited.
        if (this.downloadId != -1L) {
            StatsUtils.onEvent("upgrade_1019");
            UpgradeManager.getContext().registerReceiver(this.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        }
    }
    
    @Override
    public final void createNext() {
        // Order 0 downloads first, so the alert follows; other orders go on to install.
        if ((this.strategyType & 0x7) == 0x0) {
            this.delegate = new AlertStrategy(this.strategyType, this.checkPoint);
        }
        else {
            this.delegate = new InstallStrategy(this.strategyType, this.checkPoint);
        }
    }
}
