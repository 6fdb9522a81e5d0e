/*
 * Fills item_order_return rows from return records, and supplies an empty_order layout for when
 * there are none. Each row gets the creation time, the product price as the total, a blank total
 * count, the product's name, price, image and quantity, and a status label. The cancel, pay,
 * receive and appraise views are hidden on every row, so a return row shows no order actions.
 * isEmptyEnable and getEmptyLayoutId tell the base adapter to use the empty layout, and
 * onAfterInflaterView does nothing with it.
 */
package com.brilario.meiji.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseEmptyRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.ui.order.bean.OrderReturnBean;

public class OrderReturnAdapter extends BaseEmptyRvAdapter<OrderReturnBean> {
    public OrderReturnAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    protected void bindData(BaseViewHolder holder, OrderReturnBean orderReturnBean, int position) {
        // The product price is used for the total as well, and the count total is cleared; both
        // are turned to text with + "", so a null time shows as "null".
        holder.setText(R.id.tv_time, orderReturnBean.getCreateTime() + "")
                .setText(R.id.tv_price_total, orderReturnBean.getProductPrice() + "")
                .setText(R.id.tv_count_total, "");
        holder.setVisibility(R.id.tv_cancel, View.GONE)
                .setVisibility(R.id.tv_pay, View.GONE)
                .setVisibility(R.id.tv_receive, View.GONE)
                .setVisibility(R.id.tv_appraise, View.GONE);
        holder.setText(R.id.tv_name, orderReturnBean.getProductName())
                .setText(R.id.tv_price, orderReturnBean.getProductPrice() + "")
                .setImage(R.id.iv_image, orderReturnBean.getProductPic(), R.color.divider)
                .setText(R.id.tv_count, "×" + orderReturnBean.getProductQuantity())
                .setText(R.id.tv_count_2, "×" + orderReturnBean.getProductQuantity());

        // Unlike the order-goods adapter, the label is always set here from the string status: "0"
        // not reviewed, "1" reviewed, "10" refund in progress, "20" refund succeeded, "30" refund
        // refused; other values leave the text unchanged.
        final TextView textView = holder.getView(R.id.tv_status);
        if (orderReturnBean.getStatus() != null && orderReturnBean.getStatus().equals("0")) {
            textView.setText("未评价");
        } else if (orderReturnBean.getStatus() != null && orderReturnBean.getStatus().equals("1")) {
            textView.setText("已评价");
        } else if (orderReturnBean.getStatus() != null && orderReturnBean.getStatus().equals("10")) {
            textView.setText("退款中");
        } else if (orderReturnBean.getStatus() != null && orderReturnBean.getStatus().equals("20")) {
            textView.setText("退款成功");
        } else if (orderReturnBean.getStatus() != null && orderReturnBean.getStatus().equals("30")) {
            textView.setText("拒绝退款");
        }
    }


    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_order_return;
    }

    @Override
    protected boolean isEmptyEnable() {
        return true;
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.empty_order;
    }

    /**
     * Nothing is bound into the empty view after it is inflated.
     */
    @Override
    protected void onAfterInflaterView(View view, int emptyViewType) {

    }
}
