/*
 * Base for pages that need a phone number and SMS code. Subclasses supply the layout and title,
 * while this class binds the fields, sends the code request and runs a 60-second countdown on the
 * send button. The button's label doubles as its state, and initView must run before initEvent
 * because the listener and timer use views it finds.
 */
package com.brilario.meiji.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.utils.FormCheckUtil;
import com.brilario.meiji.view.TitleBar;

/**
 * 注册和忘记密码共用：手机号、短信验证码和发送倒计时
 */
public abstract class SmsCodeActivity extends BaseActivity {
    protected EditText et_phone;
    protected EditText et_code;
    private TextView tv_fasong_code;
    private TimeCount timeCount;

    /**
     * 标题栏文字
     */
    protected abstract String getTitleText();

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleText(getTitleText());
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_fasong_code = findViewById(R.id.tv_fasong_code);
        // Set to 60000 ms in total with 1000 ms ticks; the timer is created here but started only
        // after a successful send.
        timeCount = new TimeCount(60000, 1000);
    }

    @Override
    public void initEvent() {
        tv_fasong_code.setOnClickListener(v -> {
            // 倒计时中不可重复发送
            String text = tv_fasong_code.getText().toString();
            // Both literals must match the layout's initial text and the text set in onFinish
            // exactly, or sending stops working.
            if (text.equals("发送验证码") || text.equals("重新获取")) {
                apiGetCode();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void apiGetCode() {
        String phone = et_phone.getText().toString().trim();
        if (!FormCheckUtil.checkPhone(phone)) {
            showToast("请输入正确的手机号哦");
            return;
        }
        apiGo(api().sendCode(phone, phone), new OnResponse<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> baseBean) {
                showToast(baseBean.getMsg());
                // The countdown starts only on server success, so a failed send leaves the button
                // clickable.
                if (baseBean.isCodeSuccess()) {
                    timeCount.start();
                }
            }

            @Override
            public void onError(Throwable t) {
                showServerErrorToast();
            }
        });
    }

    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds by integer division; for example, 42500 ms left shows 重新获取(42),
            // which the click check rejects.
            tv_fasong_code.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            tv_fasong_code.setText("重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to the button after the activity is gone.
        if (timeCount != null) timeCount.cancel();
        super.onDestroy();
    }
}
