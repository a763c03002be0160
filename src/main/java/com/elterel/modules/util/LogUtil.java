/*
 * Sends error-level messages to the Android log, under the fixed tag or under one the caller
 * passes.
 */
package com.elterel.modules.util;

import android.util.Log;

/**
 * Error log of the modules.
 */
public class LogUtil {

    private static final String TAG = "modules";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
