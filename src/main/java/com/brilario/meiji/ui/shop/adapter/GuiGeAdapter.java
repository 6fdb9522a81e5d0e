/*
 * Shows each warehouse entry of a product detail as a selectable chip that displays its standard
 * text. The chip's background follows the bean's select flag. Selection lives in the beans, so
 * whoever changes isSelect must rebind the adapter before the background updates.
 */
package com.brilario.meiji.ui.shop.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilario.meiji.R;
import com.brilario.meiji.ui.shop.bean.ProductDetailBean;

import java.util.List;

public class GuiGeAdapter extends BaseQuickAdapter<ProductDetailBean.WarehouseListBean, BaseViewHolder> {

    private Context context;

    public GuiGeAdapter(int layoutResId, @Nullable List<ProductDetailBean.WarehouseListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDetailBean.WarehouseListBean item) {
        TextView tvBuy = helper.getView(R.id.tv_buy);
        tvBuy.setText(item.getStandard());
        // Both branches set a background because a recycled row view still carries the drawable
        // from the row it showed before.
        if (item.isSelect()) {
            tvBuy.setBackgroundResource(R.drawable.bg_select);
        } else {
            tvBuy.setBackgroundResource(R.drawable.bg_select_no);

        }


    }
}
