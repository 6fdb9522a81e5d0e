/*
 * Shows the detail of one return request. During setup it asks the server for the return record
 * identified by the "id" and "goodId" values in the activity's bundle, then fills the bound views
 * when the reply arrives. A successful reply is stored and written into the time, amount, product,
 * reason and refund-number views, and the progress view is set to its PROGRESS_5_SUCCESS step
 * whatever the record holds. A reply without a success code shows only the server's message as a
 * toast.
 */
package com.brilario.meiji.ui.order;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.order.bean.ReturnDetailBean;
import com.brilario.meiji.view.ReturnProgressView;
import com.brilario.meiji.view.RoundImageView;

public class ReturnDetailActivity extends BaseActivity {

    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_newest_time)
    TextView tvNewestTime;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.iv_good_image)
    RoundImageView ivGoodImage;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_good_type)
    TextView tvGoodType;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.return_progress_view)
    ReturnProgressView returnProgressView;
    /**
     * Set from the data of the last successful reply.
     */
    private ReturnDetailBean returnDetailBean;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The request starts as soon as the view is set up; the views stay unfilled until the
        // reply arrives.
        getOrderDetailOfReturn();
    }

    @Override
    public void initEvent() {

    }


    private void getOrderDetailOfReturn() {
        apiGo(api().getOrderDetailOfReturn(Config.TOKEN, bundle.getInt("id"), bundle.getInt("goodId")), new OnResponse<BaseBean<ReturnDetailBean>>() {
            @Override
            public void onNext(BaseBean<ReturnDetailBean> returnDetailBeanBaseBean) {
                super.onNext(returnDetailBeanBaseBean);
                // Only a reply that reports success fills the views; any other code leaves them as
                // the layout defines them.
                if (returnDetailBeanBaseBean.isCodeSuccess()) {
                    returnDetailBean = returnDetailBeanBaseBean.getData();
                    tvNewestTime.setText(returnDetailBeanBaseBean.getData().getReceiveTime());
                    tvTime.setText(returnDetailBeanBaseBean.getData().getCreateTime());
                    // Appending an empty string turns the amount into text; for an amount of 12.5
                    // this view shows "12.5", while tvPrice below shows "¥12.5".
                    tvTotalPrice.setText(returnDetailBeanBaseBean.getData().getReturnAmount() + "");

                    // The step is a fixed value, not one read from the record.
                    returnProgressView.setReturnProgress(ReturnProgressView.PROGRESS_5_SUCCESS);

                    ImageUtil.loadImage(mContext, ivGoodImage, returnDetailBeanBaseBean.getData().getProductPic());
                    tvGoodName.setText(returnDetailBeanBaseBean.getData().getProductName());
                    tvGoodType.setText(returnDetailBeanBaseBean.getData().getProductAttr());
                    tvReason.setText(returnDetailBeanBaseBean.getData().getReason());
                    tvPrice.setText("¥" + returnDetailBeanBaseBean.getData().getReturnAmount());

                    tvNumber.setText(returnDetailBeanBaseBean.getData().getRefundSn());


                } else {
                    // The message comes straight from the server's reply.
                    showToast(returnDetailBeanBaseBean.getMsg());
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound in ReturnDetailActivity_ViewBinding.
        return R.layout.activity_return_detail_2;
    }
}
