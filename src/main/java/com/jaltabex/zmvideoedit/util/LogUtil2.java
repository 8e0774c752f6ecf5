/*
 * Writes a debug-level log line only while EditConfig.loggable is true; otherwise each call
 * returns without logging.
 */
package com.jaltabex.zmvideoedit.util;

import android.util.Log;

import com.jaltabex.zmvideoedit.config.EditConfig;

/**
 * SDK log, silent unless ZMVEConfig.setLoggable(true).
 */
public class LogUtil2 {

    public static void log(String tag, String msg) {
        if (EditConfig.loggable) {
            Log.d(tag, msg);
        }
    }
}
