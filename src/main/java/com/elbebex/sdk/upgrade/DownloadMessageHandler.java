package com.elbebex.sdk.upgrade;

import android.os.Message;

import com.elbebex.dm.DownloadManager;

/**
 * what=3: the download is complete, the chain goes on.
 * what=4 from WarningAct or DownloadAct: arg1 1 = start the download now; 0 = no download, the chain ends here.
 */
final class DownloadMessageHandler extends StrategyHandler
{
    final DownloadStrategy strategy;

    DownloadMessageHandler(final DownloadStrategy strategy, final int[] array) {
        super(array);
        this.strategy = strategy;
    }

    @Override
    public final void handleMessage(final Message message) {
        if (message.what == 4 && message.arg1 == 1) {
            // Bits 6-8 of strategyType pick the notification. For example, 0x40 gives 1 (shown)
            // and 0x80 gives 2 (not shown).
            final boolean showNotification = (this.strategy.strategyType & 0x1C0) >> 6 == 1;
            this.strategy.enqueueDownload(showNotification, new DownloadManager(UpgradeManager.getContext()));
            // Returns before unregistering, because the handler must stay to receive the what=3
            // completion.
            return;
        }
        UpgradeManager.unregisterHandler(this.strategy.downloadHandler);
        if (message.what == 3) {
            this.strategy.runNext();
        }
    }
}
