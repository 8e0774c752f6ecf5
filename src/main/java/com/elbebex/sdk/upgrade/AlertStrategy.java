/*
 * One step of the upgrade strategy chain, deciding whether to show an alert screen. It reads the
 * alert style from bits 3-5 of the strategy type and the step order from bits 0-2.
 */
package com.elbebex.sdk.upgrade;

import android.content.Intent;

import com.elbebex.sdk.upgrade.ui.AlertActivity;
import com.wifi.openapi.common.log.WkLog;

public final class AlertStrategy extends BaseStrategy
{
    /**
     * Receives message type 2 once showAlert registers it with UpgradeManager.
     */
    StrategyHandler alertHandler;
    
    public AlertStrategy(final int strategyType, final String checkPoint) {
        super(strategyType, checkPoint);
        this.alertHandler = new AlertMessageHandler(this, new int[] { 2 });
    }

    @Override
    public final void execute() {
        // Style 0 skips straight to the next step and styles 1 and 2 both open the alert screen.
        // Any other value does nothing, so the chain stops here.
        final int alertStyle = (this.strategyType & 0x38) >> 3;
        if (alertStyle == 0) {
            super.runNext();
        }
        else if (alertStyle == 1) {
            this.showAlert();
        }
        else if (alertStyle == 2) {
            this.showAlert();
        }
    }
    
    private void showAlert() {
        WkLog.d("context " + UpgradeManager.getContext());
        // Registered before the screen starts so that a type 2 message finds a handler.
        UpgradeManager.registerHandler(this.alertHandler);
        final Intent intent = new Intent(UpgradeManager.getContext(), AlertActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("checkPoint", this.checkPoint);
        intent.putExtra("strategyType", this.strategyType);
        UiUtils.startActivity(UpgradeManager.getContext(), intent);
    }
    
    @Override
    public final void createNext() {
        // Order 1 runs the alert before the download, so the download follows. In order 0 this
        // step is reached after the download, so install follows.
        if ((this.strategyType & 0x7) == 0x1) {
            this.delegate = new DownloadStrategy(this.strategyType, this.checkPoint);
        }
        else {
            this.delegate = new InstallStrategy(this.strategyType, this.checkPoint);
        }
    }
}
