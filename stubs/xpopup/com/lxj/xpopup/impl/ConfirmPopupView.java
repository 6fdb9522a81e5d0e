// Stand-in for XPopup's confirm popup: title, content, and cancel / OK buttons. OK calls the
// listener and then dismisses; cancel only dismisses.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends BasePopupView {

    private final CharSequence title;
    private final CharSequence content;
    private final OnConfirmListener confirmListener;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void initPopupContent() {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(Color.WHITE);
        box.setClickable(true);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(18);
            titleView.setGravity(Gravity.CENTER);
            box.addView(titleView);
        }
        TextView contentView = new TextView(getContext());
        contentView.setText(content);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setPadding(0, pad, 0, pad);
        box.addView(contentView);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(getContext());
        // The button labels are fixed in this stub, unlike XPopup's confirm popup, which lets the
        // caller set both button texts.
        cancel.setText("取消");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button confirm = new Button(getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        addView(box, new LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
