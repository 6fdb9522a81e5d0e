/*
 * Shows product search results, one ProductListBean.RowsBean per row, in the same item layout as
 * CollectionAdapter. When there are no rows it shows the search empty layout; bindData fills
 * picture, name and price.
 */
package com.brilario.meiji.ui.search.adapter;

import android.content.Context;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseEmptyRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.ui.shop.bean.ProductListBean;

/**
 * 搜索结果
 */
public class ProductResultAdapter extends BaseEmptyRvAdapter<ProductListBean.RowsBean> {
    public ProductResultAdapter(Context context) {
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
    protected void bindData(BaseViewHolder holder, ProductListBean.RowsBean bean, int position) {
        holder.setImage(R.id.iv_image, bean.getPic());
        // The name shown is the brand name followed directly by the category name, with no
        // separator between them.
        holder.setText(R.id.tv_name, bean.getBrandName() + bean.getProductCategoryName());
        holder.setText(R.id.tv_price, bean.getPrice() + "");
    }
}
