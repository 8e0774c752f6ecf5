package com.elbebex.sdk.upgrade.server;

import android.content.Context;
import android.os.Build;

import com.elbebex.sdk.upgrade.AesCrypto;
import com.elbebex.sdk.upgrade.Md5Utils;
import com.elbebex.sdk.upgrade.VersionUtils;
import com.wifi.openapi.common.WKCommon;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;

/** Builds the server's request: the command's parameters with the app's public ones, encrypted and signed. */
public final class WkUpgradeServer
{
    private final Context context;

    public WkUpgradeServer(final Context context) {
        this.context = context;
    }

    /** Adds who is asking: the app, its channel and version, and the device's system and language. */
    public HashMap getPublicParams(final HashMap params) {
        final WKCommon common = WKCommon.getInstance();
        params.put("appId", common.getAppId());
        params.put("chanId", common.getChannel());
        params.put("pkgName", this.context.getPackageName());
        params.put("verCode", String.valueOf(VersionUtils.getVersionCode(this.context)));
        params.put("osVer", String.valueOf(Build.VERSION.SDK_INT));
        // The language only, such as "en", with no country.
        params.put("lang", Locale.getDefault().getLanguage());
        return params;
    }

    /**
     * The request as sent: appId, pid (the command), ed (the params as JSON, AES-encrypted with the app's key
     * and IV) and sign (MD5 of appId + pid + ed + the app's MD5 key).
     */
    public HashMap signParams(final String pid, final HashMap params) {
        final WKCommon common = WKCommon.getInstance();
        final String ed = AesCrypto.aesEncrypt(new JSONObject(params).toString(), common.getAesKey(), common.getAesIv());
        // A new map, so the command's params reach the server only inside ed.
        final HashMap<String, String> signed = new HashMap<String, String>();
        signed.put("appId", common.getAppId());
        signed.put("pid", pid);
        signed.put("ed", ed);
        // Joined without separators, in this order: appId, pid, ed, then the MD5 key. The server
        // must build the same string.
        signed.put("sign", Md5Utils.md5(common.getAppId() + pid + ed + common.getMd5Key()));
        return signed;
    }
}
