package com.wf.dance.api;

import com.wf.dance.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the sign-in SDK's results (WkEntryActivity) on to the screens that wait for them.
 */
public class WifiSdkManager {

    private static WifiSdkManager sInstance;

    private final List<LoginSdkListener> mLoginListeners = new ArrayList<>();

    public static synchronized WifiSdkManager getInstance() {
        if (sInstance == null) {
            sInstance = new WifiSdkManager();
        }
        return sInstance;
    }

    public void registerLoginListener(LoginSdkListener listener) {
        // Registering the same listener twice is ignored, so it is called once per result.
        if (!mLoginListeners.contains(listener)) {
            mLoginListeners.add(listener);
        }
    }

    public void unRegisterLoginListener(LoginSdkListener listener) {
        // Removing a listener that was never registered does nothing.
        mLoginListeners.remove(listener);
    }

    /**
     * 0 = success. A listener may unregister itself while being called.
     */
    public void updateLoginCode(int resultCode) {
        // Listeners run in registration order on the caller's thread.
        for (LoginSdkListener listener : new ArrayList<>(mLoginListeners)) {
            listener.onLogin(resultCode);
        }
    }

    /**
     * No screen waits for pay results; the code is logged.
     */
    public void updatePayCode(int resultCode) {
        LogUtil.D("pay resultCode:" + resultCode);
    }

    public interface LoginSdkListener {
        void onLogin(int resultCode);
    }
}
