package com.garravio.android.windandwave.utils;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    /**
     * priority is an android.util.Log level, such as Log.ERROR.
     */
    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, String.valueOf(message));
    }
}
