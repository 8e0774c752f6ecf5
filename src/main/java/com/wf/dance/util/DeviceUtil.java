/*
 * Static checks on the device: whether its maker is HUAWEI and whether it shows an on-screen
 * navigation bar.
 */
package com.wf.dance.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

/**
 * 设备相关工具类
 */
public class DeviceUtil {

    public static boolean isHUAWEI() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Whether the system shows an on-screen navigation bar.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's boolean by name. An id of 0 means it does not exist, so the
        // method returns false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }
}
