// Stands in for the vendor SDK's logger: android.util.Log under one tag.
package com.wifi.openapi.common.log;

import android.util.Log;

public final class WkLog {
    private static final String TAG = "WkLog";

    public static void d(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable t) {
        Log.e(TAG, t.getMessage(), t);
    }
}
