/*
 * Collects settings for a single-wheel options picker and passes them to OptionsPickerView in
 * build. Unset numbers stay 0, which the picker treats as keep the wheel's default, and a layout
 * of 0 selects the built-in layout. build always passes isDialog false, so the picker opens as a
 * full-width bottom sheet.
 */
package com.brilario.meiji.view.pickerwheelview.builder;

import android.content.Context;

import com.brilario.meiji.view.pickerwheelview.listener.CustomListener;
import com.brilario.meiji.view.pickerwheelview.listener.OnOptionsSelectListener;
import com.brilario.meiji.view.pickerwheelview.view.OptionsPickerView;

/**
 * 条件选择器构建
 */
public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private int layoutRes;
    private CustomListener customListener;
    private float lineSpacingMultiplier;
    private int contentTextSize;
    private int textColorCenter;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * With a custom listener the picker wires no buttons itself, so the listener must hook up
     * confirm and cancel in the inflated layout.
     */
    public OptionsPickerBuilder setLayoutRes(int res, CustomListener customListener) {
        this.layoutRes = res;
        this.customListener = customListener;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int textSize) {
        this.contentTextSize = textSize;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * Each call inflates a new picker; T is the item type later given to setPicker.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, layoutRes, customListener,
                lineSpacingMultiplier, contentTextSize, textColorCenter, false);
    }
}
