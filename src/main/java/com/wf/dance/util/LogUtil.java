/*
 * Wraps android.util.Log behind one static switch. When isDebug is false, each W, V, I, D and E
 * call returns -1 without logging; otherwise it returns what Log returns. The one-argument forms
 * build their tag from the caller's stack frame, and DS splits long debug messages into
 * 4000-character pieces.
 */
package com.wf.dance.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class LogUtil {

    /**
     * Starts true, so logging is on until setDebug(false) is called. It is separate from the APK
     * debuggable flag read below.
     */
    private static boolean isDebug = true;

    public static void setDebug(boolean isDebug) {
        LogUtil.isDebug = isDebug;
    }

    public static boolean isDebuggable() {
        return isDebug;
    }

    /**
     * 判断当前应用程序处于调试状态
     */
    public static boolean isApkDebugable(Context context) {
        // Tests the FLAG_DEBUGGABLE bit in the application flags, and returns false if reading the
        // info throws.
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }


    private static String generateTag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String tag = "%s.%s(L:%d)";
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        tag = String.format(tag, callerClazzName, caller.getMethodName(), caller.getLineNumber());
        return tag;
    }

    public static int W(String msg) {
        if (!isDebuggable()) return -1;
        return Log.w(generateTag(), msg);
    }

    public static int W(String tag, String msg) {
        if (!isDebuggable()) return -1;
        return Log.w(tag, msg);
    }

    public static int W(String tag, String msg, Throwable tr) {
        if (!isDebuggable()) return -1;
        return Log.w(tag, msg, tr);
    }

    public static int V(String msg) {
        if (!isDebuggable()) return -1;
        return Log.v(generateTag(), msg);
    }

    public static int V(String tag, String msg) {
        if (!isDebuggable()) return -1;
        return Log.v(tag, msg);
    }

    public static int V(String tag, String msg, Throwable tr) {
        if (!isDebuggable()) return -1;
        return Log.v(tag, msg, tr);
    }

    public static int I(String msg) {
        if (!isDebuggable()) return -1;
        return Log.i(generateTag(), msg);
    }

    public static int I(String tag, String msg) {
        if (!isDebuggable()) return -1;
        return Log.i(tag, msg);
    }

    public static int I(String tag, String msg, Throwable tr) {
        if (!isDebuggable()) return -1;
        return Log.i(tag, msg, tr);
    }

    public static int D(String msg) {
        if (!isDebuggable()) return -1;
        return Log.d(generateTag(), msg);
    }

    public static int D(String tag, String msg) {
        if (!isDebuggable()) return -1;
        return Log.d(tag, msg);
    }

    public static int D(String tag, String msg, Throwable tr) {
        if (!isDebuggable()) return -1;
        return Log.d(tag, msg, tr);
    }

    /**
     * Logcat cuts very long entries, so the message is sent in 4000-character chunks. A
     * 9500-character message logs 0 to 4000, then recurses on the remaining 5500, which logs 4000
     * more and then the last 1500. Exactly 8000 logs two chunks with no recursion.
     */
    public static void DS(String tag, String msg) {
        if (!isDebuggable()) return;
        if (msg.length() > 4000) {
            LogUtil.D(tag, msg.substring(0, 4000));
            if ((msg.length() - 4000) > 4000) {
                LogUtil.DS(tag, msg.substring(4000, msg.length()));
            } else {
                LogUtil.D(tag, msg.substring(4000, msg.length()));
            }
        } else {
            LogUtil.D(tag, msg);
        }
    }

    public static int E(String msg) {
        if (!isDebuggable()) return -1;
        return Log.e(generateTag(), msg);
    }

    public static int E(String tag, String msg) {
        if (!isDebuggable()) return -1;
        return Log.e(tag, msg);
    }

    public static int E(String tag, String msg, Throwable tr) {
        if (!isDebuggable()) return -1;
        return Log.e(tag, msg, tr);
    }
}
