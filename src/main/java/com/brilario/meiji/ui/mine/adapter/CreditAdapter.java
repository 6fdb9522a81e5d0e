/*
 * Shows credit history rows, each with a label for the kind of change, a time and a signed amount.
 * Type 0 counts as spending and shows the outcome with a minus sign. Every other type shows the
 * income with a plus sign.
 */
package com.brilario.meiji.ui.mine.adapter;

import android.content.Context;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseEmptyRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.ui.mine.bean.CreditBean;

public class CreditAdapter extends BaseEmptyRvAdapter<CreditBean> {

    public CreditAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_credit_detail;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CreditBean data, int position) {
        holder.setText(R.id.tv_content, getTypeString(data.getType()));
        holder.setText(R.id.tv_time, data.getCreateTime());
        // Only type 0 reads getOutcome. Types 1 to 3, and any unknown type, all read getIncome.
        // For example, type 0 with outcome 30 shows "-30", and type 2 with income 50 shows "+50".
        holder.setText(R.id.tv_credit, data.getType() == 0 ? "-" + data.getOutcome() : "+" + data.getIncome());
    }

    @Override
    protected boolean isEmptyEnable() {
        return true;
    }

    /**
     * Maps the type codes 0 to 3 to fixed labels. Any other code falls through the switch.
     */
    private String getTypeString(int type) {
        switch (type) {
            case 0:
                return "购物";
            case 1:
                return "退货";
            case 2:
                return "充值";
            case 3:
                return "邀请";
        }
        // An unknown type yields an empty label rather than an error.
        return "";
    }
}
