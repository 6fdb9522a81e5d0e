/*
 * Swipeable carousel in which a ViewPager fills this frame and shows one page per item. setData
 * copies the items, stores the item layout and binder, and installs a new adapter, so nothing
 * shows until it is called and each call rebuilds every page. Each page is inflated from the
 * layout resource and filled by BindView. getViewPager exposes the pager for listeners or paging.
 */
package com.brilario.meiji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每个条目按 itemLayoutRes 创建页面，由 BindView 绑定数据，可左右滑动翻页
 */
public class CustomBanner<T> extends FrameLayout {
    private final ViewPager viewPager;
    /**
     * The items are copied by setData, so later changes to the caller's list are not seen.
     */
    private final List<T> data = new ArrayList<>();
    private int itemLayoutRes;
    private BindView<T> bindView;

    public CustomBanner(Context context) {
        this(context, null);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<T> list, int itemLayoutRes, BindView<T> bindView) {
        this.itemLayoutRes = itemLayoutRes;
        this.bindView = bindView;
        data.clear();
        if (list != null) data.addAll(list);
        viewPager.setAdapter(new BannerAdapter());
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its inflated view, so the check is identity.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is inflated with attachToRoot false so the item layout's params apply, then
            // added by hand; destroyItem removes it when the pager drops the page.
            View view = LayoutInflater.from(container.getContext()).inflate(itemLayoutRes, container, false);
            // With no binder, the page shows the bare layout.
            if (bindView != null) bindView.bind(data.get(position), view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 绑定条目数据
     */
    public interface BindView<T> {
        void bind(T item, View view);
    }
}
