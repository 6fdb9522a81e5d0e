/*
 * Shows an order-confirmation screen for the items passed in the intent, which are either one
 * product bought directly or a set of cart entries, and turns them into an order. initView fills
 * mList and a local total. initEvent asks the server for confirmation data, which is kept in info
 * and totlePrice: addresses, coupons, member points and the server total. Address, coupon and
 * points choices are stored as select flags on the beans inside info and in useJiFen. The pay
 * button reads those flags to build a GenerateOrder for PayPopupWindow. Alipay results come back
 * through mHandler, and onResume closes the screen when the static pay status on
 * WXPayEntryActivity is 2.
 */
package com.brilario.meiji.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.ui.address.AddressListActivity;
import com.brilario.meiji.ui.login.LoginActivity;
import com.brilario.meiji.ui.order.bean.GenerateOrderBean;
import com.brilario.meiji.ui.shop.adapter.FillinOrderAdapter;
import com.brilario.meiji.ui.shop.adapter.QuanAdapter;
import com.brilario.meiji.ui.shop.bean.AddressBean;
import com.brilario.meiji.ui.shop.bean.GenerateOrder;
import com.brilario.meiji.ui.shop.bean.PayResult;
import com.brilario.meiji.ui.shop.bean.QuanBean;
import com.brilario.meiji.ui.shop.bean.QueRenDanBean;
import com.brilario.meiji.ui.shop.bean.ShopCarListBean;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.view.pop.PayPopupWindow;
import com.brilario.meiji.wxapi.WXPayEntryActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Most screen state lives in fields shared across callbacks. The confirmation response and the
 * coupon popup both write totlePrice, and generateOrder later reads the select flags set by the
 * address, coupon and points handlers.
 */
public class FillInOrderActivity extends BaseActivity {
    @BindView(R.id.rv_evaluate)
    RecyclerView swipeRecyclerView;
    FillinOrderAdapter mFillinOrderAdapter;
    /**
     * Copy of the items from the "data" extra. In direct-buy mode only element 0 is used for
     * requests, so the list must not be empty there.
     */
    ArrayList<ShopCarListBean> mList = new ArrayList<>();
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;
    @BindView(R.id.rl_add_address)
    RelativeLayout rl_add_address;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.tv_shouhuoren)
    TextView tv_shouhuoren;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.rl_youhuiquan)
    RelativeLayout rl_youhuiquan;
    @BindView(R.id.tv_youhuiquan)
    TextView tv_youhuiquan;
    @BindView(R.id.iv_use_jifen)
    ImageView iv_use_jifen;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;
    /**
     * Null until a confirm-order request returns code "200". The pay button and generateOrder
     * return early while it is null.
     */
    QueRenDanBean info;

    QuanAdapter mQuanAdapter;
    /**
     * Toggled by iv_use_jifen. It only decides whether generateOrder sends use_jifen and whether
     * the coupon conflict check applies.
     */
    private boolean useJiFen = false;
    private PopupWindow mYouHuiQuanPopupWindow;
    /**
     * Cash value of the member's points, derived in the confirm-order callbacks from
     * memberIntegration divided by deductionPerAmount.
     */
    private double use_jifen = 0.0;
    private int from = 1;//1 直接购买  2从购物车结算

    @Override
    public int getLayoutId() {
        return R.layout.activity_fillin_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When the extra is missing, the default 1 selects the direct-buy path in initEvent and
        // generateOrder.
        from = getIntent().getIntExtra("from", 1);
        ArrayList<ShopCarListBean> data = (ArrayList<ShopCarListBean>) getIntent().getSerializableExtra("data");
        // addAll throws a NullPointerException if the "data" extra is absent, so every caller must
        // supply the list.
        mList.addAll(data);
        mFillinOrderAdapter = new FillinOrderAdapter(R.layout.item_fillin_order, mList, this);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRecyclerView.setAdapter(mFillinOrderAdapter);
        mFillinOrderAdapter.notifyDataSetChanged();
        // With an empty list jiSuan is skipped and the labels keep their layout text until the
        // server total arrives.
        if (mList.size() > 0) {
            jiSuan();
        }
    }


    @Override
    public void initEvent() {
        // The two confirm-order requests differ in their input. Direct buy sends the first item's
        // sku id and quantity, while the cart path posts every item's id as JSON.
        if (from == 1) {
            DebugLog.e("0=====cha");
            generateProductConfirmOrderBuy();
        } else {
            generateProductConfirmOrder();
        }
    }

    @OnClick({R.id.tv_pay, R.id.rl_youhuiquan, R.id.iv_use_jifen
            , R.id.rl_add_address, R.id.rl_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_add_address:
            case R.id.rl_address:
                // Request code 100 is the value onActivityResult checks before refreshing
                // addresses.
                startActivityForResult(new Intent(this, AddressListActivity.class), 100);
                break;
            case R.id.iv_use_jifen:
                // Each tap flips the flag and swaps the check icon. The points value is not
                // applied to totlePrice here; it is only sent with the order.
                if (useJiFen == true) {
                    useJiFen = false;
                    iv_use_jifen.setImageResource(R.mipmap.ic_select_n2x);
                } else if (useJiFen == false) {
                    useJiFen = true;
                    iv_use_jifen.setImageResource(R.drawable.bg_select);
                }
                break;
            case R.id.rl_youhuiquan:
                youHuiQuanPop();
                break;
            case R.id.tv_pay:
                // Taps before the confirmation data arrives are ignored.
                if (info == null) {
                    break;
                }

                QuanBean mQuanBean = null;
                // If several coupons were flagged, the last one in list order wins. The popup
                // keeps at most one flagged, though.
                for (QuanBean bean : info.getCoupons()) {
                    if (bean.isSelect()) {
                        mQuanBean = bean;
                    }
                }
                // When couponStatus is 0 and both a coupon and points are chosen, a toast is
                // shown and no order is built.
                if (info.getIntegrationConsumeSetting().getCouponStatus() == 0) {
                    if (mQuanBean != null && useJiFen) {
                        Toast.makeText(this, "优惠券和积分不可同用", Toast.LENGTH_SHORT).show();
                        break;
                    }

                }
                // generateOrder repeats the coupon scan and also requires a selected address
                // before anything is shown.
                generateOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // If the address page returns no id, -1 matches no address, so every entry ends up
            // unselected and generateOrder will ask for an address.
            int id = data.getIntExtra("addressId", -1);
            // 选中的地址可能是刚在地址页新增或修改的，先重新获取地址列表，再显示并标记它
            api().addressList(Config.TOKEN).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
                // A non-"200" code or a network error leaves the earlier list and selection
                // unchanged, with no message to the user.
                if (!b.getCode().equals("200")) return;
                // The refreshed list replaces the entries inside info, so generateOrder sees the
                // new ids and select flags.
                info.getMemberReceiveAddressList().clear();
                info.getMemberReceiveAddressList().addAll(b.getData());
                rl_address.setVisibility(View.VISIBLE);
                rl_add_address.setVisibility(View.GONE);
                for (AddressBean bean : info.getMemberReceiveAddressList()) {
                    if (bean.getId() == id) {
                        tv_shouhuoren.setText(bean.getName());
                        tv_phone.setText(bean.getPhoneNumber());
                        tv_address.setText(bean.getProvince() + "  "
                                + bean.getCity() + "  "
                                + bean.getRegion() + "\n"
                                + bean.getDetailAddress());
                        // Exactly one entry (the one matching id) is flagged, because
                        // generateOrder takes the flagged entry as the delivery address.
                        bean.setIsselect(true);
                    } else {
                        bean.setIsselect(false);
                    }
                }
            }, e -> {
            });
        }
    }

    private PopupWindow mPayPopupWindow;
    private ImageView iv_weixin;
    private ImageView iv_zhifubao;
    /**
     * "1" is set by the ll_zhifubao row and "2" by the ll_weixin row of the pay popup; the initial
     * "1" matches the first choice.
     */
    String payType = "1";
    GenerateOrderBean mGenerateOrderBean;
    private TextView tv_pay_price;

    /**
     * Builds the pay popup once and reuses it. Later calls only refresh the price label and show
     * the window again. The pay button needs mGenerateOrderBean to be set, otherwise the tap does
     * nothing.
     */
    private void payPop() {

        final View mPayPopView = LayoutInflater.from(this).inflate(R.layout.pop_window_pay, null);
        // Listeners and view references are bound only on first creation. Later inflations of
        // mPayPopView serve only as the showAtLocation anchor.
        if (mPayPopupWindow == null) {
            mPayPopupWindow = new PopupWindow(mPayPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iv_weixin = mPayPopView.findViewById(R.id.iv_weixin);
            iv_zhifubao = mPayPopView.findViewById(R.id.iv_zhifubao);
            tv_pay_price = mPayPopView.findViewById(R.id.tv_pay_price);
            mPayPopView.findViewById(R.id.ll_zhifubao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payType = "1";
                    iv_weixin.setImageResource(R.mipmap.ic_select_n2x);
                    iv_zhifubao.setImageResource(R.drawable.bg_select);
                }
            });
            mPayPopView.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payType = "2";
                    iv_weixin.setImageResource(R.drawable.bg_select);
                    iv_zhifubao.setImageResource(R.mipmap.ic_select_n2x);
                }
            });
            mPayPopView.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mGenerateOrderBean != null) {
                        payOrder(mGenerateOrderBean.getOrderId() + "");
                    }
                }
            });
        }


        // Shows the current totlePrice, so coupon changes made before opening the popup are
        // reflected.
        tv_pay_price.setText("¥" + totlePrice);
        mPayPopupWindow.setOutsideTouchable(true);
        mPayPopupWindow.setTouchable(true);
        mPayPopupWindow.setFocusable(true);
        // The window dims to half opacity while the popup is open. The dismiss listener restores
        // full opacity.
        setBackgroundAlpha(0.5f);
        mPayPopupWindow.showAtLocation(mPayPopView, Gravity.BOTTOM, 0, 0);
        mPayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changing the activity window's alpha dims the whole screen behind a popup, not just one
        // view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    RecyclerView rv_quan;

    /**
     * Coupon picker backed directly by info.getCoupons(), so select flags set here are the ones
     * the pay button and generateOrder read. It requires info to be loaded, because the adapter is
     * built from its coupons on first use.
     */
    private void youHuiQuanPop() {

        View mView = LayoutInflater.from(this).inflate(R.layout.pop_window_quan, null);
        if (mYouHuiQuanPopupWindow == null) {
            mYouHuiQuanPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rv_quan = mView.findViewById(R.id.rv_quan);
            // The adapter is created once over the live coupon list. Later refreshes of info would
            // not reach it.
            mQuanAdapter = new QuanAdapter(R.layout.item_pop_quan, info.getCoupons(), this);
            rv_quan.setLayoutManager(new LinearLayoutManager(this));
            rv_quan.setAdapter(mQuanAdapter);

            mQuanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    DebugLog.e("1totlePrice===" + totlePrice);
                    // Tapping a flagged coupon unflags it and adds its amount back; the popup
                    // stays open. Tapping an unflagged one flags it, subtracts its amount and
                    // closes the popup.
                    if (mQuanAdapter.getData().get(position).isSelect()) {
                        mQuanAdapter.getData().get(position).setSelect(false);
                        //加回优惠券的价格
                        tv_youhuiquan.setText("优惠券");
                        totlePrice = totlePrice + mQuanAdapter.getData().get(position).getAmount();
                        DebugLog.e("2totlePrice===" + totlePrice);
                    } else if (!mQuanAdapter.getData().get(position).isSelect()) {
                        mQuanAdapter.getData().get(position).setSelect(true);
                        //减去优惠券的价格
                        totlePrice = totlePrice - mQuanAdapter.getData().get(position).getAmount();
                        DebugLog.e("3totlePrice===" + totlePrice);
                        tv_youhuiquan.setText("优惠券:" + mQuanAdapter.getData().get(position).getName());
                        mYouHuiQuanPopupWindow.dismiss();
                    }
                    //只能选中一个优惠券
                    for (int i = 0; i < mQuanAdapter.getData().size(); i++) {
                        if (position == i) {
                            continue;
                        }
                        //之前选中的优惠券价格加回
                        if (mQuanAdapter.getData().get(i).isSelect()) {
                            totlePrice = totlePrice + mQuanAdapter.getData().get(i).getAmount();
                        }
                        mQuanAdapter.getData().get(i).setSelect(false);
                    }
                    // Both labels show the adjusted total as a raw double, without the two-decimal
                    // rounding jiSuan applies.
                    tv_all_price.setText("¥" + totlePrice);
                    tv_price.setText("¥" + totlePrice);
                    mQuanAdapter.notifyDataSetChanged();
                }
            });
        }
        mYouHuiQuanPopupWindow.setOutsideTouchable(true);
        mYouHuiQuanPopupWindow.setTouchable(true);
        mYouHuiQuanPopupWindow.setFocusable(true);
        setBackgroundAlpha(0.5f);
        mYouHuiQuanPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
        mYouHuiQuanPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * The what-code the pay thread puts on its result message. mHandler acts only on this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    /**
     * Returns price times quantity as an exact BigDecimal built from the double. For example, 12.5
     * and 3 give 37.5; the result is rounded later by jiSuan.
     */
    private BigDecimal setTotlePrice(double price, int quantity) {
        BigDecimal b1 = new BigDecimal(price);
        b1.setScale(3, BigDecimal.ROUND_DOWN);

        BigDecimal b2 = new BigDecimal(quantity);
        b2.setScale(3, BigDecimal.ROUND_DOWN);

        BigDecimal b3 = b1.multiply(b2);
        b3.setScale(3, BigDecimal.ROUND_DOWN);
        return b3;
    }

    /**
     * Running total. It is set by jiSuan, then by the confirm-order total, and raised or lowered by
     * coupon taps.
     */
    double totlePrice = 0.0;

    /**
     * Local estimate of the total from the items' own prices. Only items flagged as selected
     * count, so an item with its flag cleared adds nothing.
     */
    private void jiSuan() {
        BigDecimal mDecimal = new BigDecimal(0.0);
        mDecimal.setScale(3, BigDecimal.ROUND_DOWN);

        for (ShopCarListBean bean : mList) {
            if (bean.isSelect()) {
                // Example: items 19.99 × 2 and 0.5 × 3 add up to about 41.48 before rounding.
                mDecimal = mDecimal.add(setTotlePrice(bean.getPrice(), bean.getQuantity()));
            }
        }
        mDecimal.toPlainString();

        // Rounds the sum half up to two decimals, so 41.475 becomes 41.48. A confirm-order
        // response overwrites this value later.
        totlePrice = mDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tv_all_price.setText("¥" + totlePrice);
        tv_price.setText("¥" + totlePrice);
    }

    /* *
     * 直接购买商品接口
     * */
    public void generateProductConfirmOrderBuy() {
        // Uses only the first item, so direct buy expects exactly one entry. The quantity is
        // passed as the item stores it.
        api().generateProductConfirmOrderBuy(Config.TOKEN, mList.get(0).getProductSkuId() + "", mList.get(0).getQuantity())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<QueRenDanBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<QueRenDanBean> bean) {
                // This code sends the user to LoginActivity and closes this screen without showing
                // the data.
                if (bean.getCode().equals("00700d001")) {
                    Intent intent = new Intent(FillInOrderActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else if (bean.getCode().equals("200")) {
                    DebugLog.e("w=====cha");
                    info = bean.getData();
                    // With no saved address, the filled-in address row is hidden and
                    // rl_add_address keeps its layout visibility, so the user can add one.
                    if (info.getMemberReceiveAddressList().size() == 0) {
                        rl_address.setVisibility(View.GONE);
                    } else {
                        DebugLog.e("q=====cha");
                        rl_add_address.setVisibility(View.GONE);
                        AddressBean mAddressBean = null;

                        // The code treats defaultStatus 0 as the default address. If several
                        // match, the last one in the list is used; if none match, the first entry
                        // is shown and flagged.
                        for (AddressBean bean1 : info.getMemberReceiveAddressList()) {
                            if (bean1.getDefaultStatus() == 0) {//默认地址
                                mAddressBean = bean1;
                            }
                        }
                        DebugLog.e("1=====cha");
                        if (mAddressBean == null) {
                            tv_shouhuoren.setText(info.getMemberReceiveAddressList().get(0).getName());
                            tv_phone.setText(info.getMemberReceiveAddressList().get(0).getPhoneNumber());
                            tv_address.setText(info.getMemberReceiveAddressList().get(0).getProvince() + "  "
                                    + info.getMemberReceiveAddressList().get(0).getCity() + "  "
                                    + info.getMemberReceiveAddressList().get(0).getRegion() + "\n"
                                    + info.getMemberReceiveAddressList().get(0).getDetailAddress());
                            // The select flag, not just the labels, marks the delivery address
                            // that generateOrder will send.
                            info.getMemberReceiveAddressList().get(0).setIsselect(true);

                        } else {
                            tv_shouhuoren.setText(mAddressBean.getName());
                            tv_phone.setText(mAddressBean.getPhoneNumber());
                            tv_address.setText(mAddressBean.getProvince() + "  "
                                    + mAddressBean.getCity() + "  "
                                    + mAddressBean.getRegion() + "\n"
                                    + mAddressBean.getDetailAddress());
                            mAddressBean.setIsselect(true);
                        }
                        DebugLog.e("2=====cha");
                    }


                    // The coupon row appears only when the server offers at least one coupon, so
                    // youHuiQuanPop can't open on an empty list.
                    if (info.getCoupons().size() > 0) {
                        rl_youhuiquan.setVisibility(View.VISIBLE);
                    } else {
                        rl_youhuiquan.setVisibility(View.GONE);
                    }

                    BigDecimal mDecimal = new BigDecimal(info.getMemberIntegration());
                    mDecimal.setScale(3, BigDecimal.ROUND_DOWN);

                    BigDecimal mDecimal2 = new BigDecimal(info.getIntegrationConsumeSetting().getDeductionPerAmount());
                    mDecimal2.setScale(3, BigDecimal.ROUND_DOWN);
                    // Points value = memberIntegration / deductionPerAmount, rounded half up to
                    // two decimals. For example, 250 and 100 give 2.50, shown as 2.5. A zero
                    // deductionPerAmount makes divide throw ArithmeticException.
                    BigDecimal jifen = mDecimal.divide(mDecimal2, 2, BigDecimal.ROUND_HALF_UP);
                    use_jifen = jifen.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    // The label shows the raw point count next to the derived cash amount.
                    tv_jifen.setText("可用" + info.getMemberIntegration() + "积分抵用" + use_jifen + "元");

                    // The labels show the server's totalAmount, and totlePrice, which the coupon
                    // popup adjusts, takes it in place of the local sum from jiSuan.
                    totlePrice = bean.getData().getTotalAmount();
                    tv_price.setText("¥" + bean.getData().getTotalAmount());
                    tv_all_price.setText("¥" + bean.getData().getTotalAmount());
                } else {
                    Toast.makeText(FillInOrderActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures only show a toast. info stays null, so the pay button
                // keeps doing nothing.
                showServerErrorToast();
            }

            @Override
            public void onComplete() {


            }
        });
    }


    /* *
     * 从购物车中选择购买商品时
     * */
    public void generateProductConfirmOrder() {
        // Example: cart items with ids 12 and 15 are posted as the JSON array [12,15].
        Gson gson = new Gson();
        List<Integer> list = new ArrayList<>();
        for (ShopCarListBean bean : mList) {
            // These are the items' id values, not their product sku ids, unlike the direct-buy
            // request.
            list.add(bean.getId());
        }
        String json = gson.toJson(list);
        DebugLog.e("json===" + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        api().generateProductConfirmOrder(Config.TOKEN, body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<QueRenDanBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<QueRenDanBean> bean) {
                // Same response handling as the direct-buy path, including the login redirect and
                // the choice of default address.
                if (bean.getCode().equals("00700d001")) {
                    Intent intent = new Intent(FillInOrderActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else if (bean.getCode().equals("200")) {
                    info = bean.getData();
                    if (info.getMemberReceiveAddressList().size() == 0) {
                        rl_address.setVisibility(View.GONE);
                    } else {
                        AddressBean mAddressBean = null;

                        for (AddressBean bean1 : info.getMemberReceiveAddressList()) {
                            if (bean1.getDefaultStatus() == 0) {//默认地址
                                mAddressBean = bean1;
                            }
                        }
                        if (mAddressBean == null) {
                            tv_shouhuoren.setText(info.getMemberReceiveAddressList().get(0).getName());
                            tv_phone.setText(info.getMemberReceiveAddressList().get(0).getPhoneNumber());
                            tv_address.setText(info.getMemberReceiveAddressList().get(0).getProvince() + "  "
                                    + info.getMemberReceiveAddressList().get(0).getCity() + "  "
                                    + info.getMemberReceiveAddressList().get(0).getRegion() + "\n"
                                    + info.getMemberReceiveAddressList().get(0).getDetailAddress());
                            info.getMemberReceiveAddressList().get(0).setIsselect(true);

                        } else {
                            tv_shouhuoren.setText(mAddressBean.getName());
                            tv_phone.setText(mAddressBean.getPhoneNumber());
                            tv_address.setText(mAddressBean.getProvince() + "  "
                                    + mAddressBean.getCity() + "  "
                                    + mAddressBean.getRegion() + "\n"
                                    + mAddressBean.getDetailAddress());
                            mAddressBean.setIsselect(true);
                        }


                        // The add-address row is hidden only when at least one saved address
                        // exists.
                        rl_add_address.setVisibility(View.GONE);
                    }


                    if (info.getCoupons().size() > 0) {
                        rl_youhuiquan.setVisibility(View.VISIBLE);
                    } else {
                        rl_youhuiquan.setVisibility(View.GONE);
                    }

                    BigDecimal mDecimal = new BigDecimal(info.getMemberIntegration());
                    mDecimal.setScale(3, BigDecimal.ROUND_DOWN);

                    BigDecimal mDecimal2 = new BigDecimal(info.getIntegrationConsumeSetting().getDeductionPerAmount());
                    mDecimal2.setScale(3, BigDecimal.ROUND_DOWN);
                    BigDecimal jifen = mDecimal.divide(mDecimal2, 2, BigDecimal.ROUND_HALF_UP);
                    use_jifen = jifen.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    tv_jifen.setText("可用" + info.getMemberIntegration() + "积分抵用" + use_jifen + "元");

                    // The server total replaces the local jiSuan sum and becomes the base for
                    // coupon adjustments.
                    totlePrice = bean.getData().getTotalAmount();
                    tv_price.setText("¥" + bean.getData().getTotalAmount());
                    tv_all_price.setText("¥" + bean.getData().getTotalAmount());
                } else {
                    Toast.makeText(FillInOrderActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Builds the order from the current selections and hands it to PayPopupWindow. It stops with a
     * toast when no address is flagged. The cart path sends cart ids, the direct path sends the
     * first item's sku id and quantity, and both send the flagged address, an optional coupon and
     * an optional points amount.
     */
    public void generateOrder() {
        if (info == null) {
            return;
        }
        Gson gson = new Gson();
        List<Integer> list = new ArrayList<>();
        for (ShopCarListBean bean : mList) {
            list.add(bean.getId());
        }

        QuanBean bean = null;
        AddressBean defaultAddressBean = null;

        // If several addresses were flagged, the last one wins. onActivityResult and the confirm
        // callbacks each flag a single one.
        for (AddressBean bean1 : info.getMemberReceiveAddressList()) {
            if (bean1.isIsselect()) {//选中的地址
                defaultAddressBean = bean1;
            }
        }

        if (defaultAddressBean == null) {
            Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
            return;
        }

        GenerateOrder mOrder = new GenerateOrder();
        if (from == 2) {
            mOrder.setCartIds(list);
        } else {
            mOrder.setSkuId(mList.get(0).getProductSkuId() + "");
            mOrder.setQuantity(mList.get(0).getQuantity() + "");
        }
        mOrder.setMemberReceiveAddressId(defaultAddressBean.getId());
        // The pay type sent is always 2, whatever payType was chosen in payPop.
        mOrder.setPayType(2);
        for (QuanBean bean1 : info.getCoupons()) {
            if (bean1.isSelect()) {//优惠券
                bean = bean1;
            }
        }
        if (bean != null) {
            mOrder.setCouponId(bean.getCouponId() + "");
        }
        if (useJiFen) {
            // Sends the full points value as a string, such as "2.5". The amount is not capped by
            // the order total here.
            mOrder.setUseIntegration(use_jifen + "");
        }

        // PayPopupWindow receives the order object and is shown from the bottom of the screen.
        PayPopupWindow mPayPopupWindow = new PayPopupWindow(mContext);
        mPayPopupWindow.setGenerateOrder(mOrder);
        mPayPopupWindow.showDropDown(Gravity.BOTTOM, 0, 0);

    }

    /**
     * Created on the main thread, so results posted from the pay thread are handled there and may
     * touch views and call finish.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2 in payOrder.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    DebugLog.e("payResult===" + payResult.toString());
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        DebugLog.e("支付===" + resultStatus);
                        Toast.makeText(FillInOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();


                        // Only the "9000" status closes the screen. Any other status shows a
                        // failure toast and leaves the order page open for another try.
                        finish();
                    } else {
                        DebugLog.e("支付===" + resultStatus);
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(FillInOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Asks the server for the payment string of orderId, then runs Alipay's PayTask on a new
     * thread because payV2 blocks until the payment UI returns.
     */
    public void payOrder(final String orderId) {
        api().payOrder(Config.TOKEN, orderId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<String>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<String> data) {
                // Any code other than "200" shows the server message and starts no payment.
                if (data.getCode().equals("200")) {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            DebugLog.e("kanshuju===" + data.getData());
                            PayTask alipay = new PayTask(FillInOrderActivity.this);
                            // data.getData() is the server-signed order string that PayTask needs.
                            // The result map travels back to the main thread through mHandler.
                            Map<String, String> result = alipay.payV2(data.getData(), true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    Toast.makeText(FillInOrderActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // Request failures here are swallowed, so the user gets no feedback.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops any pay-result message still queued when the activity resumes, so that result is
        // never handled.
        mHandler.removeCallbacksAndMessages(null);
        // WXPayEntryActivity.PAYSTATUS is shared static state. It is reset to 0 before closing so
        // that later order screens do not close on resume.
        if (WXPayEntryActivity.PAYSTATUS == 2) {
            WXPayEntryActivity.PAYSTATUS = 0;
            finish();

        }
    }
}
