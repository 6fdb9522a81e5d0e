/*
 * Binds each product row to a cell with the picture loaded through ImageUtil, a text that joins
 * the brand name and category name with no separator, and the price after a yuan sign. For
 * example, brand "X" and category "Cream" display as "XCream". A null name shows as "null" through
 * Java string concatenation.
 */
package com.brilario.meiji.ui.shop.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilario.meiji.R;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.ui.shop.bean.ProductListBean;

import java.util.List;

public class ShopListAdapter extends BaseQuickAdapter<ProductListBean.RowsBean, BaseViewHolder> {

    private Context context;

    public ShopListAdapter(int layoutResId, @Nullable List<ProductListBean.RowsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListBean.RowsBean item) {
        ImageUtil.loadImage(context, helper.getView(R.id.iv), item.getPic());
        helper.setText(R.id.tv_content, item.getBrandName()+item.getProductCategoryName())
                .setText(R.id.tv_price, "¥" + item.getPrice());


    }
}
