/*
 * Runs the login screen, with phone-plus-password and phone-plus-SMS-code modes, an Alipay
 * authorization flow, and a hand-off to WXEntryActivity. On start the screen fetches
 * privacy-policy data. The user must accept that policy in the agreement dialog, which sets the
 * AGREE flag that gates every login route. Each request is an RxJava call subscribed on the io
 * scheduler and observed on the main thread. A "200" login reply stores the returned token in two
 * preference stores and in Config, then finishes the screen, starting MainActivity first when this
 * is the task's only activity. The Alipay route chains a server-supplied auth string, a background
 * AuthTask, the main-thread mHandler that extracts the auth code, and a final server login.
 */
package com.brilario.meiji.ui.login;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.OpenAuthTask;
import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.MyApplication;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.mine.bean.AboutBean;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.utils.FastClickUtil;
import com.brilario.meiji.utils.FormCheckUtil;
import com.brilario.meiji.utils.SharedPreferenceUtil;
import com.brilario.meiji.utils.SharedPrefsUtil;
import com.brilario.meiji.view.dialogs.AgreeDialog;
import com.brilario.meiji.wxapi.WXEntryActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_password_login)
    TextView tv_password_login;
    @BindView(R.id.tv_code_login)
    TextView tv_code_login;
    @BindView(R.id.ll_password_login)
    LinearLayout ll_password_login;
    @BindView(R.id.ll_code_login)
    LinearLayout ll_code_login;
    @BindView(R.id.tv_zhifubao)
    TextView tv_zhifubao;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_fasong_code)
    TextView tv_fasong_code;
    @BindView(R.id.iv_agree)
    ImageView iv_agree;
    /**
     * Login mode: 1 (the default) is password mode and 0 is SMS-code mode. The two tab clicks set
     * it, and tv_login reads it to choose which fields to validate and which request to send.
     */
    int type = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initEvent() {
    }


    /**
     * Created in initView and started only after the server accepts a code request. onDestroy
     * cancels it.
     */
    TimeCount timeCount;

    @Override
    public void initView(Bundle savedInstanceState) {

        // 60000 ms in total with 1000 ms ticks, so the resend label counts down about sixty times
        // before onFinish restores it.
        timeCount = new TimeCount(60000, 1000);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is attached only to the username and password fields, so only edits
                // in the password-mode inputs reach checkInputIsCorrect.
                checkInputIsCorrect();
            }

        };
        etUsername.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);

        // Until this fetch succeeds, aboutBean stays null and agreeDialog refuses to open. AGREE
        // therefore cannot become true, and each guarded login button only shows the privacy
        // toast.
        getInfo();

    }


    @OnClick({R.id.tv_xiexin,R.id.iv_agree, R.id.tv_login, R.id.tv_password_login, R.id.tv_register, R.id.tv_forgot, R.id.tv_zhifubao
            , R.id.tv_code_login, R.id.tv_fasong_code})
    public void onViewClicked(View view) {
        // The three login routes, tv_login, tv_zhifubao and tv_xiexin, each return early with a
        // toast while AGREE is false. The other ids navigate, switch tabs or request a code
        // without that check.
        switch (view.getId()) {
            case R.id.tv_login: {
                if (!AGREE) {
                    Toast.makeText(this, "请同意隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Validation and the request run only when FastClickUtil.isFastClick returns true;
                // otherwise the tap is dropped without any message.
                if (FastClickUtil.isFastClick()) { //防止重复点击


                    if (type == 0) {
                        // Both login modes require an 11-character phone number: et_phone in the
                        // code mode, etUsername in the password mode.
                        if (et_phone.getText().toString().length() != 11) {
                            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only emptiness is checked for the code here (and for the password
                        // below); any non-empty value is sent to the server as typed, after
                        // trimming.
                        if (et_code.getText().toString().length() == 0) {
                            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                            return;
                        }
//                        登录电话
                        loginCode();

                    } else {
                        if (etUsername.getText().toString().length() != 11) {
                            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (etPassword.getText().toString().length() == 0) {
                            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        loginPassword();
                    }
                }
                break;
            }
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_fasong_code: {
                // Only the two exact idle labels trigger a request. During the countdown the label
                // reads like "重新获取(45)", which matches neither, so repeated taps cannot resend
                // until onFinish resets the text.
                if (tv_fasong_code.getText().equals("发送验证码") || tv_fasong_code.getText().equals("重新获取")) {
                    apiGetCode();
                }
                break;
            }
            case R.id.tv_forgot:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
            case R.id.tv_zhifubao:
                if (!AGREE) {
                    Toast.makeText(this, "请同意隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The authorization string comes from the server; see getAliLoginUrl for how it
                // reaches the Alipay SDK.
                getAliLoginUrl();

                break;
            case R.id.iv_agree: {
                agreeDialog();
                break;
            }
            case R.id.tv_password_login: {
                // The active tab gets colour #7B8FEF, size 17 and setSelected(false); the inactive
                // tab gets #999999, size 15 and setSelected(true). The chosen mode's input block
                // is shown and the other is set to GONE.
                type = 1;
                tv_password_login.setSelected(false);
                tv_password_login.setTextColor(Color.parseColor("#7B8FEF"));
                tv_code_login.setTextColor(Color.parseColor("#999999"));

                tv_code_login.setSelected(true);
                tv_code_login.setTextSize(15);
                tv_password_login.setTextSize(17);
                ll_password_login.setVisibility(View.VISIBLE);
                ll_code_login.setVisibility(View.GONE);
                break;
            }
            case R.id.tv_code_login: {
                // Mirror of the password-tab case with the two tabs' roles swapped.
                type = 0;
                tv_code_login.setSelected(false);
                tv_code_login.setTextColor(Color.parseColor("#7B8FEF"));
                tv_password_login.setTextColor(Color.parseColor("#999999"));

                tv_password_login.setSelected(true);
                tv_code_login.setTextSize(17);
                tv_password_login.setTextSize(15);
                ll_password_login.setVisibility(View.GONE);
                ll_code_login.setVisibility(View.VISIBLE);

                break;
            }
            case R.id.tv_xiexin:
                if (!AGREE) {
                    Toast.makeText(this, "请同意隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes the application context and MyApplication.sApi to
                // WXEntryActivity.loginWeixin; no result is handled in this class.
                WXEntryActivity.loginWeixin(getApplicationContext(), MyApplication.sApi);
                break;
        }
    }


    /**
     * 获取验证码
     */
    private void apiGetCode() {
        // The phone is checked with FormCheckUtil before any request is made. The trimmed value is
        // then passed as both arguments of sendCode.
        if (!FormCheckUtil.checkPhone(et_phone.getText().toString().trim())) {
            showToast("请输入正确的手机号哦");
            return;
        }
        api().sendCode(et_phone.getText().toString().trim(), et_phone.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        showToast(baseBean.getMsg());
                        // The server message is toasted for every reply, but only "200" starts the
                        // countdown. Any other code leaves the label idle, so the user can retry
                        // at once.
                        if (baseBean.getCode().equals("200")) {
                            timeCount.start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        DebugLog.e("onError===" + e.getMessage());
                        DebugLog.e("2onError===" + e.toString());
                        // Transport or parsing failures only log and show the generic error toast;
                        // the countdown is not started.
                        showServerErrorToast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Drives the resend label from the countdown. The null checks keep a tick or finish from
     * touching a view that is no longer bound.
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tv_fasong_code != null) {
                // Integer division truncates, so with 45300 ms left the label becomes "重新获取(45)".
                tv_fasong_code.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            if (tv_fasong_code != null){
                // This exact text is one of the two labels the tv_fasong_code click accepts, which
                // enables sending again.
                tv_fasong_code.setText("重新获取");
            }
        }
    }

    private void checkInputIsCorrect() {
        boolean isUsernameEmpty = etUsername.getText().toString().trim().isEmpty();
        boolean isPasswordEmpty = etPassword.getText().toString().trim().isEmpty();

    }


    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.e("1先后====");

    }

    private void loginCode() {

        // Both values are read from the SMS-mode fields, et_phone and et_code, after trimming.
        api().loginCode(et_phone.getText().toString().trim(), et_code.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        // For code "500" the server's message is suppressed here. The later branch
                        // then shows a fixed "请求失败(500)" toast instead, unless the message
                        // contains "不存在".
                        if (!baseBean.getCode().equals("500"))
                            showToast(baseBean.getMsg());
                        if (baseBean.getCode().equals("200")) {
                            // The raw token goes to SharedPreferenceUtil under "TOKEN" and to
                            // Config.token. A copy with "Bearer " in front goes to Config.TOKEN
                            // and to SharedPrefsUtil under "token". For example, data "abc" is
                            // stored as "Bearer abc" in the second pair.
                            SharedPreferenceUtil.put(LoginActivity.this, "TOKEN", baseBean.getData().toString());
                            Config.token = baseBean.getData().toString();
                            Config.TOKEN = "Bearer " + baseBean.getData().toString();
                            SharedPrefsUtil.saveParam("token", Config.TOKEN);
                            // getRunningTasks(1) yields the top task. numActivities == 1 means
                            // this screen is alone in its task, so MainActivity is started before
                            // finish. Otherwise finish simply returns to the activity beneath.
                            ActivityManager mManager = (ActivityManager) LoginActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
                            ActivityManager.RunningTaskInfo runningTaskInfo = mManager.getRunningTasks(1).get(0);
                            if (runningTaskInfo.numActivities == 1) {
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                intent.putExtra("phone", et_phone.getText().toString().trim());
                                intent.putExtra("smsCode", et_code.getText().toString().trim());
                                startActivity(intent);
                            }
                            finish();
                        }
                        // This check runs for any response code, including after the success
                        // branch has already called finish(). A message containing "不存在" opens
                        // SettingLoginInfoActivity with the phone and SMS code. Code "500" gets a
                        // fixed text instead of the server's message.
                        if (baseBean.getMsg().contains("不存在")) {
                            Intent intent = new Intent(LoginActivity.this, SettingLoginInfoActivity.class);
                            intent.putExtra("phone", et_phone.getText().toString().trim());
                            intent.putExtra("smsCode", et_code.getText().toString().trim());
                            startActivity(intent);
                        } else {
                            if (baseBean.getCode().equals("500"))
                                showToast("请求失败(500)");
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

    private AboutBean aboutBean;
    private AgreeDialog mAgreeDialog;

    /**
     * Opens the privacy agreement only once getInfo has stored aboutBean. The dialog instance is
     * kept and reused, and its listeners are registered again on every call. Accepting or refusing
     * sets AGREE and the selected state of iv_agree together, so the icon always mirrors the flag.
     */
    public void agreeDialog() {
        if (aboutBean == null) {
            showToast("未请求到隐私政策数据");
            return;
        }
        if (mAgreeDialog == null) {
            mAgreeDialog = new AgreeDialog(this);
        }
        mAgreeDialog.setPositiveListener("同意", new AgreeDialog.OnPositiveListener() {
            @Override
            public void onClick(AgreeDialog ad) {
                ad.dismiss();
                AGREE = true;
                iv_agree.setSelected(true);
            }
        });
        mAgreeDialog.setNegativeListener("不同意", new AgreeDialog.OnNegativeListener() {
            @Override
            public void onClick(AgreeDialog ad) {
                ad.dismiss();
                AGREE = false;
                iv_agree.setSelected(false);
            }
        });
        mAgreeDialog.show();
        // The privacy text is handed to the dialog after show has been called.
        mAgreeDialog.setData(aboutBean.getPrivacy());
    }

    private void getInfo() {
        // Sends the current Config.TOKEN. The reply arrives through apiGo and OnResponse, and each
        // override calls the base callback first via super.
        apiGo(api().getAboutAppInfo(Config.TOKEN), new OnResponse<BaseBean<AboutBean>>() {

            @Override
            public void onNext(BaseBean<AboutBean> t) {
                super.onNext(t);
                // On success the data is cached for agreeDialog. On failure only a toast appears
                // and aboutBean stays null.
                if (t.isCodeSuccess()) {
                    aboutBean = t.getData();
                } else {
                    showToast(t.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Starts false each time the activity is created, is changed only by the agreement dialog
     * buttons, and is not saved anywhere.
     */
    private boolean AGREE = false;


    private void loginPassword() {

        // The request uses etUsername and etPassword. Reply handling matches loginCode, including
        // the same token storage, but the extras passed to MainActivity and
        // SettingLoginInfoActivity are still read from et_phone and et_code.
        api().login(etUsername.getText().toString().trim(), etPassword.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        if (!baseBean.getCode().equals("500"))
                            showToast(baseBean.getMsg());
                        if (baseBean.getCode().equals("200")) {
                            SharedPreferenceUtil.put(LoginActivity.this, "TOKEN", baseBean.getData().toString());
                            Config.token = baseBean.getData().toString();
                            Config.TOKEN = "Bearer " + baseBean.getData().toString();
                            SharedPrefsUtil.saveParam("token", Config.TOKEN);
                            ActivityManager mManager = (ActivityManager) LoginActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
                            ActivityManager.RunningTaskInfo runningTaskInfo = mManager.getRunningTasks(1).get(0);
                            if (runningTaskInfo.numActivities == 1) {
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                intent.putExtra("phone", et_phone.getText().toString().trim());
                                intent.putExtra("smsCode", et_code.getText().toString().trim());
                                startActivity(intent);
                            }
                            finish();
                        }
                        // As in loginCode, this check runs for every reply code. A message
                        // containing "不存在" opens SettingLoginInfoActivity.
                        if (baseBean.getMsg().contains("不存在")) {
                            Intent intent = new Intent(LoginActivity.this, SettingLoginInfoActivity.class);
                            intent.putExtra("phone", et_phone.getText().toString().trim());
                            intent.putExtra("smsCode", et_code.getText().toString().trim());
                            startActivity(intent);
                        } else {
                            if (baseBean.getCode().equals("500"))
                                showToast("请求失败(500)");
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

    private void aliLogin(String grantType, String code) {

        DebugLog.e("2result请求code===" + code);
        // Reply codes: "200" stores the token exactly as the phone logins do. "0" opens
        // BangActivity with the phone field and the reply data as "key", then finishes. Any other
        // code only toasts the server message. mHandler passes grant type "1" and openAuthCallback
        // passes "authorization_code".
        api().aliLogin(grantType, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean.getCode().equals("200")) {
                            SharedPreferenceUtil.put(LoginActivity.this, "TOKEN", baseBean.getData().toString());
                            Config.token = baseBean.getData().toString();
                            Config.TOKEN = "Bearer " + baseBean.getData().toString();
                            SharedPrefsUtil.saveParam("token", Config.TOKEN);
                            ActivityManager mManager = (ActivityManager) LoginActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
                            ActivityManager.RunningTaskInfo runningTaskInfo = mManager.getRunningTasks(1).get(0);
                            // The same task check as the phone logins, but MainActivity gets no
                            // extras here.
                            if (runningTaskInfo.numActivities == 1) {
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                            }

                            finish();
                        } else if (baseBean.getCode().equals("0")) {
                            Intent intent = new Intent(LoginActivity.this, BangActivity.class);
                            intent.putExtra("phone", et_phone.getText().toString().trim());
                            intent.putExtra("key", baseBean.getData());
                            startActivity(intent);
                            finish();
                        } else {
                            showToast(baseBean.getMsg());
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

    private void getAliLoginUrl() {
        api().getAliLoginUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        // The message is toasted for every reply. Only "200" with non-empty data
                        // continues to openAuthSchemeNew, with that data as the auth string.
                        showToast(baseBean.getMsg());
                        if (baseBean.getCode().equals("200")) {
                            if (baseBean.getData().length() > 0) {
                                openAuthSchemeNew(baseBean.getData());
                            }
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
        // Cancelling the timer stops any further onTick or onFinish calls from arriving after the
        // activity is destroyed.
        if (timeCount != null)
            timeCount.cancel();
        super.onDestroy();
    }

    /**
     * Receives the result of the OpenAuthTask started in openAuthScheme. On OpenAuthTask.OK, the
     * bundle's "auth_code" goes to aliLogin with grant type "authorization_code"; any other result
     * only shows a failure toast.
     */
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String result, Bundle resultBundle) {
            if (resultCode == OpenAuthTask.OK) {
                // 成功时用户授权结果信息
                showToast("支付宝授权登录成功");
                DebugLog.e("请求kanjieguo===" + result);
                DebugLog.e("请求kanjieguo===" + resultBundle.getString("auth_code"));
                DebugLog.e("请求kanjieguo===" + resultBundle.toString());
                aliLogin("authorization_code", resultBundle.getString("auth_code"));
            } else {
                showToast("支付宝授权登录失败");
            }
        }
    };

    /**
     * 在子线程中发起支付宝授权，结果通过 mHandler 返回
     */
    public void openAuthSchemeNew(final String authInfo) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 调用授权接口，获取授权结果
                AuthTask authTask = new AuthTask(LoginActivity.this);
                // authV2 blocks until the Alipay flow returns, which is why it runs on a new
                // Thread. Its result map is posted as message what 10, the only code mHandler acts
                // on.
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = 10;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    public void openAuthScheme() {
        // Starts OpenAuthTask with this package name, the AccountAuth business type and the fixed
        // URL under "url". The result arrives in openAuthCallback, not in mHandler.
        String authInfo = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init";

        Map<String, String> params = new HashMap<String, String>();
        params.put("url", authInfo);

        OpenAuthTask openAuthTask = new OpenAuthTask(LoginActivity.this);
        openAuthTask.execute("com.brilario.meiji", OpenAuthTask.BizType.AccountAuth, params, openAuthCallback, true);
    }

    /**
     * Built with the no-argument Handler constructor while the activity is being constructed, so
     * it binds to that thread's looper, the main thread. handleMessage therefore runs where
     * aliLogin and the toasts can safely touch the UI.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;

                    DebugLog.e("2result===" + result.get("result"));
                    String result0 = result.get("result");
                    // 授权取消或失败时结果中没有 auth_code
                    if (result0 == null || result0.lastIndexOf("auth_code") < 0
                            || result0.lastIndexOf("&scope") < result0.lastIndexOf("auth_code") + 10) {
                        break;
                    }
                    // The +10 skips the nine letters of "auth_code" and the separator after them.
                    // Example: for "x&auth_code=AB12&scope=y", "auth_code" sits at 2, the code
                    // starts at 12, "&scope" sits at 16, and the extracted code is "AB12".
                    String auth_code = result0.substring(result0.lastIndexOf("auth_code") + 10, result0.lastIndexOf("&scope"));

                    // Grant type "1" marks this AuthTask path, as opposed to "authorization_code"
                    // from openAuthCallback.
                    aliLogin("1", auth_code);

                }
                // Case 10 has no break of its own and falls through to here, which only breaks.
                default:
                    break;
            }
        }

        ;
    };

    /**
     * bundle转为String
     */
    private static String bundleToString(Bundle bundle) {
        // A null bundle gives the literal text "null". Otherwise the result has one "key=>value"
        // line per key; for example, a bundle holding auth_code AB12 gives "auth_code=>AB12" and a
        // newline.
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }

}
