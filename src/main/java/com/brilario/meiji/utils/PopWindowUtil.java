/*
 * Reads the platform navigation bar height in pixels so popups can sit above it.
 */
package com.brilario.meiji.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 弹窗位置相关
 */
public class PopWindowUtil {

    /**
     * 底部导航栏高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen doesn't exist, so the height falls back to 0.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
