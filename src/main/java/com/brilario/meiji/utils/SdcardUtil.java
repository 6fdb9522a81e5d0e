/*
 * Returns the absolute path of a compress directory under the app's external cache, falling back
 * to internal cache, and creates it if missing.
 */
package com.brilario.meiji.utils;

import android.content.Context;

import com.brilario.meiji.base.MyApplication;

import java.io.File;

/**
 * 存储目录
 */
public class SdcardUtil {

    /**
     * 图片压缩输出目录（不存在时创建）
     */
    public static String getPath() {
        Context context = MyApplication.context;
        File base = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage isn't available.
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
