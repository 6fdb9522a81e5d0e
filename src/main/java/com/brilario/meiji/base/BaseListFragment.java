/*
 * Fragment counterpart of the list activity, built on BaseFragment2. BaseFragment2 calls initView
 * only when the view is first inflated. initView wires the RecyclerView with a vertical linear
 * layout, the subclass adapter with this fragment as its item-click listener and an optional
 * divider. It also sets the refresh layout's enable flags and listener, then calls initData.
 */
package com.brilario.meiji.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.brilario.meiji.R;
import com.brilario.meiji.view.TitleBar;

public abstract class BaseListFragment<T extends BaseRvAdapter, D> extends BaseFragment2
        implements OnItemRvClickListener<D>, OnRefreshLoadMoreListener {
    protected RecyclerView rv;
    protected T adapter;
    protected SmartRefreshLayout refreshLayout;
    protected TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = rootView.findViewById(R.id.title_bar);
        // The shared layout's title bar is hidden when present; the null check also lets layouts
        // without one work.
        if(titleBar != null) titleBar.setVisibility(View.GONE);
        rv = rootView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout = rootView.findViewById(R.id.refresh_layout);

        adapter = getAdapter();
        rv.setAdapter(adapter);
        // With the default null no decoration is added; an override returns the ItemDecoration to
        // add.
        if(getDivider() != null) {
            rv.addItemDecoration(getDivider());
        }
        adapter.setOnItemClickListener(this);
        refreshLayout.setEnableRefresh(isRefreshEnable());
        refreshLayout.setEnableLoadMore(isLoadMoreEnable());
        refreshLayout.setOnRefreshLoadMoreListener(this);

        initData();
    }

    public abstract T getAdapter();

    protected RecyclerView.ItemDecoration getDivider() {
        return null;
    }

    /**
     * Lets code outside the subclass reach the refresh layout.
     */
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public abstract boolean isLoadMoreEnable(); //是否加载更多

    public abstract boolean isRefreshEnable(); //是否刷新

    public abstract void initData();
}
