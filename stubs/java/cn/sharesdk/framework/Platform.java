// Stands in for ShareSDK's Platform: sign-in to one platform, and sharing to it (taken and reported done). showUser authorises the account registered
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
    /** The action share reports. */
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    /** What is shared: kept by name, as the platform's app would receive it. */
    public static class ShareParams extends HashMap<String, Object> {
        public void setShareType(int shareType) {
            put("shareType", shareType);
        }

        public void setTitle(String title) {
            put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            put("url", url);
        }
    }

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

    /** Takes the share and reports it done to the listener on the main thread. */
    public void share(ShareParams params) {
        PlatformActionListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this, ACTION_SHARE, params));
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
        // The token is a new random hex string on every sign-in, unlike ShareSDK, where the
        // platform issues it.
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
