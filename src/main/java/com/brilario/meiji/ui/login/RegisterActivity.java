/*
 * First registration step. It checks the phone and code fields provided by SmsCodeActivity, then
 * passes both to SettingLoginInfoActivity as extras "phone" and "smsCode". The code is not
 * verified with the server here.
 */
package com.brilario.meiji.ui.login;

import android.content.Intent;

import com.brilario.meiji.R;
import com.brilario.meiji.utils.FormCheckUtil;

/**
 * 注册第一步：手机号和短信验证码，下一步到 SettingLoginInfoActivity 填写资料
 */
public class RegisterActivity extends SmsCodeActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected String getTitleText() {
        return "注册";
    }

    @Override
    public void initEvent() {
        // super.initEvent wires the send-code button; without this call that button would do
        // nothing.
        super.initEvent();
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            String phone = et_phone.getText().toString().trim();
            String code = et_code.getText().toString().trim();
            if (!FormCheckUtil.checkPhone(phone)) {
                showToast("请输入正确的手机号");
                return;
            }
            if (code.isEmpty()) {
                showToast("请输入验证码");
                return;
            }
            Intent intent = new Intent(this, SettingLoginInfoActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("smsCode", code);
            startActivity(intent);
        });
    }
}
