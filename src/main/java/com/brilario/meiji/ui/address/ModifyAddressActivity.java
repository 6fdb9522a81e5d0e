/*
 * Edits a saved shipping address by deleting it on the server and then adding a new address built
 * from the form. initView fills the form from the AddressBean passed in the "data" extra and seeds
 * the area names and default flag from it. The area popup created in initEvent rewrites the three
 * area fields, and the title bar's right button checks the form, then chains deleteAddress into
 * addAddress. The deleted flag carries state between save attempts, so a retry after a failed add
 * skips the delete. The screen closes only when the add succeeds.
 */
package com.brilario.meiji.ui.address;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.brilario.meiji.ui.shop.bean.AddressBean;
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

/**
 * 修改地址
 */
public class ModifyAddressActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.iv_image_y)
    ImageView iv_image_y;
    //姓名
    @BindView(R.id.et_name)
    EditText et_name;
    //手机
    @BindView(R.id.et_phone)
    EditText et_phone;
    //省市区
    @BindView(R.id.tv_place)
    TextView tv_place;
    //详细地址
    @BindView(R.id.et_place_detail)
    EditText et_place_detail;

    /**
     * Toggle for the default-address mark: 0 shows bg_select and 1 shows ic_select_n2x. initView
     * overwrites this starting 1 with the address's own value, and addAddress sends it as is.
     */
    private int defaultStatus = 1;
    private AreaPopupWindowBottom2 mAreaPopupWindow;

    /**
     * Province, city and region names, in that order, sent as-is by addAddress. An empty string
     * means that level was not picked, which the save check rejects.
     */
    String marea1;
    String marea2;
    String marea3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    /**
     * The address being edited; after initView fills the form, only its id is read, for the delete
     * call.
     */
    AddressBean bean;
    /** Set once the old address is deleted, so a save retried after a failed add does not delete it again. */
    private boolean deleted;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Requires the starting intent to carry an AddressBean under "data"; every later line in
        // this method reads from it.
        bean = (AddressBean) getIntent().getSerializableExtra("data");
        et_name.setText(bean.getName());
        et_phone.setText(bean.getPhoneNumber());
        tv_place.setText(bean.getProvince() + "-" + bean.getCity() + "-" + bean.getRegion());
        marea1 = bean.getProvince();
        marea2 = bean.getCity();
        marea3 = bean.getRegion();
        et_place_detail.setText(bean.getDetailAddress());
        defaultStatus=bean.getDefaultStatus();
        iv_image_y.setImageResource(defaultStatus == 0 ? R.drawable.bg_select : R.mipmap.ic_select_n2x);

        // Checks fields in a fixed order and toasts only the first missing one. For example, an
        // empty name and an empty phone give only the recipient prompt.
        titlebar.setOnRightClickListener(v -> {
//            保存
            if (et_name.getText().toString().trim().length() == 0) {
                Toast.makeText(ModifyAddressActivity.this, "请输入收货人", Toast.LENGTH_SHORT).show();
                return;
            } else if (et_phone.getText().toString().trim().length() == 0) {
                Toast.makeText(ModifyAddressActivity.this, "请输入手机", Toast.LENGTH_SHORT).show();
                return;
            } else if (marea1.length() == 0) {
                Toast.makeText(ModifyAddressActivity.this, "请选择省", Toast.LENGTH_SHORT).show();
                return;
            } else if (marea2.length() == 0) {
                Toast.makeText(ModifyAddressActivity.this, "请选择市", Toast.LENGTH_SHORT).show();
                return;
            } else if (marea3.length() == 0) {
                Toast.makeText(ModifyAddressActivity.this, "请选择区", Toast.LENGTH_SHORT).show();
                return;
            } else if (et_place_detail.getText().toString().trim().length() == 0) {
                Toast.makeText(ModifyAddressActivity.this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                return;
            }

            //提交 先删除 然后再添加；旧地址已删掉（上次添加失败）时只重新添加

            if (deleted) {
                addAddress();
            } else {
                // The id is sent as a string; when this delete succeeds it sets deleted and
                // triggers the add itself.
                deleteAddress(String.valueOf(bean.getId()));
            }
        });
    }

    @Override
    public void initEvent() {
        // Callback gets up to three picked levels. A missing deeper level clears the lower fields
        // to "", so stale city or region names from an earlier pick are never kept.
        mAreaPopupWindow = new AreaPopupWindowBottom2(R.layout.pop_area_bottom, this, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, (one, two, three) -> {
            //传回的数据
            if (one == null || one.getName() == null) return;
            // Province only: the label shows just that name, and both lower fields are emptied.
            if (two == null || two.getName() == null) {
                tv_place.setText(one.getName());
                marea1 = one.getName();
                marea2 = "";
                marea3 = "";
                return;
            }
            // Province and city chosen: the label joins them with "-", and only the region is
            // emptied.
            if (three == null || three.getName() == null) {
                tv_place.setText(one.getName() + "-" + two.getName());
                marea1 = one.getName();
                marea2 = two.getName();
                marea3 = "";
                return;
            }
            tv_place.setText(one.getName() + "-" + two.getName() + "-" + three.getName());
            marea1 = one.getName();
            marea2 = two.getName();
            marea3 = three.getName();
        }, false);
        // Outside touches dismiss the popup, and focusable lets it take input while shown.
        mAreaPopupWindow.setOutsideTouchable(true);
        mAreaPopupWindow.setTouchable(true);
        mAreaPopupWindow.setFocusable(true);
    }

    /**
     * Both branches close the keyboard first so it does not sit over the toggled icon or the
     * popup.
     */
    @OnClick({R.id.iv_image_y, R.id.ll_place})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_image_y:
                hintKbTwo();
                // Flips only between 0 and 1; any other value loaded from the bean leaves both the
                // flag and the icon unchanged.
                if (defaultStatus == 1) {
                    defaultStatus = 0;
                    iv_image_y.setImageResource(R.drawable.bg_select);
                } else if (defaultStatus == 0) {
                    defaultStatus = 1;
                    iv_image_y.setImageResource(R.mipmap.ic_select_n2x);
                }
                break;
            case R.id.ll_place:
                hintKbTwo();
                // The y offset is the navigation bar height, so the bottom-anchored panel sits
                // above that bar.
                mAreaPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, PopWindowUtil.getNavigationBarHeight(ModifyAddressActivity.this));
                break;
        }
    }

    public void hintKbTwo() {
        // Closes the soft keyboard by way of the name field; the other fields are not passed in.
        KeyBoardUtils.closeKeybord(et_name, this);
    }

    /**
     * Saving deletes the old address and then adds a new one. addAddress runs only when the delete
     * returns code "200"; otherwise nothing else happens and the screen stays open, with a toast
     * on a network error.
     */
    public void deleteAddress(String addressID) {
        // Config.TOKEN is sent as the auth argument; the request runs on the IO scheduler and its
        // result is handled on the main thread.
        api().addressDelete(Config.TOKEN, addressID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        // Only the exact string "200" counts as success; any other code ends the
                        // save with no message.
                        if (bean.getCode().equals("200")) {
                            deleted = true;
                            addAddress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ModifyAddressActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void addAddress() {
        // Builds the request only from the current form and area fields; no id from the old
        // address is included, so the server receives it as a new address.
        Gson gson = new Gson();
        AddAddressBean queryBean = new AddAddressBean();
        queryBean.setCity(marea2);
        queryBean.setDefaultStatus(defaultStatus);
        queryBean.setName(et_name.getText().toString().trim());
        queryBean.setPhoneNumber(et_phone.getText().toString().trim());
        queryBean.setProvince(marea1);
        queryBean.setRegion(marea3);
        queryBean.setDetailAddress(et_place_detail.getText().toString().trim());
        String json = gson.toJson(queryBean);
        DebugLog.e("json===" + json);
        // The body is the Gson JSON of the AddAddressBean, sent with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                json);

        api().addAddress(Config.TOKEN, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        // A "200" code closes the screen. Any other code shows the server's
                        // message, and the screen stays open with deleted still true.
                        if (bean.getCode().equals("200")) {
                            Toast.makeText(ModifyAddressActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ModifyAddressActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ModifyAddressActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
