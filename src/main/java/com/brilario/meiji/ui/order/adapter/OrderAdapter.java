/*
 * Shows a list of orders and supplies an empty-state layout to the base adapter. Each row lists
 * its goods through a nested OrderGoodAdapter and shows a status label plus the action buttons
 * that status allows. bindData hides all four buttons first and then shows only those for the
 * current status. When an OnOrderItemClickListener is set, taps on the buttons, on the row and on
 * any good inside it are passed to the listener with the row's position and order.
 */
package com.brilario.meiji.ui.order.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseEmptyRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.base.OnItemRvClickListener;
import com.brilario.meiji.ui.order.bean.OrderBean;
import com.brilario.meiji.ui.order.bean.OrderGoodBean;

public class OrderAdapter extends BaseEmptyRvAdapter<OrderBean> {

    /**
     * 退款中
     */
    public static final int STATE_RETURNING = -1;

    /**
     * 已退款
     */
    public static final int STATE_RETURNED = -2;

    /**
     * 待付款
     */
    public static final int STATE_WAIT_PAY = 0;

    /**
     * 待发货
     */
    public static final int STATE_WAIT_POST = 1;

    /**
     * 待收货
     */
    public static final int STATE_WAIT_RECEIVE = 2;

    /**
     * 已完成（交易成功）
     */
    public static final int STATE_FINISHED = 3;

    /**
     * 已关闭
     */
    public static final int STATE_CLOSED = 4;

    /**
     * 无效订单
     */
    public static final int STATE_EXPIRED = 5;


    /**
     * Optional; while it is null, bindData attaches no click handling.
     */
    private OnOrderItemClickListener onOrderItemClickListener;


    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean isEmptyEnable() {
        return true;
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.empty_order;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_order;
    }

    @Override
    protected void onAfterInflaterView(View view, int viewType) {
        // Each row gets its own goods adapter and list at inflation; bindData gets the adapter
        // back through getAdapter().
        OrderGoodAdapter adapter = new OrderGoodAdapter(mContext);

        RecyclerView rvGood = view.findViewById(R.id.rv_good);
        rvGood.setAdapter(adapter);
        rvGood.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrderBean data, int position) {
        // Values become text by appending an empty string, and the goods-count view is set to
        // empty text rather than a computed count.
        holder.setText(R.id.tv_time, data.getCreateTime() + "")
                .setText(R.id.tv_price_total, data.getPayAmount() + "")
                .setText(R.id.tv_count_total, "");

        // All four buttons are reset to GONE before the switch because holders are reused;
        // otherwise a row last bound as waiting-for-payment would keep its cancel and pay buttons.
        holder.setVisibility(R.id.tv_cancel, View.GONE)
                .setVisibility(R.id.tv_pay, View.GONE)
                .setVisibility(R.id.tv_receive, View.GONE)
                .setVisibility(R.id.tv_appraise, View.GONE);
        // Each status sets its label. Only waiting-for-payment (0) shows cancel and pay,
        // waiting-for-receipt (2) shows receive, and finished (3) shows appraise. A status outside
        // -2 to 5 matches no case and leaves the label as it was from the holder's last bind.
        switch (data.getStatus()) {
            case STATE_RETURNING:
                holder.setText(R.id.tv_state, "退款中");
                break;
            case STATE_RETURNED:
                holder.setText(R.id.tv_state, "已退款");
                break;
            case STATE_WAIT_PAY:
                holder.setText(R.id.tv_state, "待付款")
                        .setVisibility(R.id.tv_cancel, View.VISIBLE)
                        .setVisibility(R.id.tv_pay, View.VISIBLE);
                break;
            case STATE_WAIT_POST:
                holder.setText(R.id.tv_state, "待发货");
                break;
            case STATE_WAIT_RECEIVE:
                holder.setText(R.id.tv_state, "待收货")
                        .setVisibility(R.id.tv_receive, View.VISIBLE);
                break;
            case STATE_FINISHED:
                holder.setText(R.id.tv_state, "交易成功")
                        .setVisibility(R.id.tv_appraise, View.VISIBLE);
                break;
            case STATE_CLOSED:
                holder.setText(R.id.tv_state, "已关闭");
                break;
            case STATE_EXPIRED:
                holder.setText(R.id.tv_state, "无效订单");
                break;
        }

        // Marks the goods adapter with OrderGoodAdapter.LIST before loading this order's goods
        // from getAiOrderItem().
        OrderGoodAdapter adapter = (OrderGoodAdapter) ((RecyclerView) holder.getView(R.id.rv_good)).getAdapter();
        adapter.setFrom(OrderGoodAdapter.LIST);
        if (adapter != null) {
            adapter.resetDataList(data.getAiOrderItem());
        }

        if (onOrderItemClickListener != null) {
            // The row's root gets a newly generated id on each bind so it can share one click
            // handler with the buttons; that id falls to the default branch and counts as a tap on
            // the order.
            holder.itemView.setId(View.generateViewId());
            holder.setOnViewsClickListener(new int[]{R.id.tv_cancel, R.id.tv_pay, R.id.tv_receive, R.id.tv_appraise, holder.itemView.getId()}, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dispatches by view id: each of the four button ids goes to its own callback,
                    // and any other id is the row itself.
                    switch (view.getId()) {
                        case R.id.tv_cancel:
                            onOrderItemClickListener.onCancelClick(view, position, data);
                            break;
                        case R.id.tv_pay:
                            onOrderItemClickListener.onPayClick(view, position, data);
                            break;
                        case R.id.tv_receive:
                            onOrderItemClickListener.onReceiveClick(view, position, data);
                            break;
                        case R.id.tv_appraise:
                            onOrderItemClickListener.onAppraiseClick(view, position, data);
                            break;
                        default:
                            onOrderItemClickListener.onItemClick(view, position, data);
                            break;
                    }
                }
            });

            if (adapter != null) {
                // Tapping a good inside the row reports the same order as tapping the row; the
                // good's own position and bean are not passed on.
                adapter.setOnItemClickListener(new OnItemRvClickListener<OrderGoodBean>() {
                    @Override
                    public void onItemClick(View v, int goodPosition, OrderGoodBean bean) {
                        onOrderItemClickListener.onItemClick(v, position, data);
                    }
                });
            }
        }
    }


    /**
     * Rows bound before this is set get no click handling until they are bound again.
     */
    public void setOnOrderItemClickListener(OnOrderItemClickListener onOrderItemClickListener) {
        this.onOrderItemClickListener = onOrderItemClickListener;
    }

    /**
     * Every callback receives the clicked view, the row position captured at bind time, and that
     * row's order.
     */
    public interface OnOrderItemClickListener {
        void onItemClick(View view, int position, OrderBean data);

        void onAppraiseClick(View view, int position, OrderBean data);

        void onCancelClick(View view, int position, OrderBean data);

        void onPayClick(View view, int position, OrderBean data);

        void onReceiveClick(View view, int position, OrderBean data);
    }
}
