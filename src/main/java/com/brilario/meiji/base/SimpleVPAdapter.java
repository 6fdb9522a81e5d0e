/*
 * Serves a fixed list of fragments to a ViewPager, with each page's title read from a parallel
 * list at the same index.
 */
package com.brilario.meiji.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定 fragment 的 ViewPager 适配器，标题供 TabLayout 使用
 */
public class SimpleVPAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private List<String> titleList;

    /**
     * Both lists are kept exactly as passed. The page count follows fragmentList, so titleList
     * needs at least as many entries or getPageTitle throws IndexOutOfBoundsException.
     */
    public SimpleVPAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
