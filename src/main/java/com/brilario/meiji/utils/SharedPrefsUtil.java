/*
 * Saves typed values in the private meiji_prefs file through MyApplication.context, so no caller
 * context is needed. Writes accept int, boolean, long, float or anything stringified, while reads
 * offer only strings and ints.
 */
package com.brilario.meiji.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilario.meiji.base.MyApplication;

/**
 * SharedPreferences 工具（使用 Application 的 context）
 */
public class SharedPrefsUtil {
    private static final String FILE_NAME = "meiji_prefs";

    /**
     * MyApplication.context must be set before the first call.
     */
    private static SharedPreferences getSp() {
        return MyApplication.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveParam(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static String getStringParam(String key, String defaultValue) {
        return getSp().getString(key, defaultValue);
    }

    public static int getIntParam(String key) {
        // Returns 0 when the key is absent.
        return getSp().getInt(key, 0);
    }
}
