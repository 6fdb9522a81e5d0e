/*
 * Password reset built on SmsCodeActivity. It adds a password field, validates the three inputs
 * and posts them with Config.TOKEN. The server's message is shown either way, and the page closes
 * only on success.
 */
package com.brilario.meiji.ui.login;

import android.os.Bundle;
import android.widget.EditText;

import com.brilario.meiji.R;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.utils.FormCheckUtil;

/**
 * 忘记密码：手机号 + 短信验证码设置新密码
 */
public class ResetPasswordActivity extends SmsCodeActivity {
    private EditText et_password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected String getTitleText() {
        return "忘记密码";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // super.initView must run first, because it finds et_phone, et_code and the title bar that
        // apiReset reads.
        super.initView(savedInstanceState);
        et_password = findViewById(R.id.et_password);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        findViewById(R.id.tv_confirm).setOnClickListener(v -> apiReset());
    }

    /**
     * 重置密码，成功后返回登录页
     */
    private void apiReset() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces reach checkPassword and the
        // server as typed.
        String password = et_password.getText().toString();
        // Only the first failing check is reported, in the order phone, code, password.
        if (!FormCheckUtil.checkPhone(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        if (!FormCheckUtil.checkPassword(password)) {
            showToast("密码为9~16位字母或数字");
            return;
        }
        apiGo(api().resetPassword(Config.TOKEN, phone, password, code), new OnResponse<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                showToast(baseBean.getMsg());
                if (baseBean.isCodeSuccess()) {
                    finish();
                }
            }

            // Network or parsing failures show a generic toast and leave the page open.
            @Override
            public void onError(Throwable t) {
                showServerErrorToast();
            }
        });
    }
}
