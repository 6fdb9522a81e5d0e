// Stand-in for XPopup's loading popup: a spinner with its text (none when the text is empty) in a
// plain box centred on the dimmed background.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

public class LoadingPopupView extends BasePopupView {

    /**
     * The text is fixed once built in this stub; XPopup's LoadingPopupView also has setTitle to
     * change it.
     */
    private final CharSequence title;

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void initPopupContent() {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(Color.parseColor("#CC000000"));
        box.setClickable(true);
        box.addView(new ProgressBar(getContext()));
        if (!TextUtils.isEmpty(title)) {
            TextView text = new TextView(getContext());
            text.setText(title);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, pad / 2, 0, 0);
            box.addView(text);
        }
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
