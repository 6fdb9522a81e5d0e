/*
 * Renders each filter child as a text chip in a MarqueeTextView, with the background chosen by the
 * child's select flag. It holds no selection logic of its own. ShaiXuanAdapter changes the flags
 * and rebinds, and that is how the chips show their new backgrounds.
 */
package com.brilario.meiji.ui.shop.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilario.meiji.R;
import com.brilario.meiji.ui.shop.bean.ScreenBean;
import com.brilario.meiji.view.MarqueeTextView;

import java.util.List;

public class ShaiXuanAdapter2 extends BaseQuickAdapter<ScreenBean.ChildrenBean, BaseViewHolder> {

    private Context context;

    public ShaiXuanAdapter2(int layoutResId, @Nullable List<ScreenBean.ChildrenBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenBean.ChildrenBean item) {
        helper.setText(R.id.tv_buy, item.getName());
        MarqueeTextView marqueeTextView = helper.getView(R.id.tv_buy);
        // Both backgrounds are set explicitly because a recycled chip keeps whatever drawable it
        // had for its previous item.
        if (item.isSelect()) {
            marqueeTextView.setBackgroundResource(R.drawable.bg_select);
        } else {
            marqueeTextView.setBackgroundResource(R.drawable.bg_select_no);

        }


    }
}
