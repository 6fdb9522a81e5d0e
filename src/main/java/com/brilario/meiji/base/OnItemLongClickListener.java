/*
 * Callback for a long press on a list row at a given position.
 */
package com.brilario.meiji.base;

import android.view.View;

/**
 * RecyclerView 条目长按
 */
public interface OnItemLongClickListener {
    void OnItemLongClick(View v, int position);
}
