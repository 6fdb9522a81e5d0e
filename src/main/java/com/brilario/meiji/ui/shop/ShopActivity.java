/*
 * Shows a product list as a two-column grid with pull-to-refresh and paged load-more, plus a
 * category filter panel, a city picker and a weather line. getProductlist reads the shared pageNum
 * and type fields, so each caller sets or keeps them before calling. Confirming the filter sets
 * type to the last selected child category, or back to the Intent's "type" extra if none is
 * picked, and restarts at page 0. Picking a city writes it to a static field on HomeFragment and
 * to tv_place, whose text getWeather sends as its query. Network calls run on the io scheduler and
 * deliver on the main thread, so adapters and views are updated on the UI thread.
 */
package com.brilario.meiji.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.bean.BaseJsonBean;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.ui.main.HomeFragment;
import com.brilario.meiji.ui.main.bean.WeatherBean;
import com.brilario.meiji.ui.search.SearchActivity;
import com.brilario.meiji.ui.shop.adapter.MyAdapter;
import com.brilario.meiji.ui.shop.adapter.ShaiXuanAdapter;
import com.brilario.meiji.ui.shop.adapter.ShopListAdapter;
import com.brilario.meiji.ui.shop.bean.ProductListBean;
import com.brilario.meiji.ui.shop.bean.ScreenBean;
import com.brilario.meiji.ui.shop.bean.TabBean;
import com.brilario.meiji.ui.shop.bean.TabTypeBean;
import com.brilario.meiji.utils.IsLoginUtil;
import com.brilario.meiji.view.TitleBar;
import com.brilario.meiji.view.pop.AreaPopupWindow;
import com.brilario.meiji.view.pop.bean.ProvinceAndCity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The three ViewPager.OnPageChangeListener callbacks are empty, so page changes do nothing here.
 */
public class ShopActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.v_mengban)
    View v_mengban;
    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    @BindView(R.id.rl_shaixuan)
    RecyclerView rl_shaixuan;
    /**
     * Adapter over mListScreen; the confirm button reads selection flags back from its data.
     */
    private ShaiXuanAdapter mShaiXuanAdapter;

    private AreaPopupWindow mAreaPopupWindow;
    @BindView(R.id.data_rv)
    RecyclerView data_rv;

    private List<TabBean> mTabBeanList;


    @BindView(R.id.tv_place)
    TextView tv_place;
    @BindView(R.id.tv_wendu)
    TextView tv_wendu;


    private List<TabTypeBean> mListType = new ArrayList<>();

    private List<Fragment> fragmentList = new ArrayList<>();
    private MyAdapter fragmentAdapter;

    /**
     * Backing list of ShopListAdapter; item clicks index into it by position, so it must stay in
     * step with what the adapter shows.
     */
    ArrayList<ProductListBean.RowsBean> mList = new ArrayList<>();
    /**
     * Category tree shown in the filter panel, replaced whole each time categoryTreeList succeeds.
     */
    ArrayList<ScreenBean> mListScreen = new ArrayList<>();
    ShopListAdapter mShopListAdapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    /**
     * Category id sent with each product query; it starts as the Intent's "type" extra and may be
     * replaced by a filter selection.
     */
    String type;
    /**
     * Next page to request. It is reset to 0 to restart and incremented only when a response has
     * rows, so after a page with rows it goes 0 to 1 and the next load-more asks for page 1.
     */
    int pageNum = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");


        // The title bar's right action opens the filter panel; the mask and the confirm button
        // close it again.
        title_bar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_select.setVisibility(View.VISIBLE);
            }
        });

        mShaiXuanAdapter = new ShaiXuanAdapter(R.layout.item_shaixuan, mListScreen, this);
        rl_shaixuan.setLayoutManager(new LinearLayoutManager(this));
        rl_shaixuan.setAdapter(mShaiXuanAdapter);

        mShopListAdapter = new ShopListAdapter(R.layout.item_shop_list, mList, this);
        data_rv.setLayoutManager(new GridLayoutManager(ShopActivity.this, 2));
        data_rv.setAdapter(mShopListAdapter);
        mShopListAdapter.notifyDataSetChanged();

        mShopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ShopActivity.this, ProductDetailActivity.class);
                // The id is passed as a String, built by concatenating it with "".
                intent.putExtra("id", "" + mList.get(position).getId());
                startActivity(intent);
            }
        });

        mAreaPopupWindow = new AreaPopupWindow(R.layout.pop_area, this.mContext, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, new AreaPopupWindow.SelectAreaDefind() {
            @Override
            public void SelectDefind(ProvinceAndCity ProvinceBean, ProvinceAndCity CityBean, ProvinceAndCity DistrictBean) {
                // Stores the city in the static HomeFragment.CITY, so the choice is shared with
                // that class. tv_place must be set before getWeather, because the request reads
                // its text.
                HomeFragment.CITY = CityBean.getName();
                tv_place.setText(CityBean.getName());
                getWeather();
            }
        }, false);
        mAreaPopupWindow.setOutsideTouchable(true);
        mAreaPopupWindow.setTouchable(true);
        mAreaPopupWindow.setFocusable(true);
        // 点击城市名弹出城市选择
        tv_place.setOnClickListener(v -> mAreaPopupWindow.showAsDropDown(tv_place));
        // Weather is shown and queried only when a city was already chosen; an empty CITY leaves
        // the place label as laid out.
        if (HomeFragment.CITY.length() > 0) {
            tv_place.setText(HomeFragment.CITY);
            getWeather();
        }

        // Both requests run asynchronously and update separate lists, so their order of arrival
        // does not matter.
        getProductlist();

        categoryTreeList();

    }

    @Override
    public void initEvent() {

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 0 makes the response clear mList before adding rows.
                pageNum = 0;
                getProductlist();
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Keeps pageNum, so this asks for the page after the last one that returned rows.
                getProductlist();
            }
        });
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }






    /**
     * One handler for all bound click views. ll_select is bound too but has no case, so clicks on
     * the panel itself do nothing.
     */
    @OnClick({R.id.per_bx_qd, R.id.tv_search, R.id.v_mengban, R.id.vg_shop_car, R.id.ll_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                goActivity(SearchActivity.class);
                break;
    
            case R.id.v_mengban:
                ll_select.setVisibility(View.GONE);
                break;
            case R.id.per_bx_qd:
                ll_select.setVisibility(View.GONE);

                // the last selected child category becomes the filter type
                ScreenBean.ChildrenBean bean = null;
                // Every selected child overwrites type, so if ids 5 and then 9 are selected, type
                // ends as "9".
                for (ScreenBean screenBean : mShaiXuanAdapter.getData()) {
                    for (ScreenBean.ChildrenBean beanA : screenBean.getChildren()) {
                        if (beanA.isSelect()) {
                            type = beanA.getId() + "";
                            bean = beanA;
                        }
                    }
                }
                // Both branches restart from page 0; only the type differs.
                if (bean != null) {
                    pageNum = 0;
                    getProductlist();
                } else {
                    // With nothing selected, the filter returns to the category the screen was
                    // opened with.
                    type = getIntent().getStringExtra("type");
                    pageNum = 0;
                    getProductlist();
                }
                break;
            case R.id.vg_shop_car:
                // When isLogin returns false, the click returns without opening the cart.
                if (!IsLoginUtil.isLogin(this)) {
                    return;
                } else {
                    startActivity(new Intent(this, MyShopCarActivity.class));
                }
                break;
        }
    }


    /**
     * Fetches page pageNum of category type, passing an empty third argument, into mList. Code
     * "200" means success; any other code shows the server's message.
     */
    public void getProductlist() {
        api().esProductSearchCategoryI(Config.TOKEN, pageNum, "", type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ProductListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<ProductListBean> t) {
                        if (t.getCode().equals("200")) {
                            // Page 0 replaces the list, while later pages append to it.
                            if (pageNum == 0) {
                                mList.clear();
                            }
                            // An empty page leaves pageNum unchanged, so the next load-more asks
                            // for the same page again.
                            if (t.getData().getRows().size() > 0) {
                                pageNum++;
                                mList.addAll(t.getData().getRows());
                            }
                            mShopListAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ShopActivity.this, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Both finish calls run on every response and on errors, so whichever of
                        // refresh or load-more started the call stops its indicator.
                        refresh_layout.finishRefresh();
                        refresh_layout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        refresh_layout.finishRefresh();
                        refresh_layout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Loads the category tree for the filter panel; a failed request shows the generic server
     * error toast.
     */
    public void categoryTreeList() {
        api().categoryTreeList(Config.TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<List<ScreenBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<List<ScreenBean>> t) {
                        if (t.getCode().equals("200")) {

                            // Clearing first means a repeated call replaces the groups rather than
                            // duplicating them.
                            mListScreen.clear();
                            mListScreen.addAll(t.getData());
                            mShaiXuanAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ShopActivity.this, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showServerErrorToast();
                    }
                });
    }

    /**
     * Requests weather for the city now in tv_place and shows it in tv_wendu. Network errors are
     * ignored, which leaves the old text.
     */
    public void getWeather() {
        api().homeweather(Config.TOKEN, tv_place.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseJsonBean<WeatherBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseJsonBean<WeatherBean> t) {
                        if (t.getCode().equals("200")) {

                            // Joins weather type and temperature with no separator, then appends
                            // the Celsius sign.
                            tv_wendu.setText(t.getData().getType() + t.getData().getTemperature() + "℃");
                        } else {
                            Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
