/*
 * Links a TabLayout to a ViewPager of fixed fragments and restyles the tab labels. addData queues
 * pages into two parallel lists. fitWithViewPager then builds the adapter from those lists, links
 * the two widgets, replaces each tab's view with a TextView and registers a listener that restyles
 * tabs when the selection changes. The style setters only affect labels that are built or restyled
 * after they are called, so they belong before fitWithViewPager.
 */
package com.brilario.meiji.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brilario.meiji.R;
import com.brilario.meiji.base.SimpleVPAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 自定义viewpager和tablayout进行联动，无缝配合。适用于只用固定fragment的tablayout。可设置tablayout选中和非选中时简单的文字样式。
 */
public class VPTabLayout extends TabLayout {

    private Context mContext;
    /**
     * Parallel lists: index i holds the title and the fragment of page i, both appended by
     * addData.
     */
    private List<String> tabList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private SimpleVPAdapter vpAdapter;

    /**
     * Both sizes are passed to TextView.setTextSize, which treats them as sp.
     */
    private int textSizeSelected = 16;
    private int textSizeNormal = 14;

    private boolean textBoldSelected = true;
    private boolean textBoldNormal = false;

    public VPTabLayout(Context context) {
        this(context, null);
    }

    public VPTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setBackgroundColor(Color.WHITE);
        setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.theme2));
        // Sizes the indicator to the tab's content instead of the whole tab; the transparent
        // ripple removes the press highlight.
        setTabIndicatorFullWidth(false);
        setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
    }

    /**
     * @param title    当前页的标题
     * @param fragment 当前页的fragment
     * @describe 添加一个page页面
     */
    public VPTabLayout addData(String title, Fragment fragment) {
        // Returns this so calls can be chained; duplicate titles or fragments are added as
        // separate pages.
        tabList.add(title);
        fragmentList.add(fragment);
        return this;
    }

    /**
     * @param viewPager 联动的viewPager
     * @describe 使ViewPager和TabLayout进行联动。并为tabLayout内的tab 设置自定义样式。
     */
    public VPTabLayout fitWithViewPager(ViewPager viewPager) {
        //创建viewPager的adapter，为其设置适配器
        vpAdapter = new SimpleVPAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), fragmentList, tabList);

        // The context must be a FragmentActivity, because its support fragment manager backs the
        // adapter built above. setupWithViewPager builds the tabs from the adapter's pages, so the
        // adapter must be set before it or no tabs are created.
        viewPager.setAdapter(vpAdapter);

        //***必须写在adapter代码之后****TabLayout和ViewPager关联
        setupWithViewPager(viewPager);

        //可直接获取tablayout中的tab，为其设置自定义样式
        int tabCount = getTabCount();
        // Tab 0 starts with the selected color and the bold flag but at the normal size; it
        // switches to textSizeSelected only when onTabSelected fires for it.
        for (int i = 0; i < tabCount; i++) {
            Tab tab = getTabAt(i);
            if (tab != null) {
                TextView tv = new TextView(mContext);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(textSizeNormal);
                tv.setText(tab.getText());
                tv.setTextColor(getResources().getColor(i == 0 ? R.color.theme2 : R.color.text_gray));
                tv.getPaint().setFakeBoldText(i == 0 ? textBoldSelected : textBoldNormal);
                tab.setCustomView(tv);
            }
        }

        // The listener reads the style fields on every call, so later setTextSize or
        // setTextBoldStyle calls take effect at the next selection change.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextSize(textSizeSelected);
                    textView.setTextColor(getResources().getColor(R.color.theme2));
                    textView.getPaint().setFakeBoldText(textBoldSelected);
                    tab.setCustomView(textView);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextSize(textSizeNormal);
                    textView.setTextColor(getResources().getColor(R.color.text_gray));
                    textView.getPaint().setFakeBoldText(textBoldNormal);
                    tab.setCustomView(textView);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });

        // Shows the first page, which matches the styling given to tab 0 above.
        viewPager.setCurrentItem(0);
        return this;
    }

    /**
     * @param normalSize   非选中状态文字大小
     * @param selectedSize 选中状态文字大小
     * @describe 设置tablayout中文字大小
     */
    public VPTabLayout setTextSize(int normalSize, int selectedSize) {
        this.textSizeNormal = normalSize;
        this.textSizeSelected = selectedSize;
        return this;
    }

    /**
     * @param selectedBold 选中状态文字是否加粗
     * @param normalBold   非选中状态文字是否加粗
     * @describe 设置tablayout中文字是否加粗
     */
    public VPTabLayout setTextBoldStyle(boolean selectedBold, boolean normalBold) {
        this.textBoldNormal = normalBold;
        this.textBoldSelected = selectedBold;
        return this;
    }

    /**
     * @param indicatorColor 设置tablayout的下划线颜色
     */
    public VPTabLayout setIndicatorColor(int indicatorColor) {
        // Takes a color value, not a resource id.
        setSelectedTabIndicatorColor(indicatorColor);
        return this;
    }

    /**
     * Returns null until fitWithViewPager has run.
     */
    public SimpleVPAdapter getViewPagerAdapter() {
        return vpAdapter;
    }
}
