/*
 * Returns the device model, turning a null Build.MODEL into "" so the result is never null.
 */
package com.brilario.meiji.utils;

import android.os.Build;

/**
 * 设备信息
 */
public class ClientUtil {

    /**
     * 手机型号
     */
    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
