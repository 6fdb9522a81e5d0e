/*
 * Wraps android.util.Log under one fixed tag; String.valueOf turns a null message into the text
 * "null" before logging.
 */
package com.brilario.meiji.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugLog {
    private static final String TAG = "meiji";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
