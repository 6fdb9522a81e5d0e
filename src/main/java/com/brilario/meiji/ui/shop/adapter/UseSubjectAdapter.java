/*
 * Holds a list of strings for a RecyclerView, passing the row layout id and the data to
 * BaseQuickAdapter, which inflates one row per string.
 */
package com.brilario.meiji.ui.shop.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UseSubjectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public UseSubjectAdapter(int layoutResId, @Nullable List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
