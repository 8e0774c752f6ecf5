package com.elbebex.sdk.upgrade;

/** The check response, as UpgradeCheckTask reads it. */
public final class UpgradeRecord
{
    public String alertMessage;
    public int alertStyle;
    public String alertTitle;
    public String apkMD5;
    public long apkSize;
    public String cancelString;
    public String checkPoint;
    public String confirmString;
    public int downloadStyle;
    public String downloadUrl;
    public String retCode;
    public String retMsg;
    public int strategyOrder;
    public int versionCode;
    public String versionName;

    /** Where the APK of this version is saved, in the public Downloads directory. */
    final String getApkFileName() {
        // For example "com.example.app_120.apk". ApkUtils.isApkDownloaded looks for this same
        // name.
        return UpgradeManager.getContext().getPackageName() + "_" + this.versionCode + ".apk";
    }
}
