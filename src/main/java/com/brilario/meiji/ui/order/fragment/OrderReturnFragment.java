/*
 * Shows the user's after-sales requests and opens the matching detail screen when one is tapped.
 * getInstance stores the type in the arguments, and initData reads it back and fetches at once,
 * while onResume and pull-to-refresh fetch again. Only the TYPE_RETURN type calls the server,
 * through the return-list endpoint, and each reply replaces the whole adapter list. The status of
 * a tapped request picks both the screen to open and the status value handed to it.
 */
package com.brilario.meiji.ui.order.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brilario.meiji.base.BaseListFragment;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.ItemDivider;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.BasePageBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.order.OrderDetailActivity;
import com.brilario.meiji.ui.order.ReturnDetailActivity;
import com.brilario.meiji.ui.order.adapter.OrderReturnAdapter;
import com.brilario.meiji.ui.order.bean.OrderReturnBean;
import com.brilario.meiji.utils.ScreenUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrderReturnFragment extends BaseListFragment<OrderReturnAdapter, OrderReturnBean> {

    public static final int TYPE_RETURN = -1;//售后
    public static final int TYPE_ALL = -2;//全部
    public static final int TYPE_WAIT_PAY = 0;//待付款
    public static final int TYPE_WAIT_POST = 1;//待发货
    public static final int TYPE_WAIT_RECEIVE = 2;//待收货
    public static final int TYPE_FINISHED = 3;//已完成
    @IntDef({TYPE_ALL, TYPE_WAIT_PAY, TYPE_WAIT_POST, TYPE_WAIT_RECEIVE, TYPE_FINISHED})
    @Retention(RetentionPolicy.SOURCE)
    @interface OrderTypes {
    }
    /**
     * TYPE_ALL holds only until initData reads "type" from the base class's bundle, where a
     * missing key gives 0.
     */
    private int type =TYPE_ALL;

    /**
     * The type is stored under "type" in the fragment arguments, and initData reads it back.
     */
    public static OrderReturnFragment getInstance(@OrderTypes int type) {
        OrderReturnFragment fragment = new OrderReturnFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public OrderReturnAdapter getAdapter() {
        return new OrderReturnAdapter(mContext);
    }

    @Override
    public void onItemClick(View view, int position, OrderReturnBean mOrderBean) {
        // Status "20" opens ReturnDetailActivity, and every other status, null included, opens
        // OrderDetailActivity. Example: "10" opens the order detail with -1, and "30" or null
        // opens it with -2.
        if (mOrderBean.getStatus()!=null&&mOrderBean.getStatus().equals("20")){
            // Both branches pass the same id and SKU, and they write into the fragment's own
            // bundle.
            bundle.putInt("status",-2);
            bundle.putInt("id",mOrderBean.getOrderId());
            bundle.putInt("goodId",mOrderBean.getProductSkuId());
            goActivity(ReturnDetailActivity.class,bundle);
        }else {
            // A return still waiting ("10") opens as 退款中 (-1), which offers 撤销申请.
            bundle.putInt("status","10".equals(mOrderBean.getStatus()) ? -1 : -2);
            bundle.putInt("id",mOrderBean.getOrderId());
            bundle.putInt("goodId",mOrderBean.getProductSkuId());
            goActivity(OrderDetailActivity.class,bundle);
        }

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
        return false;
    }

    @Override
    public void initData() {
        // The list loads here because initEvent does nothing in this fragment, and the type must
        // be read before that load.
        type = bundle.getInt("type");
        getOrderList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
//        下拉刷新方法
        adapter.clearDataList();
        // Clearing first leaves the list empty until the reply arrives, and it stays empty if the
        // request fails.
        getOrderList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }

    @Override
    public void onResume() {
        super.onResume();
        //回到页面时刷新，显示新提交或已撤销的申请
        getOrderList();
    }

    @Override
    public void initEvent() {

    }

    private void getOrderList() {
        // TYPE_RETURN sends "-1" as the status filter, and TYPE_ALL would send null.
        String status = type == TYPE_ALL ? null:type+"";

        // Any type other than TYPE_RETURN sends no request, so the list keeps whatever it already
        // holds.
        if (type == TYPE_RETURN){
            apiGo(api().getOrderListReturn(Config.TOKEN,status, 0,1000), new OnResponse<BaseBean<BasePageBean<OrderReturnBean>>>() {
                @Override
                public void onNext(BaseBean<BasePageBean<OrderReturnBean>> pageBean) {
                    super.onNext(pageBean);
                    refreshLayout.finishRefresh();
                    if (pageBean.isCodeSuccess()){
                        // The rows are replaced rather than appended to, so reloads from resume
                        // and refresh do not duplicate them.
                        adapter.resetDataList(pageBean.getData().getRows());
                    }else {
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
    }

    /**
     * The server message is shown on success and on failure alike, and the list is left as it is.
     * The loading dialog closes on both a reply and an error.
     */
    private void cancelOrder(int orderId) {
        showLoadingDialog();
        apiGo(api().cancelOrder(Config.TOKEN,orderId), new OnResponse<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                dismissLoadingDialog();
                showToast(baseBean.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }
        });
    }
    /**
     * This follows the same flow as cancelOrder, but uses the confirm-receipt endpoint, and it
     * does not reload the list either.
     */
    private void confirmReceivedOrder(int orderId) {
        showLoadingDialog();
        apiGo(api().confirmReceivedOrder(Config.TOKEN,orderId), new OnResponse<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                dismissLoadingDialog();
                showToast(baseBean.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }
        });
    }

}
