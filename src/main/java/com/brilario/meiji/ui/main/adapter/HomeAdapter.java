/*
 * Binds each home-page section row: the section picture and name, a clickable header, and a
 * two-column grid of the section's products nested inside the row. A tap on a nested product is
 * turned back into the tapped product object. That object is passed to the listener given to
 * setOnProductClickListener, when one is set.
 */
package com.brilario.meiji.ui.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilario.meiji.R;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.ui.shop.adapter.ShopListAdapter;
import com.brilario.meiji.ui.shop.bean.HomeBean;
import com.brilario.meiji.ui.shop.bean.ProductListBean;

import java.util.List;

/**
 * 首页分类板块：分类图片、名称和板块内的商品
 */
public class HomeAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {
    private final Context context;
    private OnProductClickListener onProductClickListener;

    public HomeAdapter(int layoutResId, List<HomeBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        this.onProductClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        ImageUtil.loadImage(context, ivPic, item.getPic());
        // addOnClickListener registers ll_head as a child view whose clicks go to this adapter's
        // item-child click listener, so header taps are handled by whoever sets that listener.
        helper.setText(R.id.tv_name, item.getName())
                .addOnClickListener(R.id.ll_head);

        RecyclerView rvProducts = helper.getView(R.id.rv_products);
        rvProducts.setLayoutManager(new GridLayoutManager(context, 2));
        // A new inner adapter and layout manager are built on every bind, including when a
        // recycled row is bound again, so the grid always shows this item's products.
        ShopListAdapter productAdapter = new ShopListAdapter(R.layout.item_shop_list, item.getProducts(), context);
        productAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (onProductClickListener != null) {
                // The inner position indexes item.getProducts(), the same list the inner adapter
                // was built from.
                onProductClickListener.onProductClick(item.getProducts().get(position));
            }
        });
        rvProducts.setAdapter(productAdapter);
    }

    /**
     * 点击板块内的商品
     */
    public interface OnProductClickListener {
        void onProductClick(ProductListBean.RowsBean product);
    }
}
