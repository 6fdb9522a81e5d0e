/*
 * Shows the user's saved products in one list, with refresh and load-more turned off. The whole
 * list is fetched in a single request each time the page resumes, and tapping a row opens that
 * product's detail page.
 */
package com.brilario.meiji.ui.main;

import android.os.Bundle;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brilario.meiji.base.BaseListActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.BasePageBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.search.adapter.CollectionAdapter;
import com.brilario.meiji.ui.search.bean.CollectionBean;
import com.brilario.meiji.ui.shop.ProductDetailActivity;

/**
 * 我的收藏，一次请求取全部
 */
public class CollectionListActivity extends BaseListActivity<CollectionAdapter, CollectionBean> {

    @Override
    public String getTitleBarTitle() {
        return "我的收藏";
    }

    @Override
    public CollectionAdapter getAdapter() {
        return new CollectionAdapter(mContext);
    }

    @Override
    public boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    public boolean isRefreshEnable() {
        return false;
    }

    /**
     * Left empty because refresh and load-more are disabled above.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onItemClick(View v, int position, CollectionBean data) {
        //进入商品详情，可在详情里取消收藏
        Bundle b = new Bundle();
        // The product id goes as a String under key id, matching what HomeFragment passes to the
        // same detail page.
        b.putString("id", "" + data.getProductId());
        goActivity(ProductDetailActivity.class, b);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onResume() {
        // Runs on first display as well as on every return, so initData has nothing to load.
        super.onResume();
        //从详情取消收藏回来时刷新
        getList();
    }

    private void getList() {
        // Page 1 with size 10000 fetches everything in one call; saved items beyond 10000 would
        // not be listed.
        apiGo(api().getCollectionList(Config.TOKEN, 1, 10000), new OnResponse<BaseBean<BasePageBean<CollectionBean>>>() {
            @Override
            public void onNext(BaseBean<BasePageBean<CollectionBean>> bean) {
                super.onNext(bean);
                if (bean.isCodeSuccess()) {
                    adapter.resetDataList(bean.getData().getRows());
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }
}
