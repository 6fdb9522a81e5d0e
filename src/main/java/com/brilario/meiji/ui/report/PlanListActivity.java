/*
 * Shows a fixed list of plans with both refresh and load-more switched off, so the two callbacks
 * stay empty. initData fills the adapter with two empty PlanListBean items, and tapping any row
 * opens PlanActivity.
 */
package com.brilario.meiji.ui.report;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brilario.meiji.base.BaseListActivity;
import com.brilario.meiji.ui.report.adapter.PlanAdapter;
import com.brilario.meiji.ui.report.bean.PlanListBean;

public class PlanListActivity extends BaseListActivity<PlanAdapter, PlanListBean> {

    @Override
    public PlanAdapter getAdapter() {
        return new PlanAdapter(mContext);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    public boolean isRefreshEnable() {
        return false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void initData() {
        // The two blank beans produce two placeholder rows, one for each addData call.
        adapter.addData(new PlanListBean());
        adapter.addData(new PlanListBean());
    }

    @Override
    public void onItemClick(View view, int position, PlanListBean planListBean) {
        // Position and bean are ignored, so every row opens the same screen.
        goActivity(PlanActivity.class);
    }

    @Override
    public String getTitleBarTitle() {
        return "专属方案";
    }
}
