/*
 * Holds the SDK's shared state in one static instance: context, config, listener, the records
 * found per check point, the checking flag and a list of StrategyHandlers. Components talk through
 * it as a small message bus. Senders put a type in what, dispatchMessage hands a copy to the first
 * registered handler for that type, and handlers register before the step that leads to their
 * message. startCheck begins a check, which ends when CheckResultHandler receives message type 1.
 */
package com.elbebex.sdk.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.elbebex.sdk.upgrade.openapi.UpgradeInfo;
import com.elbebex.sdk.upgrade.openapi.UpgradeStateListener;
import com.elbebex.sdk.upgrade.ui.ProgressAct;
import com.wifi.openapi.common.WKCommon;
import com.wifi.openapi.common.data.DataAgent;
import com.wifi.openapi.common.log.WkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class UpgradeManager {
    /**
     * Created once in the static initializer; every static method works on this object.
     */
    static UpgradeManager instance;

    private UpgradeStateListener upgradeListener;

    private boolean upgradeStarted;

    /**
     * Kept in registration order, which matters because dispatchMessage stops at the first match.
     * A handler may be added twice, and remove takes out one copy only.
     */
    private ArrayList handlers;
    /**
     * Maps check point to UpgradeRecord; CheckResultHandler fills it only with records newer than
     * the installed version.
     */
    HashMap upgradeInfos;
    /**
     * True from a started network check until CheckResultHandler runs; while true, startCheck
     * refuses a new check.
     */
    boolean checking;
    /**
     * Listens for message type 1, the check result.
     */
    StrategyHandler resultHandler;
    private Context mContext;
    private UpgradeConfig config;

    private long downloadId;

    static {
        UpgradeManager.instance = new UpgradeManager();
    }

    public UpgradeManager() {
        this.checking = false;
        this.upgradeStarted = false;
        this.handlers = new ArrayList();
        this.upgradeInfos = new HashMap();
        this.downloadId = -1L;
        this.resultHandler = new CheckResultHandler(this, new int[] {
                1
        });
    }

    /**
     * Returns null when no newer version has been stored for the check point.
     */
    public static UpgradeRecord findUpgradeInfo(String checkPoint) {
        WkLog.d("mInstance.upgradeInfos " + UpgradeManager.instance.upgradeInfos + UpgradeManager.instance);
        return (UpgradeRecord) UpgradeManager.instance.upgradeInfos.get(checkPoint);
    }

    public static UpgradeInfo toUpgradeInfo(UpgradeRecord record) {
        UpgradeInfo info = new UpgradeInfo();
        final int currentVersion = VersionUtils.getVersionCode(UpgradeManager.instance.mContext);
        // Fields are copied only for a successful, newer record; otherwise the info is returned as
        // constructed.
        if (record != null && "0".equals(record.retCode) && currentVersion < record.versionCode) {
            info.alertMessage = record.alertMessage;
            info.alertTitle = record.alertTitle;
            info.apkMD5 = record.apkMD5;
            info.apkSize = record.apkSize;
            info.cancelString = record.cancelString;
            info.checkPoint = record.checkPoint;
            info.confirmString = record.confirmString;
            info.downloadUrl = record.downloadUrl;
            info.hasNewVersion = true;
            info.versionCode = record.versionCode;
            info.versionName = record.versionName;
            // Force upgrade needs both styles at 2, where download style 2 is the download screen
            // in DownloadStrategy.
            if (record.downloadStyle == 2 && record.alertStyle == 2) {
                info.isForceUpgrade = true;
            }
        }
        return info;
    }

    /**
     * Replaces the handler list, so handlers registered before this call are dropped.
     */
    public static void init(final Context mContext, final UpgradeConfig config) {
        UpgradeManager.instance.config = config;
        UpgradeManager.instance.mContext = mContext;
        UpgradeManager.instance.handlers = new ArrayList();
    }

    /**
     * Example: with handlers [resultHandler (1), downloadHandler (3, 4)], a type 3 message skips
     * the first, gives the second a copy and stops. A type that no handler lists is dropped.
     */
    public static void dispatchMessage(final Message message) {
        final Iterator<StrategyHandler> iterator = UpgradeManager.instance.handlers.iterator();
        while (iterator.hasNext()) {
            final StrategyHandler strategyHandler = iterator.next();
            final Iterator<Integer> typeIterator = strategyHandler.getMessageTypes().iterator();
            search: {
                while (typeIterator.hasNext()) {
                    final int messageType = typeIterator.next();
                    WkLog.d("disPatch message " + messageType + " msg.what " + message.what);
                    if (messageType == message.what) {
                        // A copy is sent so the caller's Message is not itself handed to the
                        // handler.
                        final Message copy = Message.obtain();
                        copy.copyFrom(message);
                        strategyHandler.sendMessage(copy);
                        break search;
                    }
                }
                continue;
            }
            // only the first handler that accepts the message receives it
            break;
        }
    }

    public static void registerHandler(final StrategyHandler strategyHandler) {
        UpgradeManager.instance.handlers.add(strategyHandler);
    }

    public static synchronized void setUpgradeStateListener(final UpgradeStateListener upgradeListener) {
        UpgradeManager.instance.upgradeListener = upgradeListener;
    }

    public static UpgradeInfo getUpgradeInfo(final String checkPoint) {
        return toUpgradeInfo(findUpgradeInfo(checkPoint));
    }

    /**
     * Sends the record as type 1, even when null, for the result handler that startCheck
     * registered.
     */
    public static void sendUpgradeInfo(final UpgradeRecord upgradeRecord) {
        WkLog.d("sendUpgradeInfo" + upgradeRecord);
        final Message message = new Message();
        message.what = 1;
        message.obj = upgradeRecord;
        dispatchMessage(message);
    }

    public static void unregisterHandler(final StrategyHandler strategyHandler) {
        UpgradeManager.instance.handlers.remove(strategyHandler);
    }

    public static UpgradeManager getInstance() {
        return UpgradeManager.instance;
    }

    public static UpgradeConfig getConfig() {
        return UpgradeManager.instance.config;
    }

    public static boolean isUpgradeStarted() {
        return UpgradeManager.instance.upgradeStarted;
    }

    public static synchronized UpgradeStateListener getUpgradeStateListener() {
        return UpgradeManager.instance.upgradeListener;
    }

    public static Context getContext() {
        return UpgradeManager.instance.mContext;
    }

    /**
     * Returns 1 when a check is already running and 0 otherwise, including when there is no
     * network.
     */
    public final synchronized int startCheck(final String checkPoint, final boolean showProgress) {
        int result = 0;
        if (this.checking) {
            if (showProgress) {
                UiUtils.showToast(this.mContext, ResourceUtils.getString("wk_upgrade_toast_is_checking", this.mContext));
            }
            StatsUtils.onEvent("upgrade_1002");
            result = 1;
        }
        else {
            // With no active or connecting network the check ends at once. The listener gets an
            // empty info, the checking flag stays false, and the event goes straight to the data
            // agent if one exists.
            final NetworkInfo activeNetworkInfo = ((ConnectivityManager) UpgradeManager.instance.mContext.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                final UpgradeStateListener upgradeStateListener = getUpgradeStateListener();
                if (upgradeStateListener != null) {
                    upgradeStateListener.onCheckFinish(toUpgradeInfo(null));
                }
                if (showProgress) {
                    UiUtils.showToast(this.mContext, ResourceUtils.getString("wk_upgrade_toast_no_network", this.mContext));
                }
                final DataAgent dataAgent = WKCommon.getInstance().getDataAgent();
                if (dataAgent != null) {
                    final HashMap params = StatsUtils.newEventParams();
                    params.put("id", "upgrade_1035");
                    dataAgent.onEvent("upgrade_base", params);
                }
            }
            else {
                StatsUtils.onEvent("upgrade_1003");
                // Set before anything starts, so a second call during this check is refused.
                this.checking = true;
                this.upgradeStarted = false;
                // Registered before the check starts so that the result message finds it.
                registerHandler(this.resultHandler);
                if (showProgress) {
                    final Intent intent = new Intent(UpgradeManager.instance.mContext, ProgressAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("checkPoint", checkPoint);
                    UiUtils.startActivity(UpgradeManager.instance.mContext, intent);
                }
                else {
                    // Without a progress screen, the check runs in the background and reports to
                    // DefaultCheckCallback.
                    new UpgradeCheckTask(checkPoint, new DefaultCheckCallback()).execute(new String[0]);
                }
            }
        }
        return result;
    }
}
