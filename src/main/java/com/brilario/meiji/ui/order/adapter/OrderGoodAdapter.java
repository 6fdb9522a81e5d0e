/*
 * Binds each product of an order into an item_order_good row: name, price, image and quantity
 * every time, then a status label and the visibility of the appraise and return views. Two
 * settings made outside bindData choose those last parts: the constructor's status picks which
 * buttons appear, and setFrom picks whether the per-product status label is filled in (LIST) or
 * blanked (DETAIL, the default). Clicks on the appraise and return views are passed, with the row
 * position and bean, to the listener set through setOnGoodItemClickListener, which has to be set
 * before either view is clicked.
 */
package com.brilario.meiji.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.ui.order.bean.OrderGoodBean;
import com.brilario.meiji.utils.DebugLog;

public class OrderGoodAdapter extends BaseRvAdapter<OrderGoodBean> {
    /**
     * Order-level status read by bindData: 1 and 2 hide the return view, 3 shows appraise and
     * return, and any other value, including the 0 from the one-argument constructor, leaves
     * visibility as it was.
     */
    private int status;

    /**
     * Compared against LIST with equals in every bind, so a value passed to setFrom must not be
     * null.
     */
    private String from = DETAIL;//详情或列表
    public static String DETAIL = "detail";
    public static String LIST = "list";

    //status 决定评价、退货按钮的显示
    public OrderGoodAdapter(Context context, int status) {
        super(context);
        this.status = status;
    }

    public OrderGoodAdapter(Context context) {
        this(context, 0);
    }

    public void setFrom(String form) {
        this.from = form;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_order_good;
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrderGoodBean orderGoodBean, int position) {
        // Quantity goes into both tv_count and tv_count_2 so that whichever one status 2 leaves
        // visible already holds it; a quantity of 3 shows as "×3".
        holder.setText(R.id.tv_name, orderGoodBean.getProductName())
                .setText(R.id.tv_price, orderGoodBean.getProductPrice() + "")
                .setImage(R.id.iv_image, orderGoodBean.getProductPic(), R.color.divider)
                .setText(R.id.tv_count, "×" + orderGoodBean.getProductQuantity())
                .setText(R.id.tv_count_2, "×" + orderGoodBean.getProductQuantity());
        final TextView textView = holder.getView(R.id.tv_status);
        // In list mode the string status maps "0" to not reviewed, "1" to reviewed, "10" to refund
        // in progress, "20" to refund succeeded and "30" to refund refused; each null check keeps
        // a missing status from throwing.
        if (from.equals(LIST)) {
            if (orderGoodBean.getStatus() != null && orderGoodBean.getStatus().equals("0")) {
                textView.setText("未评价");
            } else if (orderGoodBean.getStatus() != null && orderGoodBean.getStatus().equals("1")) {
                textView.setText("已评价");
            } else if (orderGoodBean.getStatus() != null && orderGoodBean.getStatus().equals("10")) {
                textView.setText("退款中");
            } else if (orderGoodBean.getStatus() != null && orderGoodBean.getStatus().equals("20")) {
                textView.setText("退款成功");
            } else if (orderGoodBean.getStatus() != null && orderGoodBean.getStatus().equals("30")) {
                textView.setText("拒绝退款");
            }
        } else {
            textView.setText("");
        }
        DebugLog.e("status====" + status);
        switch (status) {
            case 1:
                //不显示退货
                holder.setVisibility(R.id.tv_return, View.GONE);
                break;
            // Status 2 swaps which count view is shown, relying on both having been filled above.
            case 2:
                //不显示退货，数量改用 tv_count_2 显示
                holder.setVisibility(R.id.tv_return, View.GONE)
                        .setVisibility(R.id.tv_count, View.GONE)
                        .setVisibility(R.id.tv_count_2, View.VISIBLE);
                break;
            case 3:
                //显示评价和退货
                holder.setVisibility(R.id.tv_appraise, View.VISIBLE);
                holder.setVisibility(R.id.tv_return, View.VISIBLE);
                break;
            default:
                break;
        }
        // One listener serves both views and branches on the clicked view's id; position and
        // orderGoodBean are the values from this bind call.
        holder.setOnViewsClickListener(new int[]{R.id.tv_appraise, R.id.tv_return}, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_appraise:
                        onGoodItemClickListener.onAppraiseClick(position, orderGoodBean);
                        break;
                    case R.id.tv_return:
                        onGoodItemClickListener.onReturnClick(position, orderGoodBean);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void setOnGoodItemClickListener(OnGoodItemClickListener onGoodItemClickListener) {
        this.onGoodItemClickListener = onGoodItemClickListener;
    }

    private OnGoodItemClickListener onGoodItemClickListener;

    public interface OnGoodItemClickListener {
        void onAppraiseClick(int position, OrderGoodBean orderGoodBean);

        void onReturnClick(int position, OrderGoodBean orderGoodBean);
    }

}
