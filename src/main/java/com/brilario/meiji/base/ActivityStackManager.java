/*
 * Keeps a process-wide stack of weak references to activities, reached through one lazily created
 * instance. Each push first drops entries whose activity was collected or already destroyed, so
 * the stack holds only live pages, newest on top.
 */
package com.brilario.meiji.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class ActivityStackManager {

    private static ActivityStackManager sInstance;
    private final Stack<WeakReference<Activity>> activityStack = new Stack<>();

    private ActivityStackManager() {
    }

    /**
     * Synchronized on the class so two concurrent first calls cannot create two instances.
     */
    public static synchronized ActivityStackManager getActivityStackManager() {
        if (sInstance == null) {
            sInstance = new ActivityStackManager();
        }
        return sInstance;
    }

    /**
     * 入栈，同时清掉已销毁的页面
     */
    public void pushActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a.isDestroyed()) {
                it.remove();
            }
        }
        activityStack.push(new WeakReference<>(activity));
    }
}
