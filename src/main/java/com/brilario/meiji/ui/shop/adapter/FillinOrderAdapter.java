/*
 * Binds each ShopCarListBean to one order row: the product name, the quantity as "x" plus the
 * count, the price after a yuan sign, and the product picture loaded through ImageUtil. Taps on
 * the tv_jian, tv_jia and iv_image_y views are passed to the adapter's item-child click listener
 * with the row position. For example, a quantity of 3 shows as "x3".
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

public class FillinOrderAdapter extends BaseQuickAdapter<ShopCarListBean, BaseViewHolder> {

    private Context context;

    public FillinOrderAdapter(int layoutResId, @Nullable List<ShopCarListBean> data, Context context) {
        super(layoutResId, data);
        // The context is kept only so convert can pass it to ImageUtil when loading the picture.
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCarListBean item) {
        // Without these registrations, taps on these child views would never reach the listener
        // set on the adapter.
        helper.addOnClickListener(R.id.tv_jian);
        helper.addOnClickListener(R.id.tv_jia);
        helper.addOnClickListener(R.id.iv_image_y);

        helper.setText(R.id.tv_name, item.getProductName())
                .setText(R.id.tv_buy, "x" + item.getQuantity())
                .setText(R.id.tv_price, "¥ " + item.getPrice());
        ImageUtil.loadImage(context, helper.getView(R.id.iv_image), item.getProductPic());


    }
}
