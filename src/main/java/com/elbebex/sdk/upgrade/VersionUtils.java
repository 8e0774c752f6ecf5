/*
 * Reads the host app's installed versionCode from the package manager.
 */
package com.elbebex.sdk.upgrade;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionUtils
{
    /** The host app's installed versionCode. */
    public static int getVersionCode(final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException ex) {
            // Reached only if the app's own package is not found, in which case 0 is returned.
            return 0;
        }
    }
}
