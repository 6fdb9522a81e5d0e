/*
 * Shows one tab of the user's orders, filtered by the order type given to getInstance, and handles
 * the actions offered on each order card. getInstance stores the type in the arguments, and
 * initData reads it back and wires the adapter's click callbacks. getOrderList then fetches the
 * list from initEvent, onResume, pull-to-refresh and later visibility changes, and each reply
 * replaces the whole adapter list. Cancel and confirm-receipt first ask for confirmation in a
 * dialog, then call the server while a loading dialog shows, and reload the list only when the
 * server reports success.
 */
package com.brilario.meiji.ui.order.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brilario.meiji.base.BaseListFragment;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.ItemDivider;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.BasePageBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.order.AppraisePublishActivity;
import com.brilario.meiji.ui.order.OrderDetailActivity;
import com.brilario.meiji.ui.order.adapter.OrderAdapter;
import com.brilario.meiji.ui.order.bean.GoodsBean;
import com.brilario.meiji.ui.order.bean.OrderBean;
import com.brilario.meiji.ui.order.dialog.OrderDialog;
import com.brilario.meiji.utils.ScreenUtil;
import com.brilario.meiji.view.pop.PayPopupWindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrderFragment extends BaseListFragment<OrderAdapter, OrderBean> {

    /**
     * getOrderList sends the type as the status filter, except TYPE_ALL, which sends none.
     */
    public static final int TYPE_RETURN = -1;//售后
    public static final int TYPE_ALL = -2;//全部
    public static final int TYPE_WAIT_PAY = 0;//待付款
    public static final int TYPE_WAIT_POST = 1;//待发货
    public static final int TYPE_WAIT_RECEIVE = 2;//待收货
    public static final int TYPE_FINISHED = 3;//已完成
    public static boolean ISREFRSH = false;
    /**
     * Stays true until the page first becomes visible to the user. Until then,
     * setUserVisibleHint skips reloading, because initEvent already loads the list.
     */
    private boolean isFirstTimeVisibleToUser = true;
    /**
     * Lint checks getInstance arguments against these values, and TYPE_RETURN is not among them.
     */
    @IntDef({TYPE_ALL, TYPE_WAIT_PAY, TYPE_WAIT_POST, TYPE_WAIT_RECEIVE, TYPE_FINISHED})
    @Retention(RetentionPolicy.SOURCE)
    @interface OrderTypes {
    }
    /**
     * TYPE_ALL holds only until initData overwrites it from the base class's bundle, where
     * Bundle.getInt returns 0 (TYPE_WAIT_PAY) if the key is missing.
     */
    private int type =TYPE_ALL;

    /**
     * The type travels in the fragment arguments under "type", so it comes back with the fragment,
     * and initData reads it again.
     */
    public static OrderFragment getInstance(@OrderTypes int type) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public OrderAdapter getAdapter() {
        return new OrderAdapter(mContext);
    }

    @Override
    public void onItemClick(View view, int position, OrderBean mOrderBean) {

    }
    @Override
    protected RecyclerView.ItemDecoration getDivider() {
        // Gives 12 dp transparent gaps between cards, plus 12 dp above the first card and below
        // the last.
        return new ItemDivider(ScreenUtil.dp2px(mContext, 12), Color.TRANSPARENT)
                .setFirstItemMarginTop(ScreenUtil.dp2px(mContext, 12))
                .setLastItemMarginBottom(ScreenUtil.dp2px(mContext, 12));
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnable() {
        // With load more off, one request has to bring the whole list, so getOrderList passes 0
        // and 1000 as the paging arguments.
        return false;
    }

    @Override
    public void initData() {
        // The type is read here, so a getOrderList call made before this would still use TYPE_ALL.
        type = bundle.getInt("type");
        adapter.setOnOrderItemClickListener(new OrderAdapter.OnOrderItemClickListener() {
            @Override
            public void onItemClick(View view, int position, OrderBean mOrderBean) {
                // These keys go into the same base-class bundle that type was read from, so they
                // persist between clicks, and "type" is passed on to the detail screen too.
                bundle.putInt("status",mOrderBean.getStatus());
                bundle.putInt("id",mOrderBean.getOrderId());
                // "goodId" takes the SKU of the first item; an order with no items removes it, so
                // the previous order's SKU is not passed on.
                if (mOrderBean.getAiOrderItem() != null && !mOrderBean.getAiOrderItem().isEmpty())
                    bundle.putInt("goodId",mOrderBean.getAiOrderItem().get(0).getProductSkuId());
                else
                    bundle.remove("goodId");
                goActivity(OrderDetailActivity.class,bundle);
            }

            @Override
            public void onPayClick(View view, int position, OrderBean data) {

                // The popup is prefilled with the order id, the pay amount and the pay type as
                // text, and it opens from the bottom.
                PayPopupWindow payPopupWindow = new PayPopupWindow(mContext, false);
                payPopupWindow.setData(data.getOrderId(),data.getPayAmount(),1,data.getPayType()+"");
                payPopupWindow.showDropDown(Gravity.BOTTOM,0,0);
            }

            @Override
            public void onCancelClick(View view, int position, OrderBean data) {
                // The order is cancelled only after the user confirms in the dialog, and nothing
                // happens if the dialog is dismissed.
                OrderDialog.showDialog(mContext,OrderDialog.DIALOG_CANCEL, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        cancelOrder(data.getOrderId());
                    }
                });
            }

            @Override
            public void onAppraiseClick(View view, int position, OrderBean data) {
                // A fresh bundle keeps the order keys of the shared bundle out of the review
                // screen, and GoodsBean wraps every item of the order.
                Bundle bundle = new Bundle();
                bundle.putSerializable("goods", new GoodsBean(data.getAiOrderItem()));
                goActivity( AppraisePublishActivity.class, bundle);
            }

            @Override
            public void onReceiveClick(View view, int position, OrderBean data) {
                OrderDialog.showDialog(mContext,OrderDialog.DIALOG_RECEIVE, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirmReceivedOrder(data.getOrderId());
                    }
                });
            }
        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getOrderList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }

    @Override
    public void initEvent() {
        // This is the first load, and setUserVisibleHint skips its first visible call so that it
        // does not repeat it.
        getOrderList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every page reloads on resume, so the lists follow changes made in the detail, pay,
        // review and return screens.
        getOrderList();
    }

    @Override

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: on the first true the flag is only cleared; after swiping away and back, the
        // next true reloads the list.
        if (isVisibleToUser) {
            if (!isFirstTimeVisibleToUser) {
                getOrderList();
            }
            isFirstTimeVisibleToUser = false;
        }
    }

    private void getOrderList() {
        // TYPE_ALL sends a null status; other types send their number as text, so
        // TYPE_WAIT_RECEIVE sends "2".
        String status = type == TYPE_ALL ? null:type+"";
        apiGo(api().getOrderList(Config.TOKEN,status, 0,1000), new OnResponse<BaseBean<BasePageBean<OrderBean>>>() {
            @Override
            public void onNext(BaseBean<BasePageBean<OrderBean>> pageBean) {
                super.onNext(pageBean);
                // The refresh spinner stops on every reply and on error, whether or not the list
                // changed.
                refreshLayout.finishRefresh();
                if (pageBean.isCodeSuccess()){
                    // The list is replaced rather than appended to, so repeated loads from resume,
                    // refresh and visibility changes never duplicate rows.
                    adapter.resetDataList(pageBean.getData().getRows());
                }else {
                    // On a failure code the old rows stay and the server message is shown.
                    showToast(pageBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshLayout.finishRefresh();
            }
        });
    }

    private void cancelOrder(int orderId) {
        // The loading dialog is dismissed in both onNext and onError, so it closes whether the
        // call succeeds or fails.
        showLoadingDialog();
        apiGo(api().cancelOrder(Config.TOKEN,orderId), new OnResponse<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                dismissLoadingDialog();
                // The server message is shown on success and on failure alike, and only success
                // reloads the list so the cancelled order moves out of or changes in this tab.
                showToast(baseBean.getMsg());
                if (baseBean.isCodeSuccess()) {
                    getOrderList();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }
        });
    }
    private void confirmReceivedOrder(int orderId) {
        // This follows the same dialog, message and reload-on-success flow as cancelOrder, but
        // uses the confirm-receipt endpoint.
        showLoadingDialog();
        apiGo(api().confirmReceivedOrder(Config.TOKEN,orderId), new OnResponse<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                dismissLoadingDialog();
                showToast(baseBean.getMsg());
                if (baseBean.isCodeSuccess()) {
                    getOrderList();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }
        });
    }

}
