/*
 * Single-wheel picker shown in a BasePickerView dialog. The constructor inflates the given or the
 * default layout, applies optional wheel styling and wires the finish and cancel buttons unless a
 * CustomListener takes over. setPicker installs the items through a WheelAdapter, selects the
 * starting index and shows the dialog; on confirm, returnData reports the wheel's current index
 * with the pickerIndex from the last setPicker. Because setPicker shows without a source view, the
 * callback's View is null on that path.
 */
package com.brilario.meiji.view.pickerwheelview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.brilario.meiji.R;
import com.brilario.meiji.view.pickerwheelview.listener.CustomListener;
import com.brilario.meiji.view.pickerwheelview.listener.OnOptionsSelectListener;
import com.brilario.meiji.view.wheelviewnew.adapter.WheelAdapter;
import com.brilario.meiji.view.wheelviewnew.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选择器（单列），布局中须包含 id 为 options1 的 WheelView
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener optionsSelectListener;
    private final WheelView wvOption1;
    private int pickerIndex;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes, CustomListener customListener,
                             float lineSpacingMultiplier, int contentTextSize, int textColorCenter, boolean isDialog) {
        super(context, isDialog);
        this.optionsSelectListener = listener;
        // 0 means no custom layout was given.
        int layout = layoutRes != 0 ? layoutRes : R.layout.pickerview_custom_options;
        View view = LayoutInflater.from(context).inflate(layout, null);
        initDialog(view);
        // Any layout used must contain a WheelView with id options1, or the later calls on it
        // fail.
        wvOption1 = view.findViewById(R.id.options1);
        // Zero or negative values keep the wheel's own defaults.
        if (lineSpacingMultiplier > 0) wvOption1.setLineSpacingMultiplier(lineSpacingMultiplier);
        if (contentTextSize > 0) wvOption1.setTextSize(contentTextSize);
        if (textColorCenter != 0) wvOption1.setTextColorCenter(textColorCenter);
        // A custom listener replaces the built-in wiring, so it must call returnData and dismiss
        // itself for a result to arrive.
        if (customListener != null) {
            customListener.customLayout(view);
        } else {
            // Both buttons are optional; without tv_finish, nothing reports a selection.
            View finish = view.findViewById(R.id.tv_finish);
            View cancel = view.findViewById(R.id.tv_cancel);
            if (finish != null) finish.setOnClickListener(v -> {
                returnData();
                dismiss();
            });
            if (cancel != null) cancel.setOnClickListener(v -> dismiss());
        }
    }

    /**
     * 设置数据并弹出选择器
     *
     * @param options1    数据
     * @param option1     默认选中的位置
     * @param pickerIndex 选择器编号，回调时原样返回
     */
    public void setPicker(List<T> options1, int option1, int pickerIndex) {
        // Lets one picker serve several fields; each call overwrites the index.
        this.pickerIndex = pickerIndex;
        // A null list shows an empty wheel.
        final List<T> items = options1 == null ? new ArrayList<T>() : options1;
        // The adapter wraps the list without copying it.
        wvOption1.setAdapter(new WheelAdapter<T>() {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public T getItem(int index) {
                // Out-of-range indices give null instead of throwing.
                return index >= 0 && index < items.size() ? items.get(index) : null;
            }

            @Override
            public int indexOf(T o) {
                return items.indexOf(o);
            }
        });
        wvOption1.setCurrentItem(option1);
        // Shown with no source view, so returnData passes null as the View.
        show();
    }

    /**
     * 返回当前选中的结果
     */
    public void returnData() {
        if (optionsSelectListener != null) {
            // Only one wheel exists, so the second and third indices are always 0.
            optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), 0, 0, clickView, pickerIndex);
        }
    }
}
