/*
 * Builds a filter panel in which each ScreenBean row shows its name and a two-column grid of its
 * children through ShaiXuanAdapter2. Tapping a child keeps at most one child selected across all
 * groups. Tapping an unselected child clears every flag and then sets the tapped one. Tapping a
 * selected child clears it. notifyDataSetChanged then rebinds every outer row, which builds fresh
 * inner adapters that read the new flags.
 */
package com.brilario.meiji.ui.shop.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilario.meiji.R;
import com.brilario.meiji.ui.shop.bean.ScreenBean;

import java.util.List;

public class ShaiXuanAdapter extends BaseQuickAdapter<ScreenBean, BaseViewHolder> {

    private Context context;

    public ShaiXuanAdapter(int layoutResId, @Nullable List<ScreenBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final ScreenBean item) {

        RecyclerView childrenData = helper.getView(R.id.rl_shaixuan2);


        // The inner adapter is given the bean's own children list, so flags changed through
        // getData() are the same objects the inner grid displays.
        final ShaiXuanAdapter2 adapter = new ShaiXuanAdapter2(R.layout.item_shaixuan2, item.getChildren(), context);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        childrenData.setLayoutManager(gridLayoutManager);
        childrenData.setAdapter(adapter);


        helper.setText(R.id.tv_buy, item.getName());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //确定单选
                if (!item.getChildren().get(i).isSelect()) {
                    for ( ScreenBean screenBean : getData()) {
                        for (ScreenBean.ChildrenBean childrenBean : screenBean.getChildren()){
                            childrenBean.setSelect(false);
                        }
                    }
                    // getAdapterPosition is read at click time, so the lookup uses this row's
                    // current position in the outer list.
                    getData().get(helper.getAdapterPosition()).getChildren().get(i).setSelect(true);
                } else {
                    getData().get(helper.getAdapterPosition()).getChildren().get(i).setSelect(false);
                }
                notifyDataSetChanged();
            }
        });


    }
}
