/*
 * Hands a picker's inflated layout to the caller to wire its own controls.
 */
package com.brilario.meiji.view.pickerwheelview.listener;

import android.view.View;

/**
 * 自定义布局回调，在布局加载后调用
 */
public interface CustomListener {
    void customLayout(View v);
}
