/*
 * Lists the user's unused coupons once, when events are set up; refresh, load-more and row taps
 * all do nothing. The coupon request returns a plain list in data, not the paged rows wrapper used
 * by the collection list.
 */
package com.brilario.meiji.ui.main;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brilario.meiji.base.BaseListActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.mine.adapter.CouponAdapter;
import com.brilario.meiji.ui.mine.bean.CouponBean;

import java.util.List;

/**
 * 我的优惠券（未使用）
 */
public class CouponListActivity extends BaseListActivity<CouponAdapter, CouponBean> {
    /**
     * 优惠券状态：0 未使用
     */
    private static final int STATUS_UNUSED = 0;

    @Override
    public String getTitleBarTitle() {
        return "我的优惠券";
    }

    @Override
    public CouponAdapter getAdapter() {
        return new CouponAdapter(mContext);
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
    public void onItemClick(View v, int position, CouponBean data) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        getList();
    }

    private void getList() {
        // Fetched only once per activity instance, so the list does not refresh until the page is
        // opened again.
        apiGo(api().getCouponList(Config.TOKEN, STATUS_UNUSED), new OnResponse<BaseBean<List<CouponBean>>>() {
            @Override
            public void onNext(BaseBean<List<CouponBean>> bean) {
                // The OnResponse base handler runs before the code is checked. A failure code
                // shows the server's message and leaves the list as it was.
                super.onNext(bean);
                if (bean.isCodeSuccess()) {
                    adapter.resetDataList(bean.getData());
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }
}
