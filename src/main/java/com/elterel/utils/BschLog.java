package com.elterel.utils;

import android.util.Log;

/**
 * Log of the Bsch libraries: to logcat and, once LogUtil has a root, to the day's log file.
 */
public class BschLog {
    private static final String TAG = "Bsch";

    public static void logi(String msg) {
        Log.i(TAG, msg);
        LogUtil.write("I", TAG, msg);
    }
}
