/*
 * Shows a list of coupons, one image per row, using the item_coupon layout. Each row's image comes
 * from the bean's picture value, and the adapter opts into the base adapter's empty-list handling.
 */
package com.brilario.meiji.ui.mine.adapter;

import android.content.Context;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseEmptyRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.ui.mine.bean.CouponBean;

public class CouponAdapter extends BaseEmptyRvAdapter<CouponBean> {

    public CouponAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_coupon;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CouponBean data, int position) {
        holder.setImage(R.id.iv_coupon, data.getPic());
    }

    @Override
    protected boolean isEmptyEnable() {
        // Returning true enables the base class's empty-state behaviour for this list.
        return true;
    }
}
