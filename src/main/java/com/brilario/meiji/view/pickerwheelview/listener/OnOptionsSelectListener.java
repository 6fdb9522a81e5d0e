/*
 * Confirm callback of the single-wheel picker; only options1 carries a selection, and options2 and
 * options3 arrive as 0.
 */
package com.brilario.meiji.view.pickerwheelview.listener;

import android.view.View;

/**
 * 条件选择器确定回调
 *
 * @param pickerIndex setPicker 时传入的选择器编号，用于区分同一个选择器的不同用途
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v, int pickerIndex);
}
