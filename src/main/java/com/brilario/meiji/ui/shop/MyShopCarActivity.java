/*
 * Shows the shopping cart in a swipeable list, keeps the selected total and count up to date, and
 * sends the selected rows on to order entry. Every resume reloads the cart through carList.
 * Quantity changes and swipe deletes go to the server first and only touch mList after a "200"
 * reply. mList is shared by the adapter and every handler, and jiSuan must run after any change to
 * selection or contents so that the price, count, isAll and the select-all icon agree.
 */
package com.brilario.meiji.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.ui.shop.adapter.MyShopCarAdapter;
import com.brilario.meiji.ui.shop.bean.ShopCarListBean;
import com.brilario.meiji.utils.DebugLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */

public class MyShopCarActivity extends BaseActivity {
    @BindView(R.id.rv_evaluate)
    SwipeRecyclerView swipeRecyclerView;
    /**
     * Built in initView over mList, so changes to mList reach the screen once the adapter is
     * notified.
     */
    MyShopCarAdapter mMyShopCarAdapter;
    /**
     * Holds the cart rows; carList refills it in place, and the handlers read rows from it by
     * adapter position.
     */
    ArrayList<ShopCarListBean> mList = new ArrayList<>();
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_yixuan)
    TextView tv_yixuan;
    @BindView(R.id.iv_image_y)
    ImageView iv_image_y;
    /**
     * Set by the select-all toggle, and by jiSuan to whether every row is selected.
     */
    private boolean isAll = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_shopcar;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initView fetches the cart again each time the screen returns
        // to the foreground, as well as on first start.
        carList();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mMyShopCarAdapter = new MyShopCarAdapter(R.layout.item_my_shopcar, mList, this);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The creator adds a delete item to each row's right-hand menu, and the listener below
        // turns a tap on that item into carDelete.
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        swipeRecyclerView.setAdapter(mMyShopCarAdapter);
        mMyShopCarAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_jia) {
                    // The new quantity is only requested here; the row keeps its old value until
                    // carGoodsQuantity gets a "200" reply. Example: a quantity of 3 sends 4.
                    int a = mList.get(position).getQuantity() + 1;

                    carGoodsQuantity(mList.get(position).getId() + "", a, position);
                } else if (view.getId() == R.id.tv_jian) {
                    // At quantity 1 no request is made, so this button never takes a row below 1.
                    if (mList.get(position).getQuantity() == 1) {
                        Toast.makeText(MyShopCarActivity.this, "购买数量不可以小于等于0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int a = mList.get(position).getQuantity() - 1;
                    carGoodsQuantity(mList.get(position).getId() + "", a, position);
                } else if (view.getId() == R.id.iv_image_y) {
                    // A single toggle recomputes the totals, and with them isAll and the select-all
                    // icon.
                    mList.get(position).setSelect(!mList.get(position).isSelect());
                    jiSuan();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mMyShopCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyShopCarActivity.this, ProductDetailActivity.class);
                // The product id, not the cart-row id, goes to the detail screen as a string
                // extra.
                intent.putExtra("id", mList.get(position).getProductId() + "");
                startActivity(intent);
            }
        });


    }


    /**
     * new BigDecimal(double) keeps the exact binary value of the price, a long fraction near 19.9
     * for 19.9; the final rounding to 2 decimals in jiSuan absorbs this.
     */
    private BigDecimal setTotlePrice(double price, int count) {
        BigDecimal priceB = new BigDecimal(price);
        BigDecimal countB = new BigDecimal(count);
        return priceB.multiply(countB);
    }


    /**
     * Adds up price × quantity for the selected rows and rounds half-up to 2 decimals. For
     * example, 19.9×2 + 5×1 gives 44.80. It then refreshes the selected count, and isAll with its
     * icon.
     */
    private void jiSuan() {
        BigDecimal itemPrice = new BigDecimal(0);
        // isAll starts true only for a non-empty list, and any unselected row clears it, so an
        // empty cart shows the select-all icon as off.
        isAll = mList.size() > 0;
        for (ShopCarListBean data : mList) {
            if (data.isSelect()) {
                BigDecimal bigDecimal = setTotlePrice(data.getPrice(), data.getQuantity());
                itemPrice = itemPrice.add(bigDecimal);
            } else {
                isAll = false;
            }
        }
        iv_image_y.setImageResource(isAll ? R.drawable.bg_select : R.mipmap.ic_select_n2x);
        itemPrice = itemPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
        // Converting back to double drops trailing zeros, so 44.80 is shown as ¥44.8 and 5.00 as
        // ¥5.0.
        double price = itemPrice.doubleValue();
        tv_price.setText("¥" + price);

        setYiXuan();
    }

    /**
     * Counts items, not rows: selected rows with quantities 2 and 1 give 3.
     */
    private void setYiXuan() {
        int count = 0;

        for (ShopCarListBean data : mList) {
            if (data.isSelect()) {
                count += data.getQuantity();
            }
        }
        tv_yixuan.setText(" 已选 " + count + " 件，合计  ");
    }


    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu menu, SwipeMenu rightMenu, int position) {
            // The width comes from the dp_70 dimension, and the height fills the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            // 各种文字和图标属性设置。
            SwipeMenuItem deleteItem = new SwipeMenuItem(MyShopCarActivity.this).setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu is closed before the request so it does not stay open while the delete is
            // pending.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // Only the right-hand menu holds the delete item, so only that direction deletes.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                // The cart-row id is sent, and the row stays in mList until the server confirms.
                carDelete(mList.get(adapterPosition).getId(), adapterPosition);
            }
        }
    };

    @OnClick({R.id.iv_image_y, R.id.tv_quanbu, R.id.tv_add_car})
    public void onViewClicked(View view) {
        // The select-all icon and the tv_quanbu label share one toggle.
        switch (view.getId()) {
            case R.id.iv_image_y:
            case R.id.tv_quanbu:
                // Sets every row to the opposite of the current isAll, so a partly selected cart
                // becomes fully selected.
                if (isAll) {
                    isAll = false;
                    iv_image_y.setImageResource(R.mipmap.ic_select_n2x);
                    for (ShopCarListBean data : mList) {
                        data.setSelect(false);
                    }

                } else if (!isAll) {
                    isAll = true;
                    iv_image_y.setImageResource(R.drawable.bg_select);
                    for (ShopCarListBean data : mList) {
                        data.setSelect(true);
                    }
                }
                // The adapter is refreshed before jiSuan, so the row check icons update even
                // though jiSuan only touches the footer views.
                mMyShopCarAdapter.notifyDataSetChanged();
                // jiSuan then sets isAll and the icon again from the rows; these match the values
                // just set, except in an empty cart, where isAll falls back to false.
                jiSuan();


                break;
            case R.id.tv_add_car:
                // x counts the selected rows; with none selected, a toast is shown and nothing
                // opens.
                int x = 0;
                for (ShopCarListBean data : mMyShopCarAdapter.getData()) {
                    if (data.isSelect()) {
                        x++;
                    }
                }
                if (x == 0) {
                    Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
                    return;
                }


                Intent intent = new Intent(this, FillInOrderActivity.class);
                ArrayList<ShopCarListBean> orderList = new ArrayList<>();
                for (ShopCarListBean data : mList) {
                    if (data.isSelect()) {
                        orderList.add(data);
                    }
                }


                // "from" = 2 and the selected rows under "data" go to FillInOrderActivity, with
                // the list sent as a Serializable extra.
                intent.putExtra("from", 2);
                intent.putExtra("data", orderList);
                startActivity(intent);
                break;
        }
    }


    /**
     * Sets the quantity on the server. On "200" it updates the row, recomputes the totals and
     * reloads the cart. Any other code shows the server message and keeps the old quantity.
     * onError shows a toast and leaves the list as it was.
     */
    public void carGoodsQuantity(String id, int goodsQuantity, int position) {
        // Each request reads Config.TOKEN when it is made, so it uses whatever token is current at
        // that moment.
        String token = Config.TOKEN;
        api().carGoodsQuantity(token, id, goodsQuantity + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> t) {
                        // Success is recognised only by the string code "200".
                        if (t.getCode().equals("200")) {
                            mList.get(position).setQuantity(goodsQuantity);
                            jiSuan();
                            mMyShopCarAdapter.notifyDataSetChanged();
                            // After the local update, carList fetches the cart again, so the
                            // server's copy replaces the local one shortly after.
                            carList();

                        } else {
                            Toast.makeText(MyShopCarActivity.this, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showServerErrorToast();
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }


    /**
     * Loads the cart. On "200" it replaces mList's contents in place and recomputes the totals,
     * isAll and the select-all icon.
     */
    public void carList() {
        String token = Config.TOKEN;
        api().carList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<List<ShopCarListBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<List<ShopCarListBean>> t) {
                        // A failed load keeps the previous rows and totals on screen.
                        if (t.getCode().equals("200")) {

                            mList.clear();
                            mList.addAll(t.getData());
                            mMyShopCarAdapter.notifyDataSetChanged();
                            jiSuan();

                        } else {
                            Toast.makeText(MyShopCarActivity.this, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showServerErrorToast();
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }

    /**
     * Sends a one-element id list to the delete endpoint and logs that list before the request.
     */
    public void carDelete(int id, int position) {
        String token = Config.TOKEN;
        List<Integer> list = new ArrayList<>();
        list.add(id);
        DebugLog.e("kankan===" + list.toString());

        api().carDelete(token, list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> t) {
                        if (t.getCode().equals("200")) {
                            // Removes the row with the deleted id, only after the server confirms;
                            // a reload meanwhile may have moved it from the tapped position.
                            for (int i = mList.size() - 1; i >= 0; i--) {
                                // Walking from the end lets remove(i) run without shifting rows
                                // not yet checked, and every row with a matching id is removed.
                                if (mList.get(i).getId() == id) {
                                    mList.remove(i);
                                }
                            }

                            mMyShopCarAdapter.notifyDataSetChanged();
                            jiSuan();

                        } else {
                            Toast.makeText(MyShopCarActivity.this, t.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showServerErrorToast();
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }


    /**
     * Nothing is registered here; all listeners are set up in initView or by the view binding.
     */
    @Override
    public void initEvent() {

    }
}
