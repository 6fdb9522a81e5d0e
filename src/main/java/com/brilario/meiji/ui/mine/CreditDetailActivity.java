/*
 * Shows the user's credit history as one plain list. On initEvent it sends a single request for
 * page 1 with up to 10000 rows, using Config.TOKEN, and appends the returned rows to the
 * CreditAdapter. Pull-to-refresh and load-more are both turned off, so this request is the only
 * data load. The refresh, load-more, item-click and initData callbacks do nothing.
 */
package com.brilario.meiji.ui.mine;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brilario.meiji.base.BaseListActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.BasePageBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.mine.adapter.CreditAdapter;
import com.brilario.meiji.ui.mine.bean.CreditBean;

public class CreditDetailActivity extends BaseListActivity<CreditAdapter, CreditBean> {
    @Override
    public String getTitleBarTitle() {
        return "积分明细";
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public CreditAdapter getAdapter() {
        return new CreditAdapter(mContext);
    }

    @Override
    public boolean isRefreshEnable() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    public void onItemClick(View view, int position, CreditBean bean) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        getList();
    }

    private void getList() {
        // Page 1 with a size of 10000 fetches the whole history in one call, since paging is off.
        // A failed code adds no rows and shows no message.
        apiGo(api().getCreditDetail(Config.TOKEN, 1, 10000), new OnResponse<BaseBean<BasePageBean<CreditBean>>>() {
            @Override
            public void onNext(BaseBean<BasePageBean<CreditBean>> bean) {
                super.onNext(bean);
                if (bean.isCodeSuccess()) {
                    adapter.addDataList(bean.getData().getRows());
                }
            }
        });
    }
}
