/*
 * Handles the check result message (type 1). When the server reports a newer version it stores the
 * record under its check point and starts the strategy chain. In every case it records a stats
 * event, unregisters the manager's result handler and clears the checking flag, so a new check can
 * start.
 */
package com.elbebex.sdk.upgrade;

import android.os.Message;

import com.wifi.openapi.common.log.WkLog;

final class CheckResultHandler extends StrategyHandler
{
    final UpgradeManager manager;
    
    CheckResultHandler(final UpgradeManager manager, final int[] messageTypes) {
        super(messageTypes);
        this.manager = manager;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        String eventId;
        if (message.obj != null) {
            final UpgradeRecord upgradeRecord = (UpgradeRecord)message.obj;
            WkLog.d("mInstance.checkPoint " + upgradeRecord.checkPoint);
            final int currentVersion = VersionUtils.getVersionCode(UpgradeManager.getContext());
            // Needs retCode "0" and a server versionCode above the installed one; the same or an
            // older version counts as no upgrade.
            if ("0".equals(upgradeRecord.retCode) && currentVersion < upgradeRecord.versionCode) {
                // Stored before the chain starts because later steps look the record up by check
                // point.
                UpgradeManager.instance.upgradeInfos.put( upgradeRecord.checkPoint,  upgradeRecord);
                // For example alertStyle 1, downloadStyle 2 and strategyOrder 1 pack into 8 | 128
                // | 1 = 137.
                WkLog.d("strategyOrder =" +  upgradeRecord.strategyOrder + " alertStyle=" +  upgradeRecord.alertStyle + " downloadStyle=" +  upgradeRecord.downloadStyle);
                // strategy type: order in bits 0-2, alert style in bits 3-5, download style in bits 6-8
                new DispatchStrategy( upgradeRecord.alertStyle << 3 |  upgradeRecord.downloadStyle << 6 |  upgradeRecord.strategyOrder,  upgradeRecord.checkPoint).execute();
                eventId = "upgrade_1012";
            }
            else {
                eventId = "upgrade_1013";
            }
        }
        else {
            eventId = "upgrade_1014";
        }
        StatsUtils.onEvent(eventId);
        UpgradeManager.unregisterHandler(this.manager.resultHandler);
        this.manager.checking = false;
    }
}
