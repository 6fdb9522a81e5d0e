/*
 * Generic RecyclerView adapter over an in-memory dataList. Subclasses choose a row layout per view
 * type in getLayoutId and fill rows in bindData through BaseViewHolder's cached lookups.
 * onCreateViewHolder inflates the layout and offers two post-inflate hooks. onBindViewHolder
 * attaches click and long-click listeners to each row root before binding. The add, delete and
 * reset methods change the list and then notify the RecyclerView: most do a full data-set refresh,
 * and the two Anim variants send a single-item notice so only that row animates.
 */
package com.brilario.meiji.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected OnItemRvClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;
    protected List<T> dataList;

    public BaseRvAdapter(Context context) {
        this.mContext = context;
        dataList = new ArrayList<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = getLayoutId(viewType);
        // The row is inflated against parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        BaseViewHolder holder = new BaseViewHolder(mContext, view);
        // Both hooks run once per created holder: the first gets only the view, the second also
        // the holder.
        onAfterInflaterView(view, viewType);
        onAfterInflaterView(holder, view, viewType);
        return holder;
    }

    protected void onAfterInflaterView(View view, int viewType) {}

    protected void onAfterInflaterView(BaseViewHolder holder, View view, int viewType) {}

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Listeners are reattached on each bind. The position is read at click time, so the
        // callback gets the holder's current adapter position rather than the bound one, and a
        // row being removed (no position) reports nothing.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position, getData(position));
                }
            }
        });

        holder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press reports getLayoutPosition, the row's place in the current layout,
                // which can differ from the adapter position while updates are pending.
                int position = holder.getLayoutPosition();
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.OnItemLongClick(v, position);
                }
                // A handled long press is consumed, so the click listener does not also fire
                // when the finger lifts.
                return onItemLongClickListener != null;
            }
        });
        // Here position is the bound position, and getItemCount keeps it within dataList.
        bindData(holder, dataList.get(position), position);

    }

    protected abstract void bindData(BaseViewHolder holder, T data, int position);

    protected abstract int getLayoutId(int viewType);


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemRvClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public T getData(int position) {
        return dataList.get(position);
    }

    /**
     * Returns the live list, not a copy; changes made through it reach the RecyclerView only on
     * the next notify call.
     */
    public List<T> getDataList() {
        return dataList;
    }

    public void addData(T data) {
        dataList.add(data);
        // notifyDataSetChanged redraws every row, so inserts and removals through these methods
        // are not animated.
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        // position may range from 0 to size; List.add throws IndexOutOfBoundsException outside
        // that range.
        dataList.add(position, data);
        notifyDataSetChanged();
    }

    public void addDataList(List<T> data) {
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addDataList(int position, List<T> data) {
        dataList.addAll(position, data);
        notifyDataSetChanged();
    }

    public void deleteData(int position) {
        dataList.remove(position);
        notifyDataSetChanged();
    }

    public void deleteDataWithAnim(int position) {
        dataList.remove(position);
        // Only the removed row is notified, so rows after it slide up without being rebound.
        notifyItemRemoved(position);
    }

    public void clearDataList() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void resetData(int position, T data) {
        dataList.set(position, data);
        notifyDataSetChanged();
    }

    public void resetDataWithAnim(int position, T data) {
        dataList.set(position, data);
        // Rebinds just this row, so bindData runs again for it alone.
        notifyItemChanged(position);
    }

    public void resetDataList(List<T> data) {
        // The list is cleared before the copy, so passing the adapter's own getDataList() leaves
        // it empty.
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }
}
