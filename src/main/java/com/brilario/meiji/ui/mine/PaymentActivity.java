/*
 * Recharges the user's balance. initView lists two payment options, and initEvent loads the bonus
 * rules from the server into numbered text. pay checks the entered amount and posts a recharge
 * request. On code 200 it hands the returned order string to the Alipay PayTask on a new thread.
 * The result comes back through mHandler on the main thread, which shows a success or failure
 * toast.
 */
package com.brilario.meiji.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.mine.adapter.PaymentAdapter;
import com.brilario.meiji.ui.mine.bean.PaymentBean;
import com.brilario.meiji.ui.mine.bean.RechargeRuleBean;
import com.brilario.meiji.ui.mine.dto.RechargeDTO;
import com.brilario.meiji.ui.shop.bean.PayResult;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.view.TitleBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class PaymentActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_rule)
    TextView tvRule;

    /**
     * Holds the two payment rows; its selection decides payType in pay.
     */
    private PaymentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new PaymentAdapter(mContext);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(mContext));

        // Row order matters, because pay treats selection 0 as the first row added here.
        adapter.addData(new PaymentBean(R.mipmap.icon_pay_weixin, "微信支付"));
        adapter.addData(new PaymentBean(R.mipmap.icon_pay_alipay, "支付宝支付"));
    }

    @Override
    public void initEvent() {
        getRule();
    }

    @OnClick({R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                pay();
                break;
        }
    }

    private void getRule() {
        apiGo(api().getRule(Config.TOKEN), new OnResponse<BaseBean<List<RechargeRuleBean>>>() {
            @Override
            public void onNext(BaseBean<List<RechargeRuleBean>> bean) {
                super.onNext(bean);
                if (bean.isCodeSuccess()) {
                    String rule = "1.最低充值一千元";
                    for (int i = 0; i < bean.getData().size(); i++) {
                        RechargeRuleBean bean2 = bean.getData().get(i);
                        // For example, one rule with amount 2000 and bonus 100 gives 1.最低充值一千元
                        // followed by 2.充值2000赠送100元. Numbering starts at 2 because the first item
                        // is fixed, and the int casts drop any fraction.
                        rule = rule + "\n" + (i + 2) + ".充值" + (int) bean2.getRechargeAmount() + "赠送" + (int) bean2.getBonus() + "元";
                    }
                    tvRule.setText(rule);
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created on the main thread along with the activity, so handleMessage runs there and may show
     * toasts. The pay thread only posts to it.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2, which the pay thread sets below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    DebugLog.e("payResult===" + payResult.toString());
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        DebugLog.e("支付===" + resultStatus);
                        Toast.makeText(((BaseActivity) mContext), "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        DebugLog.e("支付===" + resultStatus);
                        Toast.makeText(((BaseActivity) mContext), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 支付
     */
    public void pay() {
        // Checks run in order: empty text, then the 1000 minimum, then whole-number parsing. For
        // example, 999 stops at the minimum check, while 1000.5 passes it and is then rejected by
        // Integer.parseInt.
        if (etPrice.getText().toString().isEmpty()) {
            showToast("请输入充值金额");
            return;
        }

        if (Double.parseDouble(etPrice.getText().toString()) < 1000) {
            showToast("最低充值金额1000元");
            return;
        }

        // Selection 0 sends payType 2; every other selection sends 1.
        int payType = 1;
        if (adapter.getSelection() == 0) {//微信
            payType = 2;
        }

        // The amount is sent in whole yuan. A fraction or an amount past the int range cannot be
        // sent, so the user is asked to enter it again.
        int amount;
        try {
            amount = Integer.parseInt(etPrice.getText().toString());
        } catch (NumberFormatException e) {
            showToast("请输入正确的充值金额");
            return;
        }
        // Subscribes on the io scheduler and observes on the main thread, so onNext and onError
        // can show toasts directly.
        RechargeDTO rechargeDTO = new RechargeDTO(amount, payType);
        ((BaseActivity) mContext).api().recharge(Config.TOKEN, rechargeDTO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> data) {
                        // Success is tested by comparing the code string with 200. Any other code
                        // shows the server message and starts no payment.
                        if (data.getCode().equals("200")) {
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    DebugLog.e("kanshuju===" + data.getData());
                                    // payV2 blocks until the payment flow ends, so it runs on a
                                    // new thread rather than the main thread. data.getData() is
                                    // the order string returned by the recharge request.
                                    PayTask alipay = new PayTask((BaseActivity) mContext);
                                    Map<String, String> result = alipay.payV2(data.getData(), true);
                                    Log.i("msp", result.toString());

                                    // The result map goes to mHandler tagged SDK_PAY_FLAG, the
                                    // only case that handler acts on.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }

                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and other errors show only the throwable's message.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
