/*
 * Converts dp to pixels by display density and reports screen height; the one-argument overload
 * uses MyApplication.context.
 */
package com.brilario.meiji.utils;

import android.content.Context;

import com.brilario.meiji.base.MyApplication;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest instead of truncating: 5 dp at density 2.75 is 13.75, plus
        // 0.5 gives 14.25, cast to 14 rather than 13.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px(MyApplication.context, dp);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
