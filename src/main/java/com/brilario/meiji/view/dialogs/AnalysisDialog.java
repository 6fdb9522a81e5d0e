/*
 * Untitled, non-cancelable dialog with a four-column grid of tags that toggle on tap; the confirm
 * and cancel buttons only hand the dialog to their listeners, which read getTags and dismiss it.
 * setData replaces the contents of the list given to the adapter. Selection state lives in the
 * SelectBean objects themselves, so toggling also changes the beans the caller passed in, and
 * selections survive until those beans are replaced.
 */
package com.brilario.meiji.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilario.meiji.R;
import com.brilario.meiji.ui.scan.adapter.AnalysisAdapter;
import com.brilario.meiji.ui.shop.bean.SelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 测肤前选择当前状态标签（可多选）
 */
public class AnalysisDialog extends Dialog {
    private final TextView tvConfirm;
    private final TextView tvCancel;
    /**
     * Given to the adapter at construction and only changed in place, never reassigned.
     */
    private final List<SelectBean> list = new ArrayList<>();
    private final AnalysisAdapter adapter;
    private OnPositiveListener positiveListener;
    private OnNegativeListener negativeListener;

    public AnalysisDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_analysis);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        RecyclerView rv = findViewById(R.id.rv);
        // Four tags per row.
        rv.setLayoutManager(new GridLayoutManager(activity, 4));
        adapter = new AnalysisAdapter(R.layout.item_analysis, list, activity);
        rv.setAdapter(adapter);
        //点击切换选中
        adapter.setOnItemClickListener((a, view, position) -> {
            // position indexes this list directly, which matches because the adapter was built on
            // it.
            SelectBean bean = list.get(position);
            bean.setSelect(!bean.isSelect());
            adapter.notifyDataSetChanged();
        });
        tvConfirm.setOnClickListener(v -> {
            if (positiveListener != null) positiveListener.onClick(AnalysisDialog.this);
        });
        tvCancel.setOnClickListener(v -> {
            if (negativeListener != null) negativeListener.onClick(AnalysisDialog.this);
        });
    }

    public void setPositiveListener(String text, OnPositiveListener listener) {
        tvConfirm.setText(text);
        this.positiveListener = listener;
    }

    public void setNegativeListener(String text, OnNegativeListener listener) {
        tvCancel.setText(text);
        this.negativeListener = listener;
    }

    /**
     * 设置可选标签
     */
    public void setData(List<SelectBean> data) {
        // null data empties the grid; the old beans and their selections are dropped.
        list.clear();
        if (data != null) list.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * 选中的标签，以英文逗号分隔
     */
    public String getTags() {
        // Joins the values of selected beans in list order; for selected values a and b the result
        // is "a,b", and with nothing selected it is an empty string.
        StringBuilder sb = new StringBuilder();
        for (SelectBean bean : list) {
            if (bean.isSelect()) {
                // The comma goes only before the second and later values, so there is no trailing
                // comma.
                if (sb.length() > 0) sb.append(",");
                sb.append(bean.getValue());
            }
        }
        return sb.toString();
    }

    public interface OnPositiveListener {
        void onClick(AnalysisDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(AnalysisDialog dialog);
    }
}
