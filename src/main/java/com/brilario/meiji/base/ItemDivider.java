/*
 * Spaces the items of a vertical RecyclerView and paints the gaps. getItemOffsets reserves height
 * pixels below every item except the last, plus optional extra space above the first item and
 * below the last, and onDraw fills each reserved gap with the paint's colour. The two setters
 * return this so they can be chained after the constructor.
 */
package com.brilario.meiji.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表分割线：条目之间 height 像素，可设置首项上边距和末项下边距
 */
public class ItemDivider extends RecyclerView.ItemDecoration {
    private int height;
    private Paint paint;
    private int firstItemMarginTop;
    private int lastItemMarginBottom;

    public ItemDivider(int height, int color) {
        this.height = height;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public ItemDivider setFirstItemMarginTop(int firstItemMarginTop) {
        this.firstItemMarginTop = firstItemMarginTop;
        return this;
    }

    public ItemDivider setLastItemMarginBottom(int lastItemMarginBottom) {
        this.lastItemMarginBottom = lastItemMarginBottom;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // A view being removed has no adapter position; returning here leaves outRect as passed
        // in, so no offset is added for it.
        if (position == RecyclerView.NO_POSITION) return;
        int top = position == 0 ? firstItemMarginTop : 0;
        // Example with 3 items, height 10 and margins 20 and 30: position 0 gets top 20 and bottom
        // 10, position 1 gets 0 and 10, and position 2 gets 0 and 30. A single item gets 20 and
        // 30.
        int bottom = position == count - 1 ? lastItemMarginBottom : height;
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only an exact Color.TRANSPARENT skips drawing; the offsets are still reserved.
        if (paint.getColor() == Color.TRANSPARENT) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The last item's bottom space is the last-item margin, not a divider, so it stays
            // unpainted.
            if (position == RecyclerView.NO_POSITION || position == count - 1) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts at the outer edge of the child's bottom margin, where the decoration
            // offset reserved below it begins.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
