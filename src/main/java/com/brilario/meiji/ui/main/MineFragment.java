/*
 * Shows the logged-in user's avatar and nickname, and sends taps on the profile row and each menu
 * entry to the matching screen. initView looks up the views and makes this fragment the click
 * listener for every entry. onResume then calls getPan, which either shows the logged-out
 * placeholder or fetches the profile with Config.TOKEN. onClick opens the privacy and FAQ pages
 * without a login; every other entry first needs IsLoginUtil.isLogin to pass. Order entries pass a
 * tab index, and web entries pass a title and a type, each in a Bundle.
 */
package com.brilario.meiji.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseFragment2;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.address.AddressListActivity;
import com.brilario.meiji.ui.main.bean.InfoBean;
import com.brilario.meiji.ui.mine.CreditDetailActivity;
import com.brilario.meiji.ui.mine.EditInfoActivity;
import com.brilario.meiji.ui.mine.PaymentActivity;
import com.brilario.meiji.ui.mine.WebViewActivity;
import com.brilario.meiji.ui.order.OrderActivity;
import com.brilario.meiji.ui.report.CheckRecordActivity;
import com.brilario.meiji.ui.report.PlanListActivity;
import com.brilario.meiji.utils.IsLoginUtil;
import com.brilario.meiji.view.CircleImageView;

/**
 * 我的：头像昵称、订单入口和各功能入口
 */
public class MineFragment extends BaseFragment2 implements View.OnClickListener {
    private CircleImageView iv_avatar;
    private TextView tv_nickname;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iv_avatar = rootView.findViewById(R.id.iv_avatar);
        tv_nickname = rootView.findViewById(R.id.tv_nickname);
        // Every id here gets the same listener, so a new menu entry needs both its id in this
        // array and a branch in onClick. An id that is absent from the layout makes findViewById
        // return null, and the setOnClickListener call then throws.
        int[] ids = {R.id.ll_info, R.id.tv_order_all, R.id.tv_order_pay, R.id.tv_order_send, R.id.tv_order_receive,
                R.id.tv_order_appraise, R.id.tv_check_record, R.id.tv_plan, R.id.tv_credit, R.id.tv_payment,
                R.id.tv_address, R.id.tv_collection, R.id.tv_coupon, R.id.tv_privacy, R.id.tv_issue};
        for (int id : ids) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //登录页关闭后回到这里，刷新用户信息
        getPan();
    }

    /**
     * 获取用户信息，显示头像和昵称
     */
    public void getPan() {
        // Returns early while rootView is still null, since the two views below come from it.
        if (rootView == null) return;
        // An empty or null token means nobody is logged in, so the placeholder text and default
        // avatar are shown and no request is made.
        if (TextUtils.isEmpty(Config.TOKEN)) {
            tv_nickname.setText("未登录");
            iv_avatar.setImageResource(R.mipmap.nvhai);
            return;
        }
        apiGo(api().getUserInfo(Config.TOKEN), new OnResponse<BaseBean<InfoBean>>() {
            @Override
            public void onNext(BaseBean<InfoBean> bean) {
                // Only a success code with non-null data updates the views. Any other reply shows
                // the server message as a toast and leaves the current nickname and avatar in
                // place.
                if (bean.isCodeSuccess() && bean.getData() != null) {
                    tv_nickname.setText(bean.getData().getNickname());
                    ImageUtil.loadImage(mContext, iv_avatar, R.mipmap.nvhai, bean.getData().getIcon(), R.mipmap.nvhai);
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The privacy and FAQ entries are handled before the login check, so they also open for
        // logged-out users.
        if (id == R.id.tv_privacy) {
            openWeb("隐私政策", WebViewActivity.TYPE_PRIVACY);
            return;
        }
        if (id == R.id.tv_issue) {
            openWeb("常见问题", WebViewActivity.TYPE_ISSUE);
            return;
        }
        // Every entry below needs a login; when isLogin returns false the tap ends here.
        if (!IsLoginUtil.isLogin(mContext)) {
            return;
        }
        if (id == R.id.ll_info) {
            goActivity(EditInfoActivity.class);
        } else if (id == R.id.tv_order_all) {
            // Order entries pass indexes 0 to 4 in the order given in openOrder's javadoc; the
            // to-ship entry, for example, passes 2.
            openOrder(0);
        } else if (id == R.id.tv_order_pay) {
            openOrder(1);
        } else if (id == R.id.tv_order_send) {
            openOrder(2);
        } else if (id == R.id.tv_order_receive) {
            openOrder(3);
        } else if (id == R.id.tv_order_appraise) {
            openOrder(4);
        } else if (id == R.id.tv_check_record) {
            goActivity(CheckRecordActivity.class);
        } else if (id == R.id.tv_plan) {
            goActivity(PlanListActivity.class);
        } else if (id == R.id.tv_credit) {
            goActivity(CreditDetailActivity.class);
        } else if (id == R.id.tv_payment) {
            goActivity(PaymentActivity.class);
        } else if (id == R.id.tv_address) {
            goActivity(AddressListActivity.class);
        } else if (id == R.id.tv_collection) {
            goActivity(CollectionListActivity.class);
        } else if (id == R.id.tv_coupon) {
            goActivity(CouponListActivity.class);
        }
    }

    /**
     * @param position 0 全部，1 待付款，2 待发货，3 待收货，4 待评价
     */
    private void openOrder(int position) {
        // Puts the index under the extra key position and opens OrderActivity with it.
        Bundle b = new Bundle();
        b.putInt("position", position);
        goActivity(OrderActivity.class, b);
    }

    private void openWeb(String title, int type) {
        // Builds the two extras that WebViewActivity reads: title for its title bar, and type to
        // choose which content to fetch.
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putInt("type", type);
        goActivity(WebViewActivity.class, b);
    }
}
