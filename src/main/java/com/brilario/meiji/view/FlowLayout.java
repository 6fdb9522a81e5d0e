/*
 * ViewGroup that places children left to right and starts a new row when the next child would pass
 * the right edge, with set gaps between columns and rows. setChildren rebuilds the children from a
 * list through OnChildCreateBind and routes each child's click to the listener from
 * setOnChildClickListener, which may be set before or after. onMeasure and onLayout apply the same
 * wrap test, so the measured height matches where children land when the final width equals the
 * measured one.
 */
package com.brilario.meiji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 流式布局：子 View 横向排列，一行放不下时换行
 */
public class FlowLayout extends ViewGroup {
    private int horizontalDivider;
    private int verticalDivider;
    /**
     * Clicks look items up here by position, so they always read the list from the latest
     * setChildren.
     */
    private List<?> data;
    private OnChildClickListener onChildClickListener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param horizontal 水平间距（px）
     * @param vertical   垂直间距（px）
     */
    public FlowLayout setDivider(int horizontal, int vertical) {
        this.horizontalDivider = horizontal;
        this.verticalDivider = vertical;
        requestLayout();
        return this;
    }

    /**
     * 按数据重建子 View
     */
    public <T> FlowLayout setChildren(List<T> data, OnChildCreateBind<T> bind) {
        // Old children are removed first; a null list leaves the layout empty.
        removeAllViews();
        this.data = data;
        if (data == null) return this;
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            // A view that already has a parent makes addView throw.
            View child = bind.getChildView(i);
            bind.onBindData(this, child, i, data.get(i));
            // position is captured per child, and the listener field is read at click time, so a
            // listener set later still fires.
            child.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onChildClick(FlowLayout.this, v, position, FlowLayout.this.data.get(position));
                }
            });
            addView(child);
        }
        return this;
    }

    public FlowLayout setOnChildClickListener(OnChildClickListener listener) {
        this.onChildClickListener = listener;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so every child stays on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A row wraps only when it already holds a child, so an oversized child gets a row of
            // its own. For example, with a limit of 300, a gap of 10 and three children 120 wide:
            // 120, then 120+10+120=250 fits, then 250+10+120=380 wraps, and the third child starts
            // row two.
            if (lineWidth > 0 && lineWidth + horizontalDivider + cw > maxLineWidth) {
                // The row gap is counted only above the second and later rows.
                totalHeight += lineHeight + (firstLine ? 0 : verticalDivider);
                firstLine = false;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalDivider : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // Closes the last row; with no visible children the height is just the padding.
        if (lineWidth > 0) {
            totalHeight += lineHeight + (firstLine ? 0 : verticalDivider);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // EXACTLY keeps the given width; otherwise the widest row plus padding is used, capped by
        // the AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // l and r are in parent coordinates, so the width is r - l.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Same rule as onMeasure: x past the left padding means the row already has a child.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalDivider;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            // The gap is added after every child, so the next wrap test includes it.
            x += cw + horizontalDivider;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    /**
     * 创建并绑定子 View
     */
    public interface OnChildCreateBind<T> {
        /**
         * Called once per item, just before onBindData for the same position.
         */
        View getChildView(int position);

        void onBindData(FlowLayout flowLayout, View child, int position, T data);
    }

    /**
     * 子 View 点击
     */
    public interface OnChildClickListener {
        void onChildClick(FlowLayout parent, View child, int pos, Object data);
    }
}
