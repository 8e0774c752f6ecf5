/*
 * Final step of the chain, run on the downloaded APK in the public Downloads directory. It checks
 * the file against the server's MD5 and an APK check and starts the system installer if both pass.
 * Otherwise it reports the failure and deletes the file, and when no file exists it does nothing.
 */
package com.elbebex.sdk.upgrade;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

public final class InstallStrategy extends BaseStrategy
{
    public InstallStrategy(final int strategyType, final String checkPoint) {
        super(strategyType, checkPoint);
    }
    
    @Override
    public final void execute() {
        // Requires a record stored for the check point, whose file name matches the one
        // DownloadStrategy saved under.
        final UpgradeRecord upgradeInfo =  UpgradeManager.findUpgradeInfo(checkPoint);
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), upgradeInfo.getApkFileName());
        if (file.exists()) {
            final String fileMd5 = Md5Utils.fileMd5(file);
            // The comparison ignores case, and an empty computed hash always counts as a mismatch.
            if (!TextUtils.isEmpty(fileMd5) && fileMd5.equalsIgnoreCase( upgradeInfo.apkMD5)) {
                if (ApkUtils.verifyApk(UpgradeManager.getContext(), file.getAbsolutePath())) {
                    try {
                        UpgradeApi.getUpgradeInfo();
                        StatsUtils.onEvent("upgrade_1010");
                        final Intent intent = new Intent("android.intent.action.VIEW");
                        Uri uri;
                        // From Android 7.0 (API 24) a file URI may not be passed to another app,
                        // so a content URI from FileProvider is used. Its authority must match a
                        // provider the host app declares with this package-name suffix.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            final String packageName = UpgradeManager.getContext().getPackageName();
                            uri = FileProvider.getUriForFile(UpgradeManager.getContext(), packageName + ".openapi.fileprovider", file);
                        }
                        else {
                            uri = Uri.fromFile(file);
                        }
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        // The read grant lets the installer open the content URI. The new-task
                        // flag is needed because the context set in init is usually the
                        // application context, not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        UiUtils.startActivity(UpgradeManager.getContext(), intent);
                        // Returning here skips the delete, so the installer can still read the
                        // file.
                        return;
                    }
                    catch (Exception ex) {
                        // A failure while building the URI or starting the installer records an
                        // event and also keeps the file.
                        StatsUtils.onEvent("upgrade_1011");
                        return;
                    }
                }
                else {
                    UiUtils.showToast(UpgradeManager.getContext(), ResourceUtils.getString("wk_upgrade_act_down_notify_verify_failed", UpgradeManager.getContext()));
                    StatsUtils.onEvent("upgrade_1008");
                }
            }
            else {
                // On a hash mismatch, the server and file hashes, the sizes, the server version
                // and the file's package name go out as event parameters. A file that cannot be
                // parsed reports "null" as its package name.
                final PackageInfo packageInfo = ApkUtils.getApkPackageInfo(UpgradeManager.getContext(), file.getAbsolutePath());
                UiUtils.showToast(UpgradeManager.getContext(), ResourceUtils.getString("wk_upgrade_act_down_notify_verify_failed", UpgradeManager.getContext()));
                StatsUtils.onEvent("upgrade_1007");
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("serMD5", upgradeInfo.apkMD5);
                hashMap.put("serVer", (new StringBuilder()).append(upgradeInfo.versionCode).toString());
                hashMap.put("fileMD5", fileMd5);
                hashMap.put("fileSize", new StringBuilder().append(file.length()).toString());
                hashMap.put("serSize", new StringBuilder().append(upgradeInfo.apkSize).toString());
                String filePackageName;
                if (packageInfo != null) {
                    filePackageName = packageInfo.packageName;
                }
                else {
                    filePackageName = "null";
                }
                hashMap.put("filePackN", filePackageName);
                StatsUtils.onEventWithParams(hashMap, "upgrade_1037");
            }
            // Reached after a failed APK check or a hash mismatch, so the bad file does not
            // remain.
            file.delete();
        }
    }
    
    @Override
    public final void createNext() {
    }
}
