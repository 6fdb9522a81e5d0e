/*
 * Shows the payment-success screen; the continue view closes it, and the title bar's right button
 * shows only a toast.
 */
package com.brilario.meiji.ui.address;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.view.TitleBar;

/**
 * 支付成功
 */
public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // This handler only shows a "保存" toast and does not save anything.
        titlebar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                保存
                Toast.makeText(PaySuccessActivity.this, "保存", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initEvent() {

    }

    /**
     * The continue view just finishes the activity, returning to whatever screen started it.
     */
    @OnClick({R.id.tv_jixu})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_jixu:
                finish();
                break;
        }
    }

}
