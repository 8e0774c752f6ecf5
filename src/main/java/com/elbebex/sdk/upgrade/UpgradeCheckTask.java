/*
 * Queries the upgrade server for one check point on a background thread and turns the JSON reply
 * into an UpgradeRecord. The request carries signed parameters, and if it throws it is repeated
 * against a fixed address for the same host. On the main thread the result goes to the registered
 * state listener and then to the callback; it is null when there was no reply or it could not be
 * parsed.
 */
package com.elbebex.sdk.upgrade;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.elbebex.sdk.upgrade.build.Builder;
import com.elbebex.sdk.upgrade.openapi.UpgradeStateListener;
import com.elbebex.sdk.upgrade.server.WkUpgradeServer;
import com.wifi.openapi.common.log.WkLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpgradeCheckTask extends AsyncTask
{
    private Map hostIpMap;
    private CheckCallback callback;
    private String checkPoint;
    /**
     * Stays null unless a non-empty reply parses as JSON.
     */
    private UpgradeRecord result;
    
    public UpgradeCheckTask(final String checkPoint, final CheckCallback callback) {
        this.hostIpMap = new HashMap();
        this.callback = callback;
        this.checkPoint = checkPoint;
        // fixed addresses used to retry when the request by host name fails
        this.hostIpMap.put("api-open.sdkvendor.example", "203.0.113.5");
        this.hostIpMap.put("api-opentest.sdkvendor.example", "203.0.113.118");
    }
    
    /**
     * Swaps the URL's host for its mapped address when one exists, otherwise keeps the URL, and
     * passes the original host name as the third argument. Any failure is logged with the
     * exception's class and message, recorded as an event, and returns "", so the caller treats it
     * as no reply.
     */
    private String requestViaHost(final String requestUrl) {
        final String host = Uri.parse(requestUrl).getHost();
        try {
            final String ip = (String) this.hostIpMap.get(host);
            final String url = !TextUtils.isEmpty(ip) ? requestUrl.replaceFirst(host, ip) : requestUrl;
            return HttpUtils.request(url, HttpUtils.encodeParams(this.buildSignedParams()), host);
        }
        catch (Exception ex) {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            final String name = ex.getClass().getName();
            WkLog.e("errName " + name + " errMsg " + ex.getMessage());
            hashMap.put("ErrName", name);
            hashMap.put("ErrMsg", ex.getMessage());
            StatsUtils.onEventWithParams(hashMap, "upgrade_1036");
            return "";
        }
    }
    
    private Integer requestUpgradeInfo() {
        String url = "https://api-open.sdkvendor.example/command/sec.do";
        // Debuggable builds use the test server instead of the production one.
        if (Builder.isDebuggable()) {
            url = "http://api-opentest.sdkvendor.example/command/sec.do";
        }
        String response;
        try {
            // The direct request passes an empty third argument, unlike the retry, which passes
            // the host name.
            response = HttpUtils.request(url, HttpUtils.encodeParams(buildSignedParams()), "");
        }
        catch (Exception ex) {
            response = requestViaHost(url);
        }
        WkLog.d("get result from server " + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                final JSONObject jsonObject = new JSONObject(response);
                (result = new UpgradeRecord()).alertMessage = jsonObject.optString("upgradeBody");
                result.alertStyle = jsonObject.optInt("style");
                result.alertTitle = jsonObject.optString("upgradeTitle");
                result.apkMD5 = jsonObject.optString("md5");
                result.apkSize = jsonObject.optLong("size");
                result.cancelString = jsonObject.optString("cancelTitle");
                result.checkPoint = jsonObject.optString("checkPoint");
                result.confirmString = jsonObject.optString("confirmTitle");
                result.downloadStyle = jsonObject.optInt("processStyle");
                result.downloadUrl = jsonObject.optString("url");
                result.retCode = jsonObject.optString("retCd");
                result.retMsg = jsonObject.optString("retMsg");
                result.strategyOrder = jsonObject.optInt("seq");
                result.versionCode = jsonObject.optInt("versionCode");
                result.versionName = jsonObject.optString("versionName");
                StatsUtils.onEvent("upgrade_1005");
                // Returns 1 for a parsed reply, 30 for unparsable JSON and 10 for an empty reply.
                return 1;
            }
            catch (JSONException ex) {
                result = null;
                StatsUtils.onEvent("upgrade_1006");
                return 30;
            }
        }
        StatsUtils.onEvent("upgrade_1004");
        return 10;
    }

    /**
     * Puts the check point in a map, adds the common public parameters and signs the whole set.
     * The retry calls this again, so its parameters are rebuilt and signed again.
     */
    private HashMap buildSignedParams() {
        final HashMap hashMap = new HashMap();
        hashMap.put("checkPoint", checkPoint);
        final WkUpgradeServer wkUpgradeServer = new WkUpgradeServer(UpgradeManager.getContext());
        return wkUpgradeServer.signParams("OP0001", wkUpgradeServer.getPublicParams(hashMap));
    }

    @Override
    protected final Object doInBackground(final Object[] array) {
        return requestUpgradeInfo();
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        // Runs on the main thread after doInBackground. For a null or not-newer result, the
        // listener receives an info left as newly constructed.
        final UpgradeStateListener upgradeStateListener = UpgradeManager.getUpgradeStateListener();
        if (upgradeStateListener != null) {
            upgradeStateListener.onCheckFinish(UpgradeManager.toUpgradeInfo(this.result));
        }
        callback.onResult(this.result);
    }
}
