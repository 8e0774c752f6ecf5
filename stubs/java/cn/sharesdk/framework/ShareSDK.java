// Stands in for ShareSDK's ShareSDK: the platforms (Wechat.NAME, QQ.NAME) and the accounts their apps on
// this device are signed in with, registered by a test or the launcher.
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> sPlatforms = new HashMap<>();
    private static final Map<String, PlatformDb> sAccounts = new HashMap<>();

    /** The platform of that name, or null for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        if (!sPlatforms.containsKey(name) && (Wechat.NAME.equals(name) || QQ.NAME.equals(name))) {
            sPlatforms.put(name, new Platform(name));
        }
        return sPlatforms.get(name);
    }

    /** Signs the platform's app on this device in with this account; a null userId signs it out. */
    public static synchronized void registerAccount(String platformName, String userId, String userName,
                                                    String userIcon, String userGender) {
        if (userId == null) {
            sAccounts.remove(platformName);
        } else {
            sAccounts.put(platformName, new PlatformDb(platformName, userId, userName, userIcon, userGender, null));
        }
    }

    static synchronized PlatformDb registeredAccount(String platformName) {
        return sAccounts.get(platformName);
    }

    /** Forgets every sign-in, as a new process does. */
    public static synchronized void reset() {
        sPlatforms.clear();
    }
}
