/*
 * Public entry point of the upgrade SDK. init stores the context and configuration once, and
 * checks and listener changes are then passed to UpgradeManager. Before a successful init, those
 * calls throw UnsupportedOperationException.
 */
package com.elbebex.sdk.upgrade;

import android.content.Context;

import com.elbebex.sdk.upgrade.openapi.UpgradeInfo;
import com.elbebex.sdk.upgrade.openapi.UpgradeStateListener;
import com.wifi.openapi.common.log.WkLog;

public final class UpgradeApi
{
    private static boolean initialized;
    private static Context mContext;
    
    public static void checkWithPoint(final String checkPoint, final boolean showProgress) {
        doCheck(checkPoint, showProgress);
    }
    
    private static void doCheck(final String checkPoint, final boolean showProgress) {
        if (!UpgradeApi.initialized) {
            throw new UnsupportedOperationException("please init first !!!");
        }
        StatsUtils.onEvent("upgrade_1001");
        UpgradeManager.getInstance().startCheck(checkPoint, showProgress);
    }
    
    /**
     * Reads the record stored under the "init" check point, the one checkUpgrade uses. Until a
     * newer version is found it returns an info with nothing copied in.
     */
    public static UpgradeInfo getUpgradeInfo() {
        return UpgradeManager.getUpgradeInfo("init");
    }
    
    public static UpgradeInfo getUpgradeInfoFor(final String checkPoint) {
        return UpgradeManager.getUpgradeInfo(checkPoint);
    }
    
    public static synchronized boolean init(final Context context, final UpgradeConfig upgradeConfig) {
        // A second call returns true without applying its context or config.
        if (UpgradeApi.initialized) {
            return true;
        }
        // The application context is preferred, and if it is null the given context is used. With
        // no context at all, init returns false and the SDK stays uninitialized.
        Context applicationContext = null;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
        UpgradeApi.mContext = applicationContext;
        if (UpgradeApi.mContext == null) {
            UpgradeApi.mContext = context;
        }
        WkLog.d("mContext " + UpgradeApi.mContext);
        if (UpgradeApi.mContext == null) {
            WkLog.e("init failed because context is null");
            return false;
        }
        UpgradeApi.initialized = true;
        UpgradeManager.init(UpgradeApi.mContext,  upgradeConfig);
        return true;
    }
    
    /**
     * Checks the "init" check point in the background, without a progress screen.
     */
    public static void checkUpgrade() {
        doCheck("init", false);
    }

    public static synchronized void registUpgradeStateListener(final UpgradeStateListener upgradeListener) {
        if (UpgradeApi.initialized) {
            UpgradeManager.setUpgradeStateListener( upgradeListener);
            return;
        }
        throw new UnsupportedOperationException("please init first !!!");
    }
    
    public static synchronized void unRegistUpgradeStateListener() {
        if (UpgradeApi.initialized) {
            UpgradeManager.setUpgradeStateListener( null);
            return;
        }
        throw new UnsupportedOperationException("please init first !!!");
    }
}
