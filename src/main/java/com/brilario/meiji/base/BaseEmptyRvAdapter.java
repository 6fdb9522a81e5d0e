/*
 * RecyclerView adapter base that can show a single placeholder row when its data list is empty.
 * When isEmptyEnable returns true and dataList is empty, getItemCount reports 1 and
 * getItemViewType reports VIEW_TYPE_EMPTY. onCreateViewHolder then builds the empty view and
 * onBindViewHolder calls bindEmpty. Otherwise rows are inflated from getLayoutId, filled by
 * bindData, and given click and long-click listeners that forward to the inherited listeners. If a
 * RecyclerView with a GridLayoutManager was passed in, the empty row spans the full width.
 */
package com.brilario.meiji.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseEmptyRvAdapter<T> extends BaseRvAdapter<T> {

    /**
     * These are the only two types getItemViewType returns, so getLayoutId always receives
     * VIEW_TYPE_ITEM.
     */
    public static final int VIEW_TYPE_EMPTY = -1;
    public static final int VIEW_TYPE_ITEM = 0x00000000;

    /**
     * Set only by the two-argument constructor. Without it, the grid span is never adjusted.
     */
    private RecyclerView recyclerView;

    public BaseEmptyRvAdapter(Context context) {
        super(context);
    }

    public BaseEmptyRvAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (VIEW_TYPE_EMPTY == viewType) {
            view = getEmptyView(parent);
            // The lookup is installed when the empty holder is created and replaces any lookup
            // already on the manager.
            if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                setEmptyFitGridSpan((GridLayoutManager) recyclerView.getLayoutManager());
            }
        } else {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
            onAfterInflaterView(view, viewType);
        }
        return new BaseViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Decides from the current data state rather than from the holder's view type.
        if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
            bindEmpty(holder);
        } else {
            // The listeners are set again on every bind, so a recycled holder never keeps a
            // listener from its previous row.
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time: a range notify may have moved the row without rebinding it.
                    int position = holder.getAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(v, position, getData(position));
                    }
                }
            });
            holder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        // Passes the position as currently laid out and calls the listener without
                        // checking for NO_POSITION.
                        onItemLongClickListener.OnItemLongClick(v, holder.getLayoutPosition());
                    }
                    // A handled long press is consumed, so no click follows it.
                    return onItemLongClickListener != null;
                }
            });
            // Reads dataList directly with the bind position, while the click reads getData with
            // the adapter position at click time.
            bindData(holder, dataList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        if (isEmptyEnable()) {
            // Example: with the empty row enabled, 0 items give a count of 1 and 3 items give 3.
            // With it disabled, 0 items give 0.
            return dataList.isEmpty() ? 1 : dataList.size();
        }
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position: the empty type only occurs when the count is 1 and the list is empty.
        return isEmptyEnable() && dataList.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    /**
     * 空页面
     */
    protected View getEmptyView(ViewGroup parent) {
        // A value of 0 means no custom layout, so a centred TextView is built instead: full width,
        // 100 pixels tall, text size 12 sp.
        if (0 == getEmptyLayoutId()) {
            TextView tv = new TextView(mContext);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            tv.setGravity(Gravity.CENTER);
            tv.setText("暂无数据");
            tv.setTextColor(Color.LTGRAY);
            tv.setTextSize(12);
            return tv;
        }
        return LayoutInflater.from(mContext).inflate(getEmptyLayoutId(), parent, false);
    }

    /**
     * Subclasses return a layout resource here to replace the default TextView.
     */
    protected int getEmptyLayoutId() {
        return 0;
    }

    protected void bindEmpty(BaseViewHolder holder) {
    }

    protected abstract boolean isEmptyEnable();

    /**
     * 网格布局下，空页面占满整行
     */
    protected void setEmptyFitGridSpan(final GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Example: with a span count of 3, the single empty row gets 3 spans. Once items
                // arrive, each one gets 1 span.
                return (dataList.isEmpty() && isEmptyEnable()) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

}
