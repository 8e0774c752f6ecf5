// Stands in for com.elbebex.auth's openapi.WkLogin: the sign-in request. The sign-in service authorises
// the account registered with WkServer.registerAccount and answers, as the real service does, by starting
// the app's WkEntryActivity with a WkSDKResp: "login" with a new auth code, or with no code and an error
// when no account is registered.
package com.elbebex.auth.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.elbebex.auth.server.WkServer;
import com.elbebex.auth.stub.WkSDKResp;

public class WkLogin {

    public static void login(Activity activity) {
        String code = WkServer.issueCode();
        WkSDKResp resp = code != null ? new WkSDKResp("login", code, 0, null)
                : new WkSDKResp("login", null, -1, "没有可授权的账号");
        activity.startActivity(resp.encode(new Intent().setClassName(activity, entryActivity(activity))));
    }

    private static String entryActivity(Activity activity) {
        try {
            for (ActivityInfo info : activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.endsWith(".WkEntryActivity")) {
                    return info.name;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        throw new IllegalStateException("no WkEntryActivity in the manifest");
    }
}
