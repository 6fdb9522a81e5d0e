/*
 * Binds each ShopCarListBean to a cart row: the name, the bare quantity, the price after a yuan
 * sign and the product picture. The iv_image_y view shows one of two drawables depending on the
 * bean's select flag. Taps on iv_image_y, tv_jian and tv_jia go to the adapter's item-child click
 * listener with the row position.
 */
package com.brilario.meiji.ui.shop.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilario.meiji.R;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.ui.shop.bean.ShopCarListBean;

import java.util.List;

public class MyShopCarAdapter extends BaseQuickAdapter<ShopCarListBean, BaseViewHolder> {

    private Context context;

    public MyShopCarAdapter(int layoutResId, @Nullable List<ShopCarListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCarListBean item) {
        helper.addOnClickListener(R.id.tv_jian);
        helper.addOnClickListener(R.id.tv_jia);
        helper.addOnClickListener(R.id.iv_image_y);

        helper.setText(R.id.tv_name, item.getProductName())
                .setText(R.id.tv_buy, item.getQuantity() + "")
                .setText(R.id.tv_price, "¥ " + item.getPrice());
        ImageUtil.loadImage(context, helper.getView(R.id.iv_image), item.getProductPic());

        ImageView img = helper.getView(R.id.iv_image_y);
        // Both branches set an image so a recycled row never keeps the previous row's selection
        // icon.
        if (item.isSelect()) {
            img.setImageResource(R.drawable.bg_select);
        } else {
            img.setImageResource(R.mipmap.ic_select_n2x);

        }

    }
}
