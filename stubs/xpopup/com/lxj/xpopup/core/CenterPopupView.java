// Stand-in for XPopup's CenterPopupView: inflates getImplLayoutId() into a box centred on the
// dimmed background, no taller than getMaxHeight() when that is above 0.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** 0 means no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    @Override
    protected void initPopupContent() {
        FrameLayout box = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxHeight = CenterPopupView.this.getMaxHeight();
                if (maxHeight > 0) {
                    int size = MeasureSpec.getSize(heightMeasureSpec);
                    int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                            ? maxHeight : Math.min(size, maxHeight);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        // Touches inside the box stay inside and do not count as outside touches.
        box.setClickable(true);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), box, true);
    }
}
