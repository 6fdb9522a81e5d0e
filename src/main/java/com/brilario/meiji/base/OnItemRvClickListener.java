/*
 * Callback for a row click, carrying the row's view, position and typed data item.
 */
package com.brilario.meiji.base;

import android.view.View;

/**
 * RecyclerView 条目点击
 */
public interface OnItemRvClickListener<T> {
    void onItemClick(View v, int position, T data);
}
