/*
 * Shows a product's paged reviews and lets a logged-in user favorite the product, add it to the
 * cart or buy it now. Both initial requests take the product id from the launching intent's "id"
 * extra and the token from Config.TOKEN, and their results come back on the main thread. The
 * product detail is kept in mProductDetailBean, and every favorite, cart and buy action waits
 * until it has loaded. Review pages are appended into mList, the list the adapter draws from. Cart
 * and buy actions go through the spec popup, whose window, adapter and controls are created on
 * first use and then reused.
 */
package com.brilario.meiji.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.ui.shop.adapter.GuiGeAdapter;
import com.brilario.meiji.ui.shop.adapter.ProductEvaluateAdapter;
import com.brilario.meiji.ui.shop.bean.AddCarBean;
import com.brilario.meiji.ui.shop.bean.AddCollectionBean;
import com.brilario.meiji.ui.shop.bean.GoodsCommentBean;
import com.brilario.meiji.ui.shop.bean.ProductDetailBean;
import com.brilario.meiji.ui.shop.bean.ShopCarListBean;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.utils.IsLoginUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProductEvaluateActivity extends BaseActivity {

    @BindView(R.id.rv_evaluate)
    RecyclerView rv_evaluate;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    @BindView(R.id.iv_shoucang)
    ImageView iv_shoucang;


    /**
     * Draws mList directly, so changes to that list show after notifyDataSetChanged.
     */
    ProductEvaluateAdapter mProductEvaluateAdapter;

    /**
     * Next review page to request, starting at 1; it advances only after a page that returned
     * rows.
     */
    int pageNum = 1;
    List<GoodsCommentBean.RowsBean> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_evaluate;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The adapter holds this same mList instance, which is why goodsComment can clear and
        // refill it without making a new adapter.
        mProductEvaluateAdapter = new ProductEvaluateAdapter(R.layout.item_evaluate, mList, this);
        rv_evaluate.setLayoutManager(new LinearLayoutManager(this));
        rv_evaluate.setAdapter(mProductEvaluateAdapter);
        mProductEvaluateAdapter.notifyDataSetChanged();

        // The review and detail requests run independently, and either may finish first.
        goodsComment();

        getProductDetail();
    }

    @Override
    public void initEvent() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so that goodsComment clears the old rows before adding the new
                // ones.
                pageNum = 1;
                goodsComment();
            }
        });

        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for pageNum as it stands. If the last page came back empty, pageNum was not
                // advanced and the same page is requested again.
                goodsComment();
            }
        });

    }


    @OnClick({R.id.ll_shoucang, R.id.tv_buy_now, R.id.tv_add_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Favorite toggle: isCollection decides between delete and add, and each success flips
            // the flag so the next tap does the opposite.
            case R.id.ll_shoucang:
                //收藏

                if (!IsLoginUtil.isLogin(this)) {
                    return;
                }

                if (mProductDetailBean == null) {
                    return;
                }

                if (mProductDetailBean.isCollection()) {
                    productCollectionDelete();
                } else if (!mProductDetailBean.isCollection()) {
                    productCollection();
                }

                break;
            case R.id.tv_buy_now:
                //立即购买

                if (!IsLoginUtil.isLogin(this)) {
                    return;
                }

                if (mProductDetailBean == null) {
                    return;
                }

                // type 2 sends the popup's confirm button to the order screen.
                popupFahuo(1, 2);

                break;
            case R.id.tv_add_car:
                //加入购物车

                if (!IsLoginUtil.isLogin(this)) {
                    return;
                }

                if (mProductDetailBean == null) {
                    return;
                }

                // type 1 makes the popup's confirm button add to the cart.
                popupFahuo(1, 1);

                break;
        }

    }

    /**
     * Null until getProductDetail gets a "200" reply; the click handlers and getAddCar return
     * early while it is null.
     */
    ProductDetailBean mProductDetailBean;

    public void getProductDetail() {
        // Uses the intent's "id" extra, the same one goodsComment uses.
        api().getProductDetail(Config.TOKEN, getIntent().getStringExtra("id")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ProductDetailBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<ProductDetailBean> baseBean) {
                        if (baseBean.getCode().equals("200")) {
                            mProductDetailBean = baseBean.getData();
                            // Star icon reflects the server's collection flag. A reply with any
                            // other code leaves the bean null.
                            iv_shoucang.setImageResource(mProductDetailBean.isCollection() ? R.mipmap.icon_star_full : R.mipmap.shoucang);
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


    public void goodsComment() {
        // Requests pages of 10 reviews.
        api().goodsComment(Config.TOKEN, getIntent().getStringExtra("id"), pageNum, 10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<GoodsCommentBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<GoodsCommentBean> baseBean) {
                        if (baseBean.getCode().equals("200")) {

                            //成功
                            if (pageNum == 1) {
                                // A page-1 reply replaces the list, so pull-to-refresh does not
                                // duplicate rows.
                                mList.clear();
                            }
                            if (baseBean.getData().getRows().size() > 0) {
                                // Example: after pages 1 and 2 each returned rows, pageNum is 3
                                // for the next load-more.
                                pageNum++;
                                mList.addAll(baseBean.getData().getRows());
                            }
                            mProductEvaluateAdapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(ProductEvaluateActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Both finish calls run, whichever gesture started the request, so neither
                        // indicator keeps spinning.
                        refresh_layout.finishRefresh();
                        refresh_layout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showServerErrorToast();
                        refresh_layout.finishRefresh();
                        refresh_layout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //加入收藏
    public void productCollection() {

        // Favorite payload copies id, price, name and main image from the loaded detail.
        AddCollectionBean bean = new AddCollectionBean();
        bean.setProductId(mProductDetailBean.getProductId());
        bean.setPrice(mProductDetailBean.getPrice());
        bean.setProductName(mProductDetailBean.getProductName());
        bean.setProductPic(mProductDetailBean.getPic());

        Gson gson = new Gson();
        String json = gson.toJson(bean);
        DebugLog.e("json===" + json);
        // Sent as a JSON body with a UTF-8 content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);


        api().productCollection(Config.TOKEN, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean.getCode().equals("200")) {
                            //成功
                            mProductDetailBean.setCollection(true);
                            // Local state and icon change only after the server confirms.
                            iv_shoucang.setImageResource(R.mipmap.icon_star_full);

                        } else {
                            Toast.makeText(ProductEvaluateActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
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


    //取消收藏
    public void productCollectionDelete() {

        // Deletion sends only the product id, not a JSON body.
        api().productCollectionDelete(Config.TOKEN, mProductDetailBean.getProductId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean.getCode().equals("200")) {
                            //成功
                            mProductDetailBean.setCollection(false);
                            // Icon returns to the unfavorited image once the server confirms.
                            iv_shoucang.setImageResource(R.mipmap.shoucang);

                        } else {
                            Toast.makeText(ProductEvaluateActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Created on the first popupFahuo call and reused afterwards.
     */
    PopupWindow popupFahuo;
    /**
     * Non-null after the first popup, which is the signal that the spec controls have been bound.
     */
    GuiGeAdapter mGuiGeAdapter;

    /**
     * Builds the spec popup on first call, then toggles it: shows and dims the activity if hidden,
     * dismisses if shown. btnnum 1 hides tv_add_car and lets type pick cart (1) or order screen
     * (other); any other btnnum shows tv_add_car and makes confirm open the order screen.
     */
    private void popupFahuo(int btnnum, int type) {

        List<ProductDetailBean.WarehouseListBean> mData = new ArrayList<>();


        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_fahuo, null);
        View v_close = contentView.findViewById(R.id.v_close);

        ImageView ri_img = contentView.findViewById(R.id.ri_img);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        TextView tv_price = contentView.findViewById(R.id.tv_price);
        // Price is shown with a yuan sign prefix.
        tv_price.setText("¥" + mProductDetailBean.getPrice());

        ImageUtil.loadImage(this, ri_img, mProductDetailBean.getPic());

        // The controls come from the content view inflated on this first call, and later calls
        // keep using them.
        if (mGuiGeAdapter == null) {
            tv_buy = contentView.findViewById(R.id.tv_buy);
            tv_confirm = contentView.findViewById(R.id.tv_confirm);
            tv_add_car = contentView.findViewById(R.id.tv_add_car);
            tv_jian = contentView.findViewById(R.id.tv_jian);
            tv_jia = contentView.findViewById(R.id.tv_jia);

            // The adapter is given the detail's own warehouse list, so the select flags it toggles
            // are the same ones the confirm and cart code reads.
            mGuiGeAdapter = new GuiGeAdapter(R.layout.item_shaixuan2, mProductDetailBean.getWarehouseList(), this);
            tv_s = contentView.findViewById(R.id.tv_s);
            tv_s.setLayoutManager(new GridLayoutManager(ProductEvaluateActivity.this, 3));
            tv_s.setAdapter(mGuiGeAdapter);
            mGuiGeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Flips only the tapped item. Other selected items stay selected, so several
                    // can be selected at once.
                    mProductDetailBean.getWarehouseList().get(position).setSelect(!mProductDetailBean.getWarehouseList().get(position).isSelect());
                    mGuiGeAdapter.notifyDataSetChanged();
                }
            });

        }

        //popupWindow
        if (popupFahuo == null) {
            // Full-screen and focusable, so it takes touches and the back key while shown.
            popupFahuo = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
            //setOutsideTouchable   设置外部是否可点击
            popupFahuo.setOutsideTouchable(true);
            popupFahuo.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //popupwindow触摸点击
            popupFahuo.setOutsideTouchable(true);
            popupFahuo.setTouchable(true);

        }
        //show
        if (popupFahuo.isShowing()) {
            popupFahuo.dismiss();
        } else {
            //指定位置
            popupFahuo.showAtLocation(contentView, Gravity.TOP, 0, 0);

            // Drops window alpha to 0.3 to dim the activity behind the popup.
            WindowManager.LayoutParams params = ProductEvaluateActivity.this.getWindow().getAttributes();
            params.alpha = 0.3f;
            ProductEvaluateActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ProductEvaluateActivity.this.getWindow().setAttributes(params);
        }

        // Puts alpha back to 1 on any dismiss, whether by close view, close icon, outside tap or a
        // successful cart add.
        popupFahuo.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ProductEvaluateActivity.this.getWindow().getAttributes();
                params.alpha = 1f;
                ProductEvaluateActivity.this.getWindow().setAttributes(params);

            }
        });


        // Sets the confirm button's label and whether the separate cart button shows.
        if (btnnum == 1) {
            tv_add_car.setVisibility(View.GONE);
            tv_confirm.setText("确定");
        } else {
            tv_add_car.setVisibility(View.VISIBLE);
            tv_confirm.setText("立即购买");
        }


        v_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupFahuo.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupFahuo.dismiss();
            }
        });


        // Adds to the cart directly; getAddCar does its own spec check.
        tv_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getAddCar();

            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // -1 marks "nothing selected"; a spec id is needed before checkout.
                double selectid = -1;

                ProductDetailBean.WarehouseListBean warehouseListBean = null;

                // The loop does not stop at the first match, so the last selected item wins.
                // Example: with positions 0 and 2 selected, position 2's id and bean are used.
                for (ProductDetailBean.WarehouseListBean bean : mProductDetailBean.getWarehouseList()) {
                    if (bean.isSelect()) {
                        selectid = bean.getId();
                        warehouseListBean = bean;
                    }
                }

                // With no spec selected, nothing is sent and a toast asks for a spec.
                if (selectid != -1) {

                    if (btnnum == 2) {
                        //跳转到购买界面

                        Intent intent = new Intent(ProductEvaluateActivity.this, FillInOrderActivity.class);
                        List<ShopCarListBean> mList = new ArrayList<>();
                        ShopCarListBean bean = new ShopCarListBean();
                        bean.setSelect(true);
                        // Quantity is read by parsing the text that the plus and minus buttons
                        // maintain.
                        bean.setQuantity(Integer.valueOf(tv_buy.getText().toString()));
                        bean.setProductId(mProductDetailBean.getProductId());
                        // The spec id is held as a double here and narrowed to int for the order
                        // item.
                        bean.setProductSkuId((int) selectid);
                        bean.setPrice(warehouseListBean.getPrice());
                        //无规格传主图，有规格传规格图
                        if (warehouseListBean != null && warehouseListBean.getPic() != null) {
                            bean.setProductPic(warehouseListBean.getPic());
                        } else {
                            bean.setProductPic(mProductDetailBean.getPic());
                        }
                        bean.setProductName(warehouseListBean.getProductName());

                        mList.add(bean);
                        // The order screen receives a one-item list under "data" and the value 1
                        // under "from".
                        intent.putExtra("data", (Serializable) mList);
                        intent.putExtra("from", 1);
                        startActivity(intent);


                    } else {

                        // type 1 is the cart flow from tv_add_car; any other type builds the same
                        // single-item order as above.
                        if (type == 1) {
                            //添加购物车
                            getAddCar();
                        } else {
                            //跳转到购买界面

                            Intent intent = new Intent(ProductEvaluateActivity.this, FillInOrderActivity.class);
                            List<ShopCarListBean> mList = new ArrayList<>();
                            ShopCarListBean bean = new ShopCarListBean();
                            bean.setSelect(true);
                            bean.setQuantity(Integer.valueOf(tv_buy.getText().toString()));
                            bean.setProductId(mProductDetailBean.getProductId());
                            bean.setProductSkuId((int) selectid);
                            bean.setPrice(warehouseListBean.getPrice());
                            //无规格传主图，有规格传规格图
                            if (warehouseListBean != null && warehouseListBean.getPic() != null) {
                                bean.setProductPic(warehouseListBean.getPic());
                            } else {
                                bean.setProductPic(mProductDetailBean.getPic());
                            }
                            bean.setProductName(warehouseListBean.getProductName());

                            mList.add(bean);
                            intent.putExtra("data", (Serializable) mList);
                            intent.putExtra("from", 1);
                            startActivity(intent);

                        }
                    }

                } else {
                    Toast.makeText(ProductEvaluateActivity.this, "请选择规格", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No upper bound is applied to the count.
                int num = Integer.valueOf(tv_buy.getText().toString()) + 1;

                tv_buy.setText(num + "");
            }
        });

        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int num = Integer.valueOf(tv_buy.getText().toString());
                // At 1 it shows a toast instead of decrementing, so the count stays at 1 or more.
                if (num == 1) {
                    Toast.makeText(ProductEvaluateActivity.this, "购买数量不可以小于等于0", Toast.LENGTH_SHORT).show();
                } else {
                    num = num - 1;
                    tv_buy.setText(num + "");
                }

            }
        });

    }


    /**
     * Adds the selected spec to the cart and closes the popup on success. It reads tv_buy, so it
     * relies on the popup controls having been bound.
     */
    public void getAddCar() {
        if (mProductDetailBean == null) {
            return;
        }


        Gson gson = new Gson();

        AddCarBean bean = new AddCarBean();
        bean.setProductId(mProductDetailBean.getProductId());
        // Quantity is sent as the raw text of the counter.
        bean.setQuantity(tv_buy.getText().toString());

        // Price comes from the last selected spec, matching the id chosen by the loop below.
        for (ProductDetailBean.WarehouseListBean warehouseListBean : mProductDetailBean.getWarehouseList()) {
            if (warehouseListBean.isSelect()) {
                bean.setPrice(warehouseListBean.getPrice());
            }
        }

        // Same last-selected-wins rule as the confirm button, and the same -1 sentinel.
        double selectid = -1;
        ProductDetailBean.WarehouseListBean warehouseListBean = null;
        for (ProductDetailBean.WarehouseListBean listBean : mProductDetailBean.getWarehouseList()) {
            if (listBean.isSelect()) {
                selectid = listBean.getId();
                warehouseListBean = listBean;
            }
        }


        if (selectid != -1) {
            bean.setProductSkuId(selectid);

            //无规格传主图，有规格传规格图
            if (warehouseListBean != null && warehouseListBean.getPic() != null) {
                // A spec's own image is preferred, otherwise the main product image.
                bean.setProductPic(warehouseListBean.getPic());
            } else {
                bean.setProductPic(mProductDetailBean.getPic());
            }
            bean.setProductName(warehouseListBean.getProductName());


        } else {
            Toast.makeText(this, "请选择规格", Toast.LENGTH_SHORT).show();
            // Nothing is sent without a spec, and the popup stays open.
            return;
        }

        // Serialized only after every field is set, since Gson reads the bean at this point.
        String json = gson.toJson(bean);
        DebugLog.e("json===" + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        api().addCar(Config.TOKEN, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean.getCode().equals("200")) {
                            Toast.makeText(ProductEvaluateActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                            // The popup closes only after a successful add; on failure it stays
                            // open with the server message.
                            popupFahuo.dismiss();
                        } else {
                            Toast.makeText(ProductEvaluateActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Popup controls, assigned on the first popupFahuo call and null before it.
     */
    TextView tv_buy;
    RecyclerView tv_s;
    TextView tv_confirm;
    TextView tv_add_car;
    TextView tv_jian;
    TextView tv_jia;
}
