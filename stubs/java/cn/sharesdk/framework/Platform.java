// Stands in for ShareSDK's Platform: sign-in to one platform. showUser authorises the account registered
// with ShareSDK.registerAccount for this platform and reports it to the listener on the main thread, or
// reports a cancel when none is registered. Sign-ins last until the next MobSDK.init.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    /** The action showUser reports. */
    public static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private volatile PlatformDb mDb;
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public boolean isAuthValid() {
        return mDb != null;
    }

    /** The signed-in account; null before the first sign-in. */
    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** The stand-in signs in the same way with or without single sign-on. */
    public void SSOSetting(boolean disable) {
    }

    /** Signs in and reports the account; account null means the one registered for this platform. */
    public void showUser(String account) {
        PlatformDb registered = ShareSDK.registeredAccount(mName);
        PlatformActionListener listener = mListener;
        Handler main = new Handler(Looper.getMainLooper());
        if (registered == null) {
            main.post(() -> listener.onCancel(this, ACTION_USER_INFOR));
            return;
        }
        mDb = new PlatformDb(mName, registered.getUserId(), registered.getUserName(), registered.getUserIcon(),
                registered.getUserGender(), UUID.randomUUID().toString().replace("-", ""));
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", mDb.getUserId());
        res.put("nickname", mDb.getUserName());
        res.put("icon", mDb.getUserIcon());
        res.put("gender", mDb.getUserGender());
        main.post(() -> listener.onComplete(this, ACTION_USER_INFOR, res));
    }
}
