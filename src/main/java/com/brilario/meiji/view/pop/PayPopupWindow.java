/*
 * A bottom payment popup that shows the amount, lets the user pick Alipay (payType "1") or WeChat
 * (payType "2"), and pays an order when its button is pressed. With type 0 it first posts the
 * GenerateOrder body to create the order and then pays the returned id; otherwise it pays the
 * stored orderId. payOrder fetches a payment payload: Alipay runs PayTask on a worker thread and
 * hands the result map to mHandler on the main thread, while WeChat turns the payload into a
 * PayReq. Construction already shows the window and dims the activity, and dismiss restores it, so
 * mContext must be a BaseActivity.
 */
package com.brilario.meiji.view.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.MyApplication;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.ui.order.bean.GenerateOrderBean;
import com.brilario.meiji.ui.order.bean.WeiXinEntity;
import com.brilario.meiji.ui.shop.bean.GenerateOrder;
import com.brilario.meiji.ui.shop.bean.PayResult;
import com.brilario.meiji.utils.DebugLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PayPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View mPopView;
    /**
     * Selected channel as a numeric string, "1" for Alipay and "2" for WeChat; generateOrder
     * parses it with Integer.valueOf, so it must stay numeric.
     */
    String payType="1";
    private TextView tv_pay_price;
    /**
     * 0 means the order is created before paying; any other value pays orderId directly, and 1
     * also hides ll_type in the four-argument setData.
     */
    private int type;
    int orderId;
    double totalAmount;
    /**
     * When true, which is the default, a successful Alipay result dismisses the popup and finishes
     * the host activity.
     */
    private boolean isNeedFinishActivity=true;

    private ImageView iv_weixin;
    private ImageView iv_zhifubao;
    private LinearLayout ll_type;

    public PayPopupWindow(Context context, boolean isNeedFinishActivity) {
        this(context);
        this.isNeedFinishActivity = isNeedFinishActivity;
    }

    public PayPopupWindow(Context context) {
        super( context );
        mContext = context;
        init( context );
        setPopupWindow();
    }

    // 以弹窗自身的视图为锚点下拉显示
    @SuppressLint("WrongConstant")
    public void showDropDown(int x,int y, int g) {
        // Anchors on the popup's own content view, so the offsets are relative to it;
        // generateOrder calls this with (80, 0, 0).
        super.showAsDropDown( mPopView , x,y,g);
    }

    /**
     * Overwrites the chosen channel with paytype, which must be "1" or "2" for the payment
     * branches to match. The price label becomes "¥" plus the double, so 12.5 shows "¥12.5" and 10
     * shows "¥10.0".
     */
    public void setData(int orderId,double totalAmount, int type,String paytype){
        DebugLog.e("payType==="+paytype);
        this.orderId=orderId;
        this.type=type;
        this.payType=paytype;
        this.totalAmount=totalAmount;
        if (tv_pay_price!=null)     tv_pay_price.setText("¥"+this.totalAmount);
        if (ll_type!=null&&type==1)   ll_type.setVisibility(View.GONE);

    }
    /**
     * Same as above but keeps the current payType, the default "1" or the last row the user
     * tapped.
     */
    public void setData(int orderId,double totalAmount, int type){
        DebugLog.e("orderId==="+orderId);
        this.orderId=orderId;
        this.type=type;
        this.totalAmount=totalAmount;
        if (tv_pay_price!=null)     tv_pay_price.setText("¥"+this.totalAmount);
    }

    /**
     * 初始化视图
     * @param context
     */
    private void init(Context context) {
        mPopView = LayoutInflater.from( context ).inflate( R.layout.pop_window_pay, null );
        ll_type = mPopView.findViewById(R.id.ll_type);
        iv_weixin = mPopView.findViewById(R.id.iv_weixin);
        iv_zhifubao = mPopView.findViewById(R.id.iv_zhifubao);
        tv_pay_price = mPopView.findViewById(R.id.tv_pay_price);
        // totalAmount is still 0.0 here, so the label reads "¥0.0" until setData or a generated
        // order updates it.
        tv_pay_price.setText("¥"+totalAmount);
        mPopView.findViewById(R.id.ll_zhifubao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row only records the channel and swaps the two selection icons;
                // nothing is sent until the button is pressed.
                payType="1";
                iv_weixin.setImageResource(R.mipmap.ic_select_n2x);
                iv_zhifubao.setImageResource(R.drawable.bg_select);
            }
        });
        mPopView.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType="2";
                iv_weixin.setImageResource(R.drawable.bg_select);
                iv_zhifubao.setImageResource(R.mipmap.ic_select_n2x);
            }
        });
        mPopView.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The else branch sends the int id as a string, so 42 becomes "42".
                if (type==0){//需要生成订单
                    generateOrder();
                }else {
                    payOrder(orderId+"");
                }

            }
        });
    }

    /**
     * Requests the payment payload with Config.TOKEN on an IO thread and handles the reply on the
     * main thread; a code other than "200" or an error only shows a toast. The channel is read
     * from payType when the reply arrives, not when the request is sent.
     */
    public void payOrder(String orderId){
        ((BaseActivity) mContext).api().payOrder(Config.TOKEN, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(BaseBean<String> data) {
                        if (data.getCode().equals("200")){
                            DebugLog.e("1kanshuju==="+data.getData());
                            // For Alipay the payload is the order string passed straight to payV2;
                            // every other payType value takes the WeChat branch and expects JSON
                            // matching WeiXinEntity.
                            if (payType.equals("1")){
                                DebugLog.e("2kanshuju===");
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        DebugLog.e("3kanshuju===");
                                        // payV2 blocks until the Alipay flow ends and needs an
                                        // Activity, hence the worker thread and the cast of
                                        // mContext.
                                        PayTask alipay = new PayTask(((Activity) mContext));
                                        Map<String, String> result = alipay.payV2(data.getData(), true);
                                        Log.i("msp", result.toString());
                                        // The result cannot touch views from this thread, so it is
                                        // wrapped in an SDK_PAY_FLAG message and posted to
                                        // mHandler.
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }else {
                                Gson gson=new Gson();
                                WeiXinEntity weiXinEntity = gson.fromJson(data.getData(), WeiXinEntity.class);
                                weChatPay(weiXinEntity);
                            }
                        }else {
                            Toast.makeText(((BaseActivity)mContext), data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onComplete() {
                    }
                });

    }



    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Built without an explicit Looper, so it runs on the thread that created the popup, which
     * lets it show toasts and finish the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    DebugLog.e("payResult==="+payResult.toString());
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only resultStatus "9000" counts as success; every other status shows the
                    // failure toast and leaves the popup open.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        DebugLog.e("支付==="+resultStatus);
                        Toast.makeText(((BaseActivity)mContext), "支付成功",
                                Toast.LENGTH_SHORT).show();
                        if (isNeedFinishActivity){
                            dismiss();
                            ((BaseActivity)mContext).finish();
                        }

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        DebugLog.e("支付==="+resultStatus);
                        Toast.makeText(((BaseActivity)mContext), "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Registers the app with MyApplication.sApi, then fills a PayReq from the server payload, with
     * the fixed packageValue "Sign=WXPay" and the timestamp turned into a string. The payment
     * result does not come back through this class.
     */
    private void weChatPay(WeiXinEntity weiXinEntity) {
        // 在支付之前，应先将应用注册到微信
        MyApplication.sApi.registerApp("YOUR_WEIXIN_APP_ID");
        //创建支付对象
        PayReq request = new PayReq();
        //给支付对象设置参数
        request.appId = "YOUR_WEIXIN_APP_ID";
        request.partnerId =weiXinEntity.getPartnerId();
        request.prepayId = weiXinEntity.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = weiXinEntity.getNonceStr();
        request.timeStamp = weiXinEntity.getTimeStamp()+"";
        request.sign =weiXinEntity.getSign();
        //调用微信支付
        MyApplication.sApi.sendReq(request);
    }

    /**
     * Request body for order creation; if it was never set through setGenerateOrder, a type-0
     * button press does nothing.
     */
    GenerateOrder generateOrder;

    public void setGenerateOrder(GenerateOrder generateOrder) {
        this.generateOrder = generateOrder;
    }

    /**
     * Stamps the channel into the body as an int, so "2" becomes 2, and posts it as UTF-8 JSON. On
     * code "200" it keeps the server's orderId and totalAmount, refreshes the price, shows the
     * popup again and calls payOrder at once, so the server's amount replaces any amount given
     * through setData.
     */
    public void  generateOrder() {
        if (generateOrder==null) return;
        Gson gson=new Gson();
        generateOrder.setPayType(Integer.valueOf(payType));
        String json = gson.toJson(generateOrder);
        DebugLog.e("json==="+json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        ((BaseActivity) mContext).api().generateOrder(Config.TOKEN, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<GenerateOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<GenerateOrderBean> bean) {
                        if (bean.getCode().equals("200")){
                            orderId=bean.getData().getOrderId();
                            totalAmount=bean.getData().getTotalAmount();
                            if (tv_pay_price!=null)  tv_pay_price.setText("¥"+bean.getData().getTotalAmount());
                            showDropDown(80,0,0);
                            payOrder(orderId+"");
                        }else {
                            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 设置窗口的一些属性
     */
    private void setPopupWindow() {
        // The content view is set before sizing and showing, and the transparent background gives
        // the window a drawable while showing nothing behind the layout.
        this.setContentView( mPopView );// 设置View
        this.setWidth( ViewGroup.LayoutParams.MATCH_PARENT );// 设置弹出窗口的宽
        this.setHeight( ViewGroup.LayoutParams.WRAP_CONTENT );// 设置弹出窗口的高
        this.setFocusable( true );// 设置弹出窗口可获取焦点
        this.setAnimationStyle(R.style.AnimTopMiddle);// 设置动画
        this.setBackgroundDrawable( new ColorDrawable( 0x00000000 ) );// 设置背景色 /0x00000000/
        this.setOutsideTouchable( true );/*设置非PopupWindow区域可触摸*/
        this.setTouchable( true );
        this.setFocusable( true );
        // Dims the whole activity to half opacity; dismiss sets it back to 1.0.
        setBackgroundAlpha( 0.5f );//弹窗弹出，背景脱去
        showAtLocation(mPopView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置画面的背景透明度
     * @param bgAlpha 0:完全透明，1:完全不透明。
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Reads, edits and writes back the host window's attributes, so the popup itself is not
        // faded; a mContext that is not a BaseActivity fails this cast.
        WindowManager.LayoutParams lp = ((BaseActivity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((BaseActivity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){

        }
    }

    @Override
    public void dismiss() {
        // Undoes the 0.5 dimming applied when the window was first shown.
        setBackgroundAlpha( 1.0f );//弹窗关闭，背景恢复
        super.dismiss();
    }



}
