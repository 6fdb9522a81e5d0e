/*
 * Shows a fixed instruction layout in an untitled, full-width white dialog that its confirm button
 * closes; it keeps the default cancelable behaviour, so back also closes it.
 */
package com.brilario.meiji.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.brilario.meiji.R;

/**
 * 拍照测肤使用说明
 */
public class UseTypeDialog extends Dialog {

    public UseTypeDialog(Activity activity) {
        super(activity);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_use_type);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
