/*
 * Single-line text view whose overflowing text scrolls as a marquee without end, even when the
 * view has no real focus.
 */
package com.brilario.meiji.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯文字：单行，文字过长时滚动显示
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * 始终视为获得焦点，跑马灯才会滚动
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
