/*
 * Click throttle shared by all callers through static state: it returns true and records the time
 * only if at least 1000 ms have passed since the last accepted call.
 */
package com.brilario.meiji.utils;

/**
 * 防止重复点击：距上次允许的点击超过 MIN_CLICK_DELAY_TIME 才返回 true
 */
public class FastClickUtil {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call passes; after an accept at time t, t+400
        // gives false, t+1000 gives true, and a rejected call leaves the time unchanged.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }
}
