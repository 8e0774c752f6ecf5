// Stands in for ShareSDK's PlatformDb: the account a platform is signed in with.
package cn.sharesdk.framework;

/**
 * Values are fixed at construction and held in memory only; ShareSDK's PlatformDb stores them
 * persistently.
 */
public class PlatformDb {

    private final String platformName;
    private final String userId;
    private final String userName;
    private final String userIcon;
    private final String userGender;
    private final String token;

    PlatformDb(String platformName, String userId, String userName, String userIcon, String userGender, String token) {
        this.platformName = platformName;
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userGender = userGender;
        this.token = token;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getToken() {
        return token;
    }
}
