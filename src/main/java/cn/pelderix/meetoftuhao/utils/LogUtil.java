/*
 * Thin wrappers over android.util.Log: debug writes at DEBUG level, log at INFO.
 */
package cn.pelderix.meetoftuhao.utils;

import android.util.Log;

public final class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
