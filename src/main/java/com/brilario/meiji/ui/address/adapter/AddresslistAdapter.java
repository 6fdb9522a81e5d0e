/*
 * Fills one list row per AddressBean: province, city and region go into one text, name and phone
 * into their own, and the tv_moren label is visible only when defaultStatus is 0. Taps on
 * iv_image_y are registered as child clicks, so the screen that owns the adapter handles them.
 */
package com.brilario.meiji.ui.address.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilario.meiji.R;
import com.brilario.meiji.ui.shop.bean.AddressBean;

import java.util.List;

public class AddresslistAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    private Context context;

    public AddresslistAdapter(int layoutResId, List<AddressBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.addOnClickListener(R.id.iv_image_y);
        // The parts are joined with no separator, and a null part appears as the text "null".
        helper.setText(R.id.tv_city, item.getProvince() + item.getCity() + item.getRegion())
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_phone, item.getPhoneNumber());
        TextView tv_moren = helper.getView(R.id.tv_moren);
        if (item.getDefaultStatus() == 0) {
            tv_moren.setVisibility(View.VISIBLE);
        } else {
            tv_moren.setVisibility(View.GONE);
        }
    }
}
