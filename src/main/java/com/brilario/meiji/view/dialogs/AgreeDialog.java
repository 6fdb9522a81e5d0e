/*
 * Untitled, full-width white dialog that shows policy text with agree and disagree buttons. It
 * can't be cancelled by back or an outside touch, and neither button closes it alone; each passes
 * the dialog to its listener, which must dismiss it. Labels, listeners and text can be set any
 * time after construction, since clicks read the current listener fields.
 */
package com.brilario.meiji.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brilario.meiji.R;

/**
 * 隐私政策对话框：显示政策内容，同意 / 不同意
 */
public class AgreeDialog extends Dialog {
    private final TextView tvContent;
    private final TextView tvConfirm;
    private final TextView tvCancel;
    private OnPositiveListener positiveListener;
    private OnNegativeListener negativeListener;

    public AgreeDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agree);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Spans the screen width and wraps the content height.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        // With no listener set, a tap does nothing and the dialog stays open.
        tvConfirm.setOnClickListener(v -> {
            if (positiveListener != null) positiveListener.onClick(AgreeDialog.this);
        });
        tvCancel.setOnClickListener(v -> {
            if (negativeListener != null) negativeListener.onClick(AgreeDialog.this);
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
     * 政策内容
     */
    public void setData(String privacy) {
        // null shows empty text.
        tvContent.setText(privacy == null ? "" : privacy);
    }

    public interface OnPositiveListener {
        void onClick(AgreeDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(AgreeDialog dialog);
    }
}
