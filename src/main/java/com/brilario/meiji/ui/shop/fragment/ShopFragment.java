/*
 * Shows a two-column grid inside a refresh layout and opens the product detail screen when any
 * cell is tapped. All setup happens in initView: the grid layout, an adapter with the item layout,
 * eight "s" entries added to a local list, and the click listener. The other lifecycle hooks add
 * nothing to the base behaviour.
 */
package com.brilario.meiji.ui.shop.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseFragment;
import com.brilario.meiji.ui.shop.ProductDetailActivity;
import com.brilario.meiji.ui.shop.adapter.ShopListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment  extends BaseFragment {

    @BindView(R.id.data_rv)
    RecyclerView data_rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    ShopListAdapter mShopListAdapter;
    List<String> mList = new ArrayList<String>();

    @Override
    protected void initView(View view) {

        data_rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // A null data argument gives the adapter no starting items.
        mShopListAdapter = new ShopListAdapter(R.layout.item_shop_list, null, getActivity());
        data_rv.setAdapter(mShopListAdapter);

        mList.add("s");
        mList.add("s");
        mList.add("s");
        mList.add("s");
        mList.add("s");
        mList.add("s");
        mList.add("s");
        mList.add("s");
        // Redraws the grid. The eight entries stay in mList, which is not the adapter's list.
        mShopListAdapter.notifyDataSetChanged();

        mShopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is not put in the intent, so each cell opens the same detail
                // screen with no extras.
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getContentView() {
        // This layout must hold views with ids data_rv and refresh_layout, since the binding class
        // requires both.
        return R.layout.fragment_shop;
    }

    @OnClick({})
    public void onViewClicked(View view) {
        view.getId();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
