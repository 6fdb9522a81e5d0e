/*
 * Binds each CollectionBean into the search-result item layout, filling its picture, name and
 * price. When the list is empty it shows the search empty layout instead, and the base adapter
 * picks which of the two layouts to use.
 */
package com.brilario.meiji.ui.search.adapter;

import android.content.Context;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseEmptyRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.ui.search.bean.CollectionBean;

/**
 * 我的收藏
 */
public class CollectionAdapter extends BaseEmptyRvAdapter<CollectionBean> {
    public CollectionAdapter(Context context) {
        super(context);
    }
    @Override
    protected int getLayoutId(int type) {
        return R.layout.item_search_result;
    }

    @Override
    protected boolean isEmptyEnable() {
        return true;
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.empty_search;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CollectionBean bean, int position) {
        // Unlike ProductResultAdapter, this call passes R.color.divider in the two extra arguments
        // around the picture URL.
        holder.setImage(R.id.iv_image, R.color.divider, bean.getProductPic(), R.color.divider);
        holder.setText(R.id.tv_name, bean.getProductName());
        // Appending an empty string turns the price into its default string form.
        holder.setText(R.id.tv_price, bean.getPrice() + "");
    }
}
