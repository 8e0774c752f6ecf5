package com.elbebex.sdk.upgrade.openapi;

/** The result of a check, for the app. hasNewVersion is false when there is no newer version (or no answer). */
public class UpgradeInfo
{
    /**
     * False also when the check got no answer, so it doesn't prove the app is current.
     */
    public boolean hasNewVersion;
    public boolean isForceUpgrade;
    public int versionCode;
    public String versionName;
    public String checkPoint;
    public String alertTitle;
    public String alertMessage;
    public String confirmString;
    public String cancelString;
    public String downloadUrl;
    public String apkMD5;
    public long apkSize;
}
