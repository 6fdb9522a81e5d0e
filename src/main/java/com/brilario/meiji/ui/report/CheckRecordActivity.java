/*
 * Hosts two tabs, a check-record view and a skin-change view, each backed by its own fragment
 * inside a ViewPager.
 */
package com.brilario.meiji.ui.report;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.ui.report.fragment.CheckRecordFragment;
import com.brilario.meiji.ui.report.fragment.SkinChangeFragment;
import com.brilario.meiji.view.VPTabLayout;

public class CheckRecordActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    VPTabLayout vpTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The chained addData calls register each tab title with its fragment in display order.
        // fitWithViewPager then connects the tab layout to vp.
        vpTabLayout.addData("测肤记录", new CheckRecordFragment())
                .addData("肤质变化", new SkinChangeFragment())
                .fitWithViewPager(vp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_record;
    }

    @Override
    public void initEvent() {

    }
}
