/*
 * Binds plan list rows into item_plan_list, writing the same fixed text into the content and time
 * views for every position; the PlanListBean item is never read.
 */
package com.brilario.meiji.ui.report.adapter;

import android.content.Context;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseEmptyRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.ui.report.bean.PlanListBean;

public class PlanAdapter extends BaseEmptyRvAdapter<PlanListBean> {
    public PlanAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean isEmptyEnable() {
        return true;
    }

    @Override
    protected void bindData(BaseViewHolder holder, PlanListBean item, int position) {
        // Fixed sample text; the bean's fields are not shown yet
        holder.setText(R.id.tv_content, "11月26日我的专属美肌方案");
        holder.setText(R.id.tv_time, "2020年12月16日 16：09：00");
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every row uses this one layout whatever viewType is passed.
        return R.layout.item_plan_list;
    }
}
