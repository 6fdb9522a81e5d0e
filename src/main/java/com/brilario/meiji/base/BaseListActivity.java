/*
 * Base list screen built on a shared layout holding a title bar, a RecyclerView and a
 * SmartRefreshLayout. initView gives the list a vertical linear layout and installs the subclass
 * adapter with this activity as its item-click listener. It enables refresh and load-more from the
 * subclass flags, with this activity as their listener. initData runs last, after the adapter is
 * attached, so it can fill the adapter directly.
 */
package com.brilario.meiji.base;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.brilario.meiji.R;
import com.brilario.meiji.view.TitleBar;

public abstract class BaseListActivity<T extends BaseRvAdapter, D> extends BaseActivity
        implements OnItemRvClickListener<D>, OnRefreshLoadMoreListener {
    protected RecyclerView rv;
    protected T adapter;
    protected SmartRefreshLayout refreshLayout;
    protected TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout = findViewById(R.id.refresh_layout);

        titleBar.setTitleText(getTitleBarTitle());
        // getAdapter is called once here, and later code reads the adapter field.
        adapter = getAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        refreshLayout.setEnableRefresh(isRefreshEnable());
        refreshLayout.setEnableLoadMore(isLoadMoreEnable());
        refreshLayout.setOnRefreshLoadMoreListener(this);

        initData();
    }

    public abstract T getAdapter();

    public abstract boolean isLoadMoreEnable(); //是否加载更多

    public abstract boolean isRefreshEnable(); //是否刷新

    public abstract void initData();

    public abstract String getTitleBarTitle();
}
