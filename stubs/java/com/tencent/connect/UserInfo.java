// Stands in for the QQ SDK's com.tencent.connect.UserInfo: the profile of a session's QQ account. It
// answers, on the main thread, only for an account registered with registerAccount, and with an error
// otherwise.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {

    private static final Map<String, JSONObject> sAccounts = new HashMap<>();

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    /** Registers a QQ account by its openid, with the profile getUserInfo gives. */
    public static synchronized void registerAccount(String openId, String nickname, String figureUrl, String gender) {
        Map<String, String> profile = new HashMap<>();
        profile.put("nickname", nickname);
        profile.put("figureurl_qq_2", figureUrl);
        profile.put("gender", gender);
        sAccounts.put(openId, new JSONObject(profile));
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject profile;
        synchronized (UserInfo.class) {
            profile = sAccounts.get(mToken.getOpenId());
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (profile != null) {
                listener.onComplete(profile);
            } else {
                listener.onError(new UiError(-1));
            }
        });
    }
}
