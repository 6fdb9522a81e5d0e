/*
 * Shows the user's orders as six swipeable tabs tied to a ViewPager. Five tabs show order lists
 * filtered by state, and one shows returns. The screen opens on the page index passed in the
 * "position" extra.
 */
package com.brilario.meiji.ui.order;

import android.graphics.Color;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.ui.order.fragment.OrderFragment;
import com.brilario.meiji.ui.order.fragment.OrderReturnFragment;
import com.brilario.meiji.view.VPTabLayout;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    VPTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The argument is an order status, with -2 meaning all orders; tab order sets the page
        // index, 0 for all through 4 for awaiting review; page 5 lists returns.
        tabLayout.addData("全部", OrderFragment.getInstance(OrderFragment.TYPE_ALL))
                .addData("待付款", OrderFragment.getInstance(OrderFragment.TYPE_WAIT_PAY))
                .addData("待发货", OrderFragment.getInstance(OrderFragment.TYPE_WAIT_POST))
                .addData("待收货", OrderFragment.getInstance(OrderFragment.TYPE_WAIT_RECEIVE))
                .addData("待评价", OrderFragment.getInstance(OrderFragment.TYPE_FINISHED))
                .addData("售后", OrderReturnFragment.getInstance(OrderFragment.TYPE_RETURN))
                .setIndicatorColor(Color.TRANSPARENT)
                .setTextSize(14, 14)
                .setTextBoldStyle(false, false)
                .fitWithViewPager(vp);
        // When the "position" extra is absent, -2 is passed, and ViewPager clamps a negative index
        // to the first page. A caller's index from 0 to 5 picks a tab in the order the tabs were
        // added above.
        vp.setCurrentItem(bundle.getInt("position", -2));
    }

    @Override
    public void initEvent() {

    }
}
