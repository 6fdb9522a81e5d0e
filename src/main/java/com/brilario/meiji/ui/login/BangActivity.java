/*
 * Screen that binds a phone number to a key passed in the launching Intent. The user requests an
 * SMS code, types it in, and submits phone, key and code through aliBind. A "200" reply stores the
 * returned token in both preference stores and in Config, opens MainActivity if the top task holds
 * only this screen, and finishes. A "0" reply forwards phone and code to SettingLoginInfoActivity
 * instead. TimeCount runs a 60-second countdown on the send button after a successful send and is
 * cancelled in onDestroy.
 */
package com.brilario.meiji.ui.login;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.utils.FastClickUtil;
import com.brilario.meiji.utils.FormCheckUtil;
import com.brilario.meiji.utils.SharedPreferenceUtil;
import com.brilario.meiji.utils.SharedPrefsUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BangActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_fasong_code)
    TextView tv_fasong_code;
    @BindView(R.id.ll_code_login)
    LinearLayout ll_code_login;

    @BindView(R.id.tv_nixni)
    TextView tv_nixni;
    /**
     * Countdown for the send-code button. It is created in initView and started only after the
     * server confirms the send.
     */
    TimeCount timeCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bang;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 60000 ms in total, with a tick every 1000 ms.
        timeCount = new TimeCount(60000, 1000);
        // Prefills the phone from the "phone" extra. A missing extra leaves the field empty.
        et_phone.setText(getIntent().getStringExtra("phone"));
        et_code.setText("");
    }

    @Override
    public void initEvent() {

        // Only logs how many activities the top task holds. aliBind later reads the same count to
        // decide whether to open MainActivity.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        //只取一个Activity容器
        ActivityManager.RunningTaskInfo info = activityManager.getRunningTasks(1).get(0);
        DebugLog.e("numActivities==" + info.numActivities);
    }

    @OnClick({R.id.tv_login, R.id.tv_fasong_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // The checks run only when FastClickUtil.isFastClick returns true. They stop at
                // the first failure, in this order: empty phone, a length other than 11, then an
                // empty code.
                if (FastClickUtil.isFastClick()) {
                    if (et_phone.getText().toString().length() == 0) {
                        Toast.makeText(BangActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (et_phone.getText().toString().length() != 11) {
                        Toast.makeText(BangActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (et_code.getText().toString().length() == 0) {
                        Toast.makeText(BangActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    aliBind();
                }
                break;
            case R.id.tv_fasong_code:
                if (tv_fasong_code.getText().equals("发送验证码") || tv_fasong_code.getText().equals("重新获取")) {
                    apiGetCode();
                }
                break;
        }
    }

    /**
     * This check goes through FormCheckUtil.checkPhone on the trimmed number, not through the
     * plain length test used for login.
     */
    private void apiGetCode() {
        if (!FormCheckUtil.checkPhone(et_phone.getText().toString().trim())) {
            showToast("请输入正确的手机号哦");
            return;
        }
        // The server message is toasted for every reply, but the countdown starts only on code
        // "200". After a failed send the button keeps its idle text and can be tapped again.
        api().sendCode(et_phone.getText().toString().trim(), et_phone.getText().toString().trim())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> value) {
                        showToast(value.getMsg());
                        if (value.getCode().equals("200")) {
                            timeCount.start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.e("onError===" + e.getMessage());
                        DebugLog.e("2onError===" + e.toString());
                        showServerErrorToast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Writes the remaining whole seconds into tv_fasong_code and restores the retry label when
     * time runs out. The null checks cover ticks that arrive after the field has been cleared.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tv_fasong_code != null) {
                // Integer division: 45300 ms left shows as 45.
                tv_fasong_code.setText("重新获取" + "(" + (millisUntilFinished / 1000) + ")");
            }
        }

        @Override
        public void onFinish() {
            if (tv_fasong_code != null) {
                tv_fasong_code.setText("重新获取");
            }
        }
    }


    /**
     * Logs in with phone and SMS code. On "200" it saves the token the same way aliBind does, but
     * opens MainActivity only when the top task holds two activities, then finishes. The checks
     * after that run on every reply: a message containing "不存在" opens SettingLoginInfoActivity
     * with phone and code, code "500" shows a fixed text, and any other reply toasts the message
     * again, including a success.
     */
    private void loginCode() {
        api().loginCode(et_phone.getText().toString().trim(), et_code.getText().toString().trim())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> value) {
                        showToast(value.getMsg());
                        if (value.getCode().equals("200")) {
                            SharedPreferenceUtil.put(BangActivity.this, "TOKEN", value.getData().toString());
                            Config.token = value.getData().toString();
                            Config.TOKEN = "Bearer " + value.getData().toString();
                            SharedPrefsUtil.saveParam("token", Config.TOKEN);
                            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            //只取一个Activity容器
                            ActivityManager.RunningTaskInfo info = activityManager.getRunningTasks(1).get(0);
                            if (info.numActivities == 2) {
                                Intent intent = new Intent(BangActivity.this, MainActivity.class);
                                intent.putExtra("phone", et_phone.getText().toString().trim());
                                intent.putExtra("smsCode", et_code.getText().toString().trim());
                                startActivity(intent);
                            }
                            finish();
                        }
                        if (value.getMsg().contains("不存在")) {
                            Intent intent = new Intent(BangActivity.this, SettingLoginInfoActivity.class);
                            intent.putExtra("phone", et_phone.getText().toString().trim());
                            intent.putExtra("smsCode", et_code.getText().toString().trim());
                            startActivity(intent);
                        } else if (value.getCode().equals("500")) {
                            showToast("请求失败(500)");
                        } else {
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.e("onError===" + e.getMessage());
                        DebugLog.e("2onError===" + e.toString());
                        showServerErrorToast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void aliBind() {
        // Shows the key extra on tv_nixni before the request is sent.
        tv_nixni.setText("key：" + getIntent().getStringExtra("key"));
        // Phone and code are sent as typed, without trim.
        api().aliBind(et_phone.getText().toString(), getIntent().getStringExtra("key"), et_code.getText().toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> value) {
                        // Result codes: "200" completes the bind. "0" passes the trimmed phone and
                        // code to SettingLoginInfoActivity and leaves this screen open. Any other
                        // code shows the server message.
                        if (value.getCode().equals("200")) {
                            // Stores the raw token under "TOKEN" in one store and the "Bearer
                            // "-prefixed form under "token" in the other. LaunchActivity later
                            // reads "token" back into Config.TOKEN.
                            SharedPreferenceUtil.put(BangActivity.this, "TOKEN", value.getData().toString());
                            Config.token = value.getData().toString();
                            Config.TOKEN = "Bearer " + value.getData().toString();
                            SharedPrefsUtil.saveParam("token", Config.TOKEN);
                            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            //只取一个Activity容器
                            ActivityManager.RunningTaskInfo info = activityManager.getRunningTasks(1).get(0);
                            DebugLog.e("");
                            // A count of 1 means nothing lies below this screen in the task, so
                            // MainActivity is started before finishing. Otherwise finish alone
                            // returns to the screen below.
                            if (info.numActivities == 1) {
                                Intent intent = new Intent(BangActivity.this, MainActivity.class);
                                intent.putExtra("phone", et_phone.getText().toString().trim());
                                intent.putExtra("smsCode", et_code.getText().toString().trim());
                                startActivity(intent);
                            }
                            finish();
                        } else if (value.getCode().equals("0")) {
                            Intent intent = new Intent(BangActivity.this, SettingLoginInfoActivity.class);
                            intent.putExtra("phone", et_phone.getText().toString().trim());
                            intent.putExtra("smsCode", et_code.getText().toString().trim());
                            startActivity(intent);
                        } else {
                            showToast(value.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.e("onError===" + e.getMessage());
                        DebugLog.e("2onError===" + e.toString());
                        showServerErrorToast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }
}
