// Stands in for org.wlf.filedownloader's base.Log: the downloader's logger, which the app also uses.
// It writes to android.util.Log while the downloader's debug mode is on.
package org.wlf.filedownloader.base;

public final class Log {

    static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void i(String tag, String msg) {
        if (sDebug) android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (sDebug) android.util.Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebug) android.util.Log.d(tag, msg);
    }
}
