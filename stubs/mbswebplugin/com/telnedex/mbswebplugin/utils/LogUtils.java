/*
 * Stand-in for the hybrid-web library's LogUtils (that library is not served): writes to Log.
 */
package com.telnedex.mbswebplugin.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
