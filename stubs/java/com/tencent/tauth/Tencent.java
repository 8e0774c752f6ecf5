// Stands in for the QQ SDK's com.tencent.tauth.Tencent: a QQ session and sharing. A share is taken and
// reported done to the listener on the main thread. The session is the token and openid the app sets;
// UserInfo answers for it only when that openid was registered there.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {

    private String mAccessToken;
    private long mExpiresAt;
    private String mOpenId;

    /**
     * This stub ignores appId and context; the real createInstance ties the session to that QQ app
     * id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        shareDone(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        shareDone(listener);
    }

    private static void shareDone(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject()));
    }

    /** This stand-in starts no QQ screen for a result, so there is never one to handle. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** expires is the token's lifetime in seconds. */
    public void setAccessToken(String token, String expires) {
        mAccessToken = token;
        mExpiresAt = System.currentTimeMillis() + Long.parseLong(expires) * 1000;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && mOpenId != null && System.currentTimeMillis() < mExpiresAt;
    }

    public QQToken getQQToken() {
        return new QQToken(mOpenId);
    }
}
