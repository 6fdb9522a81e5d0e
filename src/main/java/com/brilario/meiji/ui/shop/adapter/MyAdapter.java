/*
 * Feeds a ViewPager with a fixed list of fragments and their tab titles, paired by index. Page i
 * shows fragmentList.get(i) with the typeName of jxtTypeBeans.get(i). The page count comes from
 * the fragment list, so the tab list must be at least as long.
 */
package com.brilario.meiji.ui.shop.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brilario.meiji.ui.shop.bean.TabBean;

import java.util.List;

public class MyAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private List<TabBean> jxtTypeBeans;

    public MyAdapter(FragmentManager fm, List<Fragment> list, List<TabBean> jxtTypeBeans) {
        super(fm);
        this.fragmentList = list;
        this.jxtTypeBeans = jxtTypeBeans;
    }

    @Override
    public int getCount() {// 获取页面显示的个数
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int i) {// 根据位置返回不同的Fragment
        return fragmentList.get(i);
    }

    /**
     * Returns the stored tab list itself rather than a new list.
     */
    public List<TabBean> getData() {
        return jxtTypeBeans;
    }


    @Override
    public String getPageTitle(int position) {
        return jxtTypeBeans.get(position).getTypeName();
    }


}
