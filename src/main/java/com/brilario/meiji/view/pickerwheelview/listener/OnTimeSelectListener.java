package com.brilario.meiji.view.pickerwheelview.listener;

import android.view.View;

/**
 * 时间选择器确定回调，time 已按 setFormat 的格式格式化
 */
public interface OnTimeSelectListener {
    void onTimeSelect(String time, View v);
}
