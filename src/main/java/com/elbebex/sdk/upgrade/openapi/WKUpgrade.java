package com.elbebex.sdk.upgrade.openapi;

import com.elbebex.sdk.upgrade.UpgradeApi;

/** The app's calls into the upgrade module, which WKConfig.init has started. */
public final class WKUpgrade
{
    public static void registUpgradeStateListener(final UpgradeStateListener listener) {
        // Without a listener, AlertActivity uses a no-op one.
        UpgradeApi.registUpgradeStateListener(listener);
    }

    public static void checkUpgrade() {
        UpgradeApi.checkUpgrade();
    }
}
