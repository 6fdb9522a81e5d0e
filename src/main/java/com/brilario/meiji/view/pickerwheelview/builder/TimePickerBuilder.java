/*
 * Collects settings for a time picker and hands them to TimePickerView in build. Defaults show the
 * year, month and day columns, format results as yyyy-MM-dd, pass isDialog false and leave the
 * text offsets null until setTextXOffset is called.
 */
package com.brilario.meiji.view.pickerwheelview.builder;

import android.content.Context;

import com.brilario.meiji.view.pickerwheelview.listener.OnTimeSelectListener;
import com.brilario.meiji.view.pickerwheelview.view.TimePickerView;

/**
 * 时间选择器构建
 */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    /**
     * One flag per column in the order year, month, day, hour, minute, second; setType keeps the
     * array as passed, not a copy.
     */
    private boolean[] type = new boolean[]{true, true, true, false, false, false};
    private boolean isDialog;
    private String format = "yyyy-MM-dd";
    private boolean selectChange;
    private int[] textXOffset;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 显示的列：年、月、日、时、分、秒
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    /**
     * 回调时间的格式，如 yyyy-MM-dd
     */
    public TimePickerBuilder setFormat(String format) {
        this.format = format;
        return this;
    }

    /**
     * 滚动时标题实时显示当前选中的时间
     */
    public TimePickerBuilder setSelectChangeListener() {
        // Takes no listener; it only turns on a flag passed to the picker.
        this.selectChange = true;
        return this;
    }

    /**
     * 各列文字的水平偏移（dp）
     */
    public TimePickerBuilder setTextXOffset(int xoffsetYear, int xoffsetMonth, int xoffsetDay,
                                            int xoffsetHours, int xoffsetMinutes, int xoffsetSeconds) {
        // Stored in the same column order as type.
        this.textXOffset = new int[]{xoffsetYear, xoffsetMonth, xoffsetDay, xoffsetHours, xoffsetMinutes, xoffsetSeconds};
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, type, isDialog, format, selectChange, textXOffset);
    }
}
