package com.elbebex.sdk.upgrade;

import android.os.Message;

/** what=2 from AlertActivity: arg1 1 = confirmed, the chain goes on; 0 = cancelled, it ends here. */
final class AlertMessageHandler extends StrategyHandler
{
    final AlertStrategy strategy;

    AlertMessageHandler(final AlertStrategy strategy, final int[] array) {
        super(array);
        this.strategy = strategy;
    }

    @Override
    public final void handleMessage(final Message message) {
        // Unregistered on either answer, so this step takes only one reply.
        UpgradeManager.unregisterHandler(this.strategy.alertHandler);
        if (message.arg1 == 1) {
            this.strategy.runNext();
        }
    }
}
