/*
 * Home tab: fetches the current city, then that city's weather, and separately the category
 * sections shown in a vertical list. The city lives in the public static CITY so the shop page can
 * change it, and onResume re-reads it to keep the place label and weather in step. Tapping a
 * section's child view opens ShopActivity for that category, and tapping a product opens its
 * detail page. Each request shows the server's message as a toast when the reply is not a success.
 */
package com.brilario.meiji.ui.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseFragment2;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.bean.BaseJsonBean;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.main.adapter.HomeAdapter;
import com.brilario.meiji.ui.main.bean.WeatherBean;
import com.brilario.meiji.ui.shop.ProductDetailActivity;
import com.brilario.meiji.ui.shop.ShopActivity;
import com.brilario.meiji.ui.shop.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：当前城市、天气和商品分类板块
 */
public class HomeFragment extends BaseFragment2 {
    /**
     * 当前城市，商城页也会读取和修改
     */
    public static String CITY = "";

    private TextView tv_place;
    private TextView tv_weather;
    private HomeAdapter mHomeAdapter;
    /**
     * The adapter was given this same list, so new data reaches the screen only by changing this
     * list in place and then notifying the adapter.
     */
    private final List<HomeBean> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_place = rootView.findViewById(R.id.tv_place);
        tv_weather = rootView.findViewById(R.id.tv_weather);
        RecyclerView rv = rootView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeAdapter = new HomeAdapter(R.layout.item_home, mList, mContext);
        rv.setAdapter(mHomeAdapter);
        //点击板块标题进入该分类的商城页
        mHomeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Bundle b = new Bundle();
            // The category id is sent as a String under key type.
            b.putString("type", "" + mList.get(position).getId());
            goActivity(ShopActivity.class, b);
        });
        //点击商品进入详情
        mHomeAdapter.setOnProductClickListener(product -> {
            Bundle b = new Bundle();
            b.putString("id", "" + product.getId());
            goActivity(ProductDetailActivity.class, b);
        });
        getCity();
        getHomeList();
    }

    @Override
    public void initEvent() {

    }

    /**
     * 商城页可能换了城市，回到首页时跟着换（首次由 getCity 设置）
     */
    @Override
    public void onResume() {
        super.onResume();
        // An empty label means getCity has not succeeded yet and will set the label and weather
        // itself. After that, a changed CITY updates the label and reloads the weather. If getCity
        // fails, the label stays empty and no later resume fetches weather.
        if (tv_place.length() > 0 && !CITY.contentEquals(tv_place.getText())) {
            tv_place.setText(CITY);
            getWeather();
        }
    }

    /**
     * 获取当前城市，再查天气
     */
    private void getCity() {
        apiGo(api().getCity(), new OnResponse<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                // Success needs both the success code and non-null data; otherwise CITY keeps its
                // previous value.
                if (bean.isCodeSuccess() && bean.getData() != null) {
                    CITY = bean.getData();
                    tv_place.setText(CITY);
                    getWeather();
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }

    private void getWeather() {
        apiGo(api().homeweather(Config.TOKEN, CITY), new OnResponse<BaseJsonBean<WeatherBean>>() {
            @Override
            public void onNext(BaseJsonBean<WeatherBean> bean) {
                if ("200".equals(bean.getCode()) && bean.getData() != null) {
                    // Success here means the literal code 200. The text is the type followed by
                    // the temperature; for example, Sunny and 25 give Sunny25℃.
                    tv_weather.setText(bean.getData().getType() + bean.getData().getTemperature() + "℃");
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }

    /**
     * 首页内容
     */
    private void getHomeList() {
        apiGo(api().homeList(Config.TOKEN), new OnResponse<BaseJsonBean<List<HomeBean>>>() {
            @Override
            public void onNext(BaseJsonBean<List<HomeBean>> bean) {
                if ("200".equals(bean.getCode())) {
                    // The list is cleared before adding, so null data shows an empty home rather
                    // than stale sections.
                    mList.clear();
                    if (bean.getData() != null) mList.addAll(bean.getData());
                    mHomeAdapter.notifyDataSetChanged();
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }
}
