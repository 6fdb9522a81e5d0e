/*
 * Shows the detail screen for one order, with the layout and actions chosen by the integer
 * "status" in the launch bundle. initView sets up the two action buttons from the status and, for
 * -1 and -2, switches to the return layout. Each onResume then reloads from the server, either the
 * order by "id" or the return record by "id" and "goodId", and fills the views. Loaded data is
 * kept in orderBean or returnDetailBean, and the button handler does nothing until one of them is
 * set. Cancel, receive, delete, rescind and return each post a request behind a loading dialog and
 * close the screen when the server reports success.
 */
package com.brilario.meiji.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.order.adapter.OrderGoodAdapter;
import com.brilario.meiji.ui.order.adapter.ReturnImageAdapter;
import com.brilario.meiji.ui.order.bean.GoodsBean;
import com.brilario.meiji.ui.order.bean.OrderBean;
import com.brilario.meiji.ui.order.bean.OrderGoodBean;
import com.brilario.meiji.ui.order.bean.ReturnDetailBean;
import com.brilario.meiji.ui.order.dialog.OrderDialog;
import com.brilario.meiji.ui.order.dto.ReturnCommitDTO;
import com.brilario.meiji.utils.ScreenUtil;
import com.brilario.meiji.view.ReturnProgressView;
import com.brilario.meiji.view.RoundImageView;
import com.brilario.meiji.view.pop.PayPopupWindow;
import com.brilario.meiji.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Created in initView with the launch status, and refilled from the order's item list each
     * time setUIData runs.
     */
    private OrderGoodAdapter goodAdapter;
    @BindView(R.id.vg_receive_info)
    LinearLayout vgReceiveInfo;
    @BindView(R.id.vg_progress)
    LinearLayout vgProgress;
    @BindView(R.id.vg_good)
    LinearLayout vgGood;
    @BindView(R.id.vg_order_info_normal)
    LinearLayout vgOrderInfoNormal;
    @BindView(R.id.vg_order_info_return)
    LinearLayout vgOrderInfoReturn;


    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_express_company)
    TextView tvExpressCompany;
    @BindView(R.id.tv_express_number)
    TextView tvExpressNumber;

    @BindView(R.id.vg_express_company)
    LinearLayout vgExpressCompany;
    @BindView(R.id.vg_express_number)
    LinearLayout vgExpressNumber;
    @BindView(R.id.tv_price_total)
    TextView tvPriceTotal;
    @BindView(R.id.tv_price_final)
    TextView tvPriceFinal;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_good)
    RecyclerView rvGood;

    /**
     * Stays null until getOrderDetailById succeeds; in status -1 and -2 it is never set, because
     * that path loads returnDetailBean instead.
     */
    private OrderBean orderBean;
    @BindView(R.id.return_progress_view)
    ReturnProgressView returnProgressView;
    @BindView(R.id.tv_progress_text)
    TextView tvProgressText;
    @BindView(R.id.tv_return_reason)
    TextView tvReturnReason;
    @BindView(R.id.tv_return_price)
    TextView tvReturnPrice;
    @BindView(R.id.tv_return_time)
    TextView tvReturnTime;
    @BindView(R.id.tv_return_number)
    TextView tvReturnNumber;
    @BindView(R.id.rv_return_image)
    RecyclerView rvReturnImage;
    /**
     * Only created by initReturnView, so it exists only when the status is -1 or -2, which is also
     * the only case where getOrderDetailOfReturn uses it.
     */
    private ReturnImageAdapter returnImageAdapter;
    /**
     * Set on a successful return-detail load; onViewClicked checks it for null so the rescind
     * button works even though orderBean stays null in return mode.
     */
    private ReturnDetailBean returnDetailBean;


    /**
     * These labels are both the button text and the action key: onViewClicked compares the clicked
     * button's text against them, so changing a label here changes which action runs.
     */
    private final String TEXT_PAY = "付款";
    private final String TEXT_CANCEL = "取消订单";
    private final String TEXT_RETURN = "退货退款";
    private final String TEXT_RECEIVE = "确认收货";
    private final String TEXT_DELETE = "删除订单";
    private final String TEXT_RESCIND = "撤销申请";
    @BindView(R.id.ll_return_detail)
    LinearLayout ll_return_detail;
    @BindView(R.id.iv_image)
    RoundImageView iv_image;
    @BindView(R.id.tv_gname)
    TextView tv_gname;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_count_2)
    TextView tv_count_2;
    @BindView(R.id.tv_price_total2)
    TextView tv_price_total2;
    @BindView(R.id.tv_price_final2)
    TextView tv_price_final2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initButton();

        // The same launch status that picks the buttons is handed to the adapter, so the list rows
        // are built for that status.
        goodAdapter = new OrderGoodAdapter(mContext, this.bundle.getInt("status"));
        rvGood.setAdapter(goodAdapter);
        rvGood.setLayoutManager(new LinearLayoutManager(mContext));
        // Both callbacks open a new screen with the tapped item; nothing here refreshes this
        // screen, but onResume reloads it when the user comes back.
        goodAdapter.setOnGoodItemClickListener(new OrderGoodAdapter.OnGoodItemClickListener() {
            @Override
            public void onAppraiseClick(int index, OrderGoodBean orderGoodBean) {

                // The appraise screen receives a GoodsBean list under "goods", so the single
                // tapped item is wrapped in a one-element list.
                List<OrderGoodBean> goodBeans = new ArrayList<>();
                goodBeans.add(orderGoodBean);
                GoodsBean goodsBean = new GoodsBean(goodBeans);

                Bundle bundle = new Bundle();
                bundle.putSerializable("goods", goodsBean);
                goActivity(AppraisePublishActivity.class, bundle);
            }

            @Override
            public void onReturnClick(int index, OrderGoodBean orderGoodBean) {
                // The return screen receives the single item under the key "good", unlike the
                // "goods" list used for appraisal.
                Bundle bundle = new Bundle();
                bundle.putSerializable("good", orderGoodBean);
                goActivity(ReturnCommitActivity.class, bundle);
            }
        });

        //退货退款 初始化专用View
        if (this.bundle.getInt("status") == -2
                || this.bundle.getInt("status") == -1) {
            // initReturnView must run before onResume's getOrderDetailOfReturn, because that
            // callback fills returnImageAdapter, which is only created here.
            initReturnView();
            ll_return_detail.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE, so the time row still takes up its space in the layout.
        tvTime.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A value of 2 in the shared static flag closes this screen after a return from payment;
        // it is reset to 0 first so the next screen to resume does not close as well. The detail
        // request below is still sent.
        if (WXPayEntryActivity.PAYSTATUS == 2){
            WXPayEntryActivity.PAYSTATUS = 0;
            finish();
        }

        // This runs on every resume, including the first, so data is fetched after initView and
        // again whenever the user comes back from a screen opened here.
        if (bundle.getInt("status") == -2
                || bundle.getInt("status") == -1){
            getOrderDetailOfReturn();
        }else {
            getOrderDetailById();
        }

    }

    @Override
    public void initEvent() {
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {

        // Returns until one of the two detail requests has succeeded, so the handlers below never
        // run before any data has arrived.
        if (orderBean == null && returnDetailBean == null){
            return;
        }

        switch (view.getId()) {
            case R.id.tv_left:
            case R.id.tv_right:
                // Both buttons share one handler: the action is picked from the button's current
                // label, set by initButton. For example, in status 0 the left button reads
                // TEXT_CANCEL and the right one reads TEXT_PAY.
                String text = ((TextView) view).getText().toString();
                if (text.equals(TEXT_PAY)) {
                    //付款
                    PayPopupWindow payPopupWindow = new PayPopupWindow(mContext,true);
                    // Takes the order id, pay amount and pay type from the loaded order; the pay
                    // type is passed as a string.
                    payPopupWindow.setData(orderBean.getOrderId(),orderBean.getPayAmount(),1,orderBean.getPayType()+"");
                    payPopupWindow.showDropDown(Gravity.BOTTOM, 0, 0);
                    showToast(text);
                } else if (text.equals(TEXT_CANCEL)) {
                    //取消订单
                    OrderDialog.showDialog(mContext, OrderDialog.DIALOG_CANCEL, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The id comes from the loaded order, not from the bundle; the request
                            // only runs after the user confirms the dialog.
                            cancelOrder(orderBean.getOrderId());
                        }
                    });
                } else if (text.equals(TEXT_RETURN)) {

                    //退货退款
                    new XPopup.Builder(mContext)
                            .asConfirm("退货退款", "确认退货退款吗？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Posts the return with the order id from the bundle and the
                                    // reason currently shown in tvReturnReason.
                                    commitReturn();
                                }
                            }).show();


                } else if (text.equals(TEXT_RECEIVE)) {
                    //确认收货
                    OrderDialog.showDialog(mContext, OrderDialog.DIALOG_RECEIVE, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            confirmReceivedOrder(orderBean.getOrderId());
                        }
                    });


                } else if (text.equals(TEXT_DELETE)) {
                    //删除订单
                    OrderDialog.showDialog(mContext, OrderDialog.DIALOG_DELETE, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            deleteOrder(orderBean.getOrderId());
                        }
                    });

                } else if (text.equals(TEXT_RESCIND)) {
                    //撤销申请
                    OrderDialog.showDialog(mContext, OrderDialog.DIALOG_RESCIND, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            rescind();
                        }
                    });
                }
                // No branch matches a hidden button or an unknown label, so such a click falls
                // through to here and does nothing.
                break;
            default:
                break;
        }
    }

    private void initButton() {
        // Called before the adapter is set up. Java matches switch cases by value, so having
        // default first does not change which case runs. Any status without a case hides both
        // buttons. Statuses -1, -2, 0 and 1 also hide the courier rows.
        switch (bundle.getInt("status")) {
            default:
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                break;
            case -1:
                //退货中
                vgExpressCompany.setVisibility(View.GONE);
                vgExpressNumber.setVisibility(View.GONE);
                tvLeft.setVisibility(View.GONE);
                tvRight.setText(TEXT_RESCIND);
                break;
            case -2:
                vgExpressCompany.setVisibility(View.GONE);
                vgExpressNumber.setVisibility(View.GONE);
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                break;
            // Status 0 is the only case that shows both buttons: left cancels and right pays.
            case 0:
                vgExpressCompany.setVisibility(View.GONE);
                vgExpressNumber.setVisibility(View.GONE);
                tvLeft.setText(TEXT_CANCEL);
                tvRight.setText(TEXT_PAY);
                break;
            case 1:
                vgExpressCompany.setVisibility(View.GONE);
                vgExpressNumber.setVisibility(View.GONE);
                tvLeft.setVisibility(View.GONE);
                tvRight.setText(TEXT_RETURN);
                break;
            // Statuses 2 and 3 keep the courier company and number rows visible, and setUIData
            // fills them.
            case 2:
                tvLeft.setVisibility(View.GONE);
                tvRight.setText(TEXT_RECEIVE);
                break;
            case 3:
                tvLeft.setVisibility(View.GONE);
                tvRight.setText(TEXT_DELETE);
                break;

        }
    }

    private void getOrderDetailById() {
        // The order id comes from the launch bundle; a non-success code only shows the server
        // message and leaves the views and orderBean as they were.
        int id = bundle.getInt("id");
        apiGo(api().getOrderDetail(Config.TOKEN, id), new OnResponse<BaseBean<OrderBean>>() {
            @Override
            public void onNext(BaseBean<OrderBean> baseBean) {
                super.onNext(baseBean);
                if (baseBean.isCodeSuccess()) {
                    setUIData(baseBean.getData());
                } else {
                    showToast(baseBean.getMsg());
                }
            }
        });
    }

    private void getOrderDetailOfReturn() {
        apiGo(api().getOrderDetailOfReturn(Config.TOKEN, bundle.getInt("id"), bundle.getInt("goodId")),
                new OnResponse<BaseBean<ReturnDetailBean>>() {
                    @Override
                    public void onNext(BaseBean<ReturnDetailBean> baseBean) {
                        super.onNext(baseBean);
                        if (baseBean.isCodeSuccess()){
                            // Stored before the views are filled, so onViewClicked's null check
                            // passes once this load succeeds.
                            returnDetailBean = baseBean.getData();
                            tvProgressText.setText("请等待商家处理");
                            // The progress follows the mode: 退款中 (-1) waits at the merchant's
                            // check, 已退款 (-2) is at step 5. The waiting text is fixed.
                            returnProgressView.setReturnProgress(bundle.getInt("status") == -1
                                    ? ReturnProgressView.PROGRESS_2_CHECKING : ReturnProgressView.PROGRESS_5_SUCCESS);
                            tvReturnReason.setText(baseBean.getData().getReason());
                            tvReturnPrice.setText("￥"+baseBean.getData().getReturnAmount());
                            tvReturnTime.setText(baseBean.getData().getCreateTime());
                            tvReturnNumber.setText(baseBean.getData().getOrderSn());

                            String proofPics = baseBean.getData().getProofPics();
                            // The proof pictures arrive as one comma-separated string and become
                            // one grid cell per part; for example, "a.jpg,b.jpg" gives two images.
                            String[] split = proofPics.split(",");
                            returnImageAdapter.resetDataList(Arrays.asList(split));

                            // The product row reuses the return record's fields; the total row
                            // shows the return amount and the final row the product's real price.
                            ImageUtil.loadImage(mContext,iv_image,baseBean.getData().getProductPic());
                            tv_gname.setText(baseBean.getData().getProductName());
                            tv_price.setText(""+baseBean.getData().getProductPrice());
                            tv_count_2.setText("x"+baseBean.getData().getProductCount());
                            tv_price_total2.setText(""+baseBean.getData().getReturnAmount());
                            tv_price_final2.setText(""+baseBean.getData().getProductRealPrice());
                        }else {
                            showToast(baseBean.getMsg());
                        }
                    }
        });
    }


    private void setUIData(OrderBean orderBean) {
        // Storing the bean here is what lets the action buttons run, since their handlers read the
        // order id from it.
        this.orderBean = orderBean;
        //收货信息
        tvAddress.setText(orderBean.getWholeReceiveAddress());
        tvName.setText(orderBean.getReceiverName());
        tvPhone.setText(orderBean.getReceiverPhone());
        //商品信息
        goodAdapter.resetDataList(orderBean.getAiOrderItem());
        //订单全部价格信息
        tvPriceTotal.setText(orderBean.getTotalAmount() + "");
        tvPriceFinal.setText(orderBean.getPayAmount() + "");
        //订单信息
        tvOrderNumber.setText(orderBean.getOrderSn());
        tvOrderTime.setText(orderBean.getCreateTime());
        // Null or empty courier fields become "", so the rows show blank text rather than the word
        // null.
        String expressCompany = !TextUtils.isEmpty(orderBean.getDeliveryCompany()) ? orderBean.getDeliveryCompany() : "";
        String expressNumber = !TextUtils.isEmpty(orderBean.getDeliverySn()) ? orderBean.getDeliverySn() : "";
        tvExpressCompany.setText(expressCompany);
        tvExpressNumber.setText(expressNumber);
    }

    private void cancelOrder(int id) {
        // The loading dialog is dismissed in both onNext and onError, so a failed request does not
        // leave it on screen. The message from the server is shown whether or not the code is a
        // success; on success the screen closes.
        showLoadingDialog();
        apiGo(api().cancelOrder(Config.TOKEN, id), new OnResponse<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                dismissLoadingDialog();
                showToast(baseBean.getMsg());
                if (baseBean.isCodeSuccess()) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }
        });
    }

    private void confirmReceivedOrder(int id) {
        // Same pattern as cancelOrder: dismiss on success or error, show the server message, and
        // close the screen on success.
        showLoadingDialog();
        apiGo(api().confirmReceivedOrder(Config.TOKEN, id), new OnResponse<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                dismissLoadingDialog();
                showToast(baseBean.getMsg());
                if (baseBean.isCodeSuccess()) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }
        });
    }

    private void deleteOrder(int id) {
        // Same pattern as cancelOrder: dismiss on success or error, show the server message, and
        // close the screen on success.
        showLoadingDialog();
        apiGo(api().deleteOrder(Config.TOKEN, id), new OnResponse<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                dismissLoadingDialog();
                showToast(baseBean.getMsg());
                if (baseBean.isCodeSuccess()) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }
        });
    }

    private void rescind() {
        // Unlike the other actions, this one identifies the return by the bundle's "id" and
        // "goodId", the same pair used to load it, so it does not need orderBean.
        showLoadingDialog();
        apiGo(api().rescindOrder(Config.TOKEN, bundle.getInt("id"), bundle.getInt("goodId")),
                new OnResponse<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        dismissLoadingDialog();
                        showToast(baseBean.getMsg());

                        if (baseBean.isCodeSuccess()){
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Hides the address, goods and normal order-info sections and shows the progress and
     * return-info sections instead; only called for status -1 or -2.
     */
    private void initReturnView() {
        vgReceiveInfo.setVisibility(View.GONE);
        vgProgress.setVisibility(View.VISIBLE);
        vgGood.setVisibility(View.GONE);
        vgOrderInfoNormal.setVisibility(View.GONE);
        vgOrderInfoReturn.setVisibility(View.VISIBLE);

        returnImageAdapter = new ReturnImageAdapter(mContext);
        rvReturnImage.setAdapter(returnImageAdapter);
        // The proof images are shown in a grid of three columns, with the spacing given to the
        // decoration below converted from 16dp to pixels for the current screen.
        rvReturnImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvReturnImage.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtil.dp2px(mContext, 16), false));
    }

    private void commitReturn(){
        ReturnCommitDTO returnCommitDTO = new ReturnCommitDTO();
        // Unlike cancel and receive, which use orderBean's id, this reads the order id straight
        // from the launch bundle.
        returnCommitDTO.setOrderId(bundle.getInt("id"));
        // The reason is whatever text tvReturnReason holds when the dialog is confirmed; only
        // getOrderDetailOfReturn sets that text in this class.
        returnCommitDTO.setReason(tvReturnReason.getText().toString());

        showLoadingDialog();
        // Same pattern as cancelOrder: the dialog is dismissed on success or error, the server
        // message is shown, and the screen closes on success.
        apiGo(api().commitReturn(Config.TOKEN,returnCommitDTO), new OnResponse<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                dismissLoadingDialog();
                showToast(baseBean.getMsg());

                if (baseBean.isCodeSuccess()){
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }
        });
    }

}
