/*
 * Shows each QuanBean's picture and a check icon that appears only when the bean's select flag is
 * set. When unselected, the icon is set to GONE so it takes no layout space. Changing isSelect has
 * no visible effect until the adapter rebinds that row.
 */
package com.brilario.meiji.ui.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilario.meiji.R;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.ui.shop.bean.QuanBean;

import java.util.List;

public class QuanAdapter extends BaseQuickAdapter<QuanBean, BaseViewHolder> {

    private Context context;

    public QuanAdapter(int layoutResId, @Nullable List<QuanBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, QuanBean item) {
        ImageUtil.loadImage(context, helper.getView(R.id.iv_pic), item.getPic());
        ImageView imageView = helper.getView(R.id.iv_select);
        if (item.isSelect()) {
            // Both branches set visibility, so a recycled view never carries over the previous
            // row's icon state.
            imageView.setVisibility(View.VISIBLE);

        } else {
            imageView.setVisibility(View.GONE);

        }


    }
}
