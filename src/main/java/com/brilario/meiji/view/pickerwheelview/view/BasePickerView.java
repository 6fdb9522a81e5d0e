/*
 * Base for pickers that hosts a content view in an untitled white Dialog. Subclasses must call
 * initDialog with their inflated view before show or findViewById is used, while isShowing and
 * dismiss tolerate a missing dialog. In the non-dialog style the window is pinned to the bottom at
 * full width, and the width is set again after showing. show(View) records the view that opened
 * the picker so subclasses can pass it back in callbacks.
 */
package com.brilario.meiji.view.pickerwheelview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 选择器基类：以对话框承载内容，非对话框样式时贴底显示
 */
public class BasePickerView {
    protected Context context;
    protected Dialog dialog;
    protected View contentView;
    /**
     * 打开选择器时点击的 View，回调时原样返回
     */
    protected View clickView;
    protected boolean isDialog;

    public BasePickerView(Context context, boolean isDialog) {
        this.context = context;
        this.isDialog = isDialog;
    }

    protected void initDialog(View content) {
        this.contentView = content;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // An outside tap closes the picker without any result callback.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            if (!isDialog) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public void show(View v) {
        this.clickView = v;
        dialog.show();
        if (!isDialog && dialog.getWindow() != null) {
            // Full width and wrapped height are applied again once the window is showing, on top
            // of initDialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        // No source view, so clickView becomes null.
        show(null);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public View findViewById(int id) {
        // Searches only the picker's content view.
        return contentView.findViewById(id);
    }
}
