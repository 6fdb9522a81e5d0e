/*
 * Collects a new delivery address and sends it to the server. initEvent builds the bottom area
 * popup, and its callback fills tv_place and the three marea fields. Tapping the area row opens
 * that popup, so initEvent must have run before it is tapped, and tapping iv_image_y flips
 * defaultStatus. The title bar's right button checks the form and then calls addAddress, which
 * posts the fields as JSON with Config.TOKEN and closes the screen when the reply code is "200".
 */
package com.brilario.meiji.ui.address;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.ui.shop.bean.AddAddressBean;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.utils.KeyBoardUtils;
import com.brilario.meiji.utils.PopWindowUtil;
import com.brilario.meiji.view.TitleBar;
import com.brilario.meiji.view.pop.AreaPopupWindowBottom2;
import com.brilario.meiji.view.pop.bean.ProvinceAndCity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.iv_image_y)
    ImageView iv_image_y;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    /**
     * Province, city and district names from the popup, in that order; they stay null until a
     * selection is made and are read by both the checks and addAddress.
     */
    String marea1, marea2, marea3;
    @BindView(R.id.tv_place)
    TextView tv_place;
    @BindView(R.id.et_place_detail)
    EditText et_place_detail;

    private AreaPopupWindowBottom2 mAreaPopupWindow;
    /**
     * Starts at 1 and is flipped between 1 and 0 by iv_image_y; the current value is sent
     * unchanged as the request's default status.
     */
    private int defaultStatus = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initEvent() {
        // The callback writes all three names joined by dashes, so picking A, B and C shows
        // "A-B-C", and stores each name for the request.
        mAreaPopupWindow = new AreaPopupWindowBottom2(R.layout.pop_area_bottom, AddAddressActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new AreaPopupWindowBottom2.SelectAreaDefind() {
            @Override
            public void SelectDefind(ProvinceAndCity provinceAndCity, ProvinceAndCity mprovinceAndCity2, ProvinceAndCity mprovinceAndCity3) {
                // 设置回调接口：这里直接进行内容的更改操作
                tv_place.setText(provinceAndCity.getName() + "-" + mprovinceAndCity2.getName() + "-" + mprovinceAndCity3.getName());
                marea1 = provinceAndCity.getName();
                marea2 = mprovinceAndCity2.getName();
                marea3 = mprovinceAndCity3.getName();
            }
        }, false);
        // Lets the popup take focus and react to touches outside its own area.
        mAreaPopupWindow.setOutsideTouchable(true);
        mAreaPopupWindow.setTouchable(true);
        mAreaPopupWindow.setFocusable(true);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titlebar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存

                if (et_name.getText().toString().trim().length() == 0) {
                    Toast.makeText(AddAddressActivity.this, "请输入收货人", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_phone.getText().toString().trim().length() == 0) {
                    Toast.makeText(AddAddressActivity.this, "请输入手机", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone must be exactly 11 characters after trimming; " 1380013800 " trims to
                // 10 characters and is rejected here.
                if (et_phone.getText().toString().trim().length() != 11) {
                    Toast.makeText(AddAddressActivity.this, "请输入正确手机", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (marea1 == null || marea1.length() == 0) {
                    Toast.makeText(AddAddressActivity.this, "请选择省", Toast.LENGTH_SHORT).show();
                    return;
                }
                // marea2 and marea3 are assigned in the same popup callback as marea1, so they are
                // set whenever marea1 is.
                if (marea2.length() == 0) {
                    Toast.makeText(AddAddressActivity.this, "请选择市", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (marea3.length() == 0) {
                    Toast.makeText(AddAddressActivity.this, "请选择区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_place_detail.getText().toString().trim().length() == 0) {
                    Toast.makeText(AddAddressActivity.this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                addAddress();
            }
        });
    }


    @OnClick({R.id.iv_image_y, R.id.ll_place})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Hides the keyboard first, then shows the popup at the bottom, raised by the
            // navigation bar height so the bar does not cover it.
            case R.id.ll_place://选择收货地址
                hintKbTwo();
                int navigationBarHeight = PopWindowUtil.getNavigationBarHeight(AddAddressActivity.this);
                mAreaPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, navigationBarHeight);
                break;
            case R.id.iv_image_y:
                // 选择是否默认
                hintKbTwo();
                // Each tap swaps the value and its icon; the first tap gives 0 with bg_select, and
                // the next tap restores 1 with ic_select_n2x.
                if (defaultStatus == 1) {
                    defaultStatus = 0;
                    iv_image_y.setImageResource(R.drawable.bg_select);
                } else if (defaultStatus == 0) {
                    defaultStatus = 1;
                    iv_image_y.setImageResource(R.mipmap.ic_select_n2x);
                }
                break;

        }
    }

    /**
     * Passes et_name as the view to KeyBoardUtils, whichever field currently holds focus.
     */
    public void hintKbTwo() {
        KeyBoardUtils.closeKeybord(et_name,this);
    }


    /**
     * Text fields are trimmed before they are sent, and the area names go out exactly as the popup
     * supplied them.
     */
    public void addAddress() {
        Gson gson = new Gson();
        AddAddressBean mAddAddressBean = new AddAddressBean();
        mAddAddressBean.setCity(marea2);
        mAddAddressBean.setDefaultStatus(defaultStatus);
        mAddAddressBean.setName(et_name.getText().toString().trim());
        mAddAddressBean.setPhoneNumber(et_phone.getText().toString().trim());
        mAddAddressBean.setProvince(marea1);
        mAddAddressBean.setRegion(marea3);//县
        mAddAddressBean.setDetailAddress(et_place_detail.getText().toString().trim());

        String json = gson.toJson(mAddAddressBean);
        DebugLog.e("json===" + json);
        // The body is labelled JSON in UTF-8 so the server parses the Gson output as JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        // The request runs on the io scheduler, and results are delivered on the main thread so
        // the toasts and finish() touch the UI safely.
        api().addAddress(Config.TOKEN, body)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        // Success is the string code "200"; finishing returns to
                        // AddressListActivity, whose onResume reloads the list so the new address
                        // appears.
                        if (baseBean.getCode().equals("200")) {
                            Toast.makeText(AddAddressActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(AddAddressActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parsing failure the screen stays open with its input
                        // intact, so the user can tap save again.
                        Toast.makeText(AddAddressActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
