/*
 * Binds each SelectBean in the list to a row whose tv_buy label shows the item's value. The
 * label's background and text colour follow the bean's selected flag. BaseQuickAdapter calls
 * convert each time a row is bound, so the look always comes from the bean's current state, and
 * changing the selection means changing the bean and rebinding.
 */
package com.brilario.meiji.ui.scan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilario.meiji.R;
import com.brilario.meiji.ui.shop.bean.SelectBean;

import java.util.List;

public class AnalysisAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {

    /**
     * Stored by the constructor but not read in convert.
     */
    private Context context;

    public AnalysisAdapter(int layoutResId, List<SelectBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {

        TextView tv_buy = helper.getView(R.id.tv_buy);
        helper.setText(R.id.tv_buy,item.getValue());

        // Each branch sets both the background and the colour, because a recycled row keeps
        // whatever styling the item it last showed left on it.
        if (item.isSelect()) {
            tv_buy.setBackgroundResource(R.drawable.bg_analysis_select);
            tv_buy.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tv_buy.setBackgroundResource(R.drawable.bg_analysis);
            tv_buy.setTextColor(Color.parseColor("#999999"));

        }

    }
}
