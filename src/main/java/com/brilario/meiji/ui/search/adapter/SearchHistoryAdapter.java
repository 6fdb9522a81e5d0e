/*
 * Shows search history as plain strings, one per row, in the keyword item layout shared with
 * SearchAdapter. With the empty layout off, an empty history shows no rows.
 */
package com.brilario.meiji.ui.search.adapter;

import android.content.Context;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseEmptyRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;

/**
 * 历史关键字
 */
public class SearchHistoryAdapter extends BaseEmptyRvAdapter<String> {
    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.item_search_keyword;
    }

    @Override
    protected boolean isEmptyEnable() {
        return false;
    }

    @Override
    protected void bindData(BaseViewHolder holder, String bean, int position) {
        holder.setText(R.id.tv_search_hint, bean);
    }
}
