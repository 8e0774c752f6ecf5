// Stands in for the vendor SDK's configuration entry: keeps the app's keys and starts the upgrade module.
package com.wifi.openapi;

import android.content.Context;

import com.elbebex.sdk.upgrade.UpgradeApi;
import com.elbebex.sdk.upgrade.UpgradeConfig;
import com.wifi.openapi.common.WKCommon;

public final class WKConfig {

    public static void init(Context context, String appId, String aesKey, String aesIv, String md5Key, String channel) {
        WKCommon.getInstance().init(appId, aesKey, aesIv, md5Key, channel);
        UpgradeApi.init(context, new UpgradeConfig());
    }
}
