/*
 * Shows the payment options as a single-choice list. The adapter keeps the chosen row's index and
 * draws a filled check mark on that row only. A tap on any row moves the choice there and redraws
 * the whole list, so the old check clears.
 */
package com.brilario.meiji.ui.mine.adapter;

import android.content.Context;
import android.view.View;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.base.OnItemRvClickListener;
import com.brilario.meiji.ui.mine.bean.PaymentBean;

public class PaymentAdapter extends BaseRvAdapter<PaymentBean> {
    /**
     * This is a row index, not a bean. It starts at 0, so the first option is checked until the
     * user taps another.
     */
    private int selection = 0;

    public PaymentAdapter(Context mContext) {
        super(mContext);
        setOnItemClickListener(new OnItemRvClickListener<PaymentBean>() {
            @Override
            public void onItemClick(View itemView, int position, PaymentBean data) {
                setSelection(position);
                // The whole list is redrawn because both the old and the new row must change their
                // check image.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_payment;
    }

    @Override
    protected void bindData(BaseViewHolder holder, PaymentBean data, int position) {
        holder.setImage(R.id.iv_image, data.getImgResId());
        holder.setText(R.id.tv_name, data.getPaymentName());
        // An index outside the list matches no row, so nothing is shown as checked.
        holder.setImage(R.id.iv_check, selection == position ? R.drawable.shape_point_check_yet : R.drawable.shape_point_check_not);
    }

    public int getSelection() {
        return selection;
    }

    /**
     * Only stores the index. A caller outside the click path must refresh the list to see the
     * change.
     */
    public void setSelection(int selection) {
        this.selection = selection;
    }
}
