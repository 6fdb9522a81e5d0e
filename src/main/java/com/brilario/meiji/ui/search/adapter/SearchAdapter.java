/*
 * Shows hot search keywords as SearchBean rows, binding each one into the keyword item layout by
 * writing its keyword into tv_search_hint.
 */
package com.brilario.meiji.ui.search.adapter;

import android.content.Context;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseEmptyRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.ui.search.bean.SearchBean;

/**
 * 热门关键字
 */
public class SearchAdapter extends BaseEmptyRvAdapter<SearchBean> {
    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.item_search_keyword;
    }

    @Override
    protected boolean isEmptyEnable() {
        // No empty layout is used, so an empty keyword list simply shows no rows.
        return false;
    }

    @Override
    protected void bindData(BaseViewHolder holder, SearchBean bean, int position) {
        holder.setText(R.id.tv_search_hint, bean.getKeyword());
    }
}
