/*
 * Entry step of the strategy chain. It does no work itself and only picks the first real step from
 * the order in bits 0-2 of the strategy type.
 */
package com.elbebex.sdk.upgrade;

import com.wifi.openapi.common.log.WkLog;

public final class DispatchStrategy extends BaseStrategy
{
    public DispatchStrategy(final int strategyType, final String checkPoint) {
        super(strategyType, checkPoint);
    }
    
    @Override
    public final void execute() {
        super.runNext();
    }
    
    @Override
    public final void createNext() {
        WkLog.d("strategy type = " + strategyType);
        final int order = this.strategyType & 0x7;
        WkLog.d("type =" + order);
        // Order 1 shows the alert first; orders 0 and 2-7 download first.
        if (order == 1) {
            this.delegate = new AlertStrategy(this.strategyType, this.checkPoint);
        }
        else {
            this.delegate = new DownloadStrategy(this.strategyType, this.checkPoint);
        }
    }
}
