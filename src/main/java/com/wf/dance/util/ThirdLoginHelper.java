/*
 * Starts a WeChat login. If WeChat is not installed it shows a toast and stops. Otherwise it
 * creates a WeChat api, registers the app id and sends an authorization request for the user-info
 * scope. The result is not handled here.
 */
package com.wf.dance.util;

import android.content.Context;
import android.os.StrictMode;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.wf.dance.ui.activity.WXEntryActivity;

/**
 *
 * 第三方登陆，微信
 *
 */

public class ThirdLoginHelper {

    public void weixingLogin(Context context){
        if (!ShareUtil.checkApp(context, "com.tencent.mm")) {
            Toast.makeText(context, "请先安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sets a permit-all StrictMode thread policy on the calling thread before the SDK calls;
        // it stays in force for that thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        IWXAPI api = WXAPIFactory.createWXAPI(context, WXEntryActivity.wxAppId, false);
        api.registerApp(WXEntryActivity.wxAppId);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value is sent with the request and comes back in the WeChat response.
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
