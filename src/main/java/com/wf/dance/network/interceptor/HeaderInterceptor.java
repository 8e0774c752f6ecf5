/*
 * Adds the app's identity headers to every outgoing OkHttp request before passing it down the
 * chain. It reads the current user from UserManager on each call. A user with a non-empty id gets
 * user id, token, security code, UUID and device id headers. Anyone else is sent as user "0" with
 * no token header.
 */
package com.wf.dance.network.interceptor;

import com.wf.dance.api.SettingManager;
import com.wf.dance.api.UserManager;
import com.wf.dance.base.BaseHeaderParams;
import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.util.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        UserInfoBean infoBean = UserManager.getInstance().getUserInfo();
        chain.request();
        Request.Builder builder = chain.request().newBuilder();
        // addHeader appends rather than replaces, so a Content-Type already on the request is kept
        // alongside this one.
        builder.addHeader("Content-Type", "application/json");
        Request request;
        if (infoBean != null && !TextUtils.isEmpty(infoBean.getUserId())) {
            String userId = infoBean.getUserId();
            String token = infoBean.getAccessToken();
            if (TextUtils.isEmpty(userId)) {
                userId = "0";
            }
            // A logged-in user with no stored token still sends an X-Token header, with the value
            // "0".
            if (TextUtils.isEmpty(token)) {
                token = "0";
            }
            request = builder.addHeader("X-Security", BaseHeaderParams.getSecurityCode())
                    .addHeader("X-User-ID", userId)
                    .addHeader("X-Token", token)
                    .addHeader("X-UUID", BaseHeaderParams.getUUid())
                    .addHeader("X-Device-ID", SettingManager.getInstance().getDeviceId())
                    .build();
        } else {
            // Guest requests carry the same security, UUID and device headers but omit X-Token
            // entirely.
            request = builder.addHeader("X-Security", BaseHeaderParams.getSecurityCode())
                    .addHeader("X-User-ID", "0")
                    .addHeader("X-UUID", BaseHeaderParams.getUUid())
                    .addHeader("X-Device-ID", SettingManager.getInstance().getDeviceId())
                    .build();
        }
        return chain.proceed(request);
    }


}
