/*
 * Tests the mine tab of the main screen and the coupon list, each with a fresh user made by
 * MineScreensTest.signUp under its own phone number. Server data is changed directly through
 * MineScreensTest.call, and the screens must show the change on their next refresh. The open
 * helper taps a view and returns the intent the tap started, so each entry is checked by its
 * target class and extras without building that screen.
 */
package com.brilario.meiji.ui.main;

import static com.brilario.meiji.ui.mine.MineScreensTest.call;
import static com.brilario.meiji.ui.mine.MineScreensTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.ui.address.AddressListActivity;
import com.brilario.meiji.ui.login.LoginActivity;
import com.brilario.meiji.ui.mine.CreditDetailActivity;
import com.brilario.meiji.ui.mine.EditInfoActivity;
import com.brilario.meiji.ui.mine.PaymentActivity;
import com.brilario.meiji.ui.mine.WebViewActivity;
import com.brilario.meiji.ui.order.OrderActivity;
import com.brilario.meiji.ui.report.CheckRecordActivity;
import com.brilario.meiji.ui.report.PlanListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** The mine tab shows the server's nickname and avatar, again each time it is selected, and each entry opens its screen. */
    @Test
    public void mineTabShowsProfileAndOpensEntries() {
        // signUp names the user 用户 plus the phone's last four digits, which gives the 用户0821
        // awaited below.
        signUp("13900000821");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView nickname = main.findViewById(R.id.tv_nickname);
        ImageView avatar = main.findViewById(R.id.iv_avatar);
        main.findViewById(R.id.main_rad2).performClick();
        TestEnv.waitUntil(() -> nickname.getText().toString().equals("用户0821"));
        // onResume and the tab both asked for the info: let the later answer land before the change
        long settled = System.currentTimeMillis() + 500;
        TestEnv.waitUntil(() -> System.currentTimeMillis() > settled);

        // Nickname and icon change on the server behind the app's back, so only a fresh request on
        // the next tab selection can show them.
        call("POST", "/api/member/update", "{\"nickname\":\"换了昵称\",\"icon\":\"" + TestEnv.SERVER.url() + "/images/p101.png\"}");
        // Leaving the tab and selecting it again is what must trigger that request.
        main.findViewById(R.id.main_rad1).performClick();
        TestEnv.waitUntil(() -> true);
        main.findViewById(R.id.main_rad2).performClick();
        // The avatar counts as loaded once its drawable no longer comes from the default nvhai
        // resource.
        TestEnv.waitUntil(() -> nickname.getText().toString().equals("换了昵称")
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.nvhai);

        // Pairs of entry view id and the activity class its tap must start.
        Object[][] entries = {{R.id.ll_info, EditInfoActivity.class}, {R.id.tv_check_record, CheckRecordActivity.class},
                {R.id.tv_plan, PlanListActivity.class}, {R.id.tv_credit, CreditDetailActivity.class},
                {R.id.tv_payment, PaymentActivity.class}, {R.id.tv_address, AddressListActivity.class},
                {R.id.tv_collection, CollectionListActivity.class}, {R.id.tv_coupon, CouponListActivity.class}};
        for (Object[] e : entries) {
            // e[0] is an Integer unboxed to the view id; the intent's component names the class
            // that was started.
            assertEquals(((Class<?>) e[1]).getName(), open(main, (int) e[0]).getComponent().getClassName());
        }
        // The five order entries pass their index as the position extra: 0 for all, then 1 to 4 in
        // this order.
        int[] orders = {R.id.tv_order_all, R.id.tv_order_pay, R.id.tv_order_send, R.id.tv_order_receive, R.id.tv_order_appraise};
        for (int i = 0; i < orders.length; i++) {
            Intent next = open(main, orders[i]);
            assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i, next.getIntExtra("position", -1));
        }
        Intent issue = open(main, R.id.tv_issue);
        assertEquals(WebViewActivity.class.getName(), issue.getComponent().getClassName());
        assertEquals("常见问题", issue.getStringExtra("title"));
        assertEquals(WebViewActivity.TYPE_ISSUE, issue.getIntExtra("type", -1));
    }

    /** Recreated (e.g. after a rotation), the activity still refreshes the restored mine page when its tab is selected. */
    @Test
    public void mineTabRefreshesAfterRecreate() {
        signUp("13900000823");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() replaces the activity, so views are looked up on the new instance it returns.
        MainActivity main = controller.recreate().get();
        TextView nickname = main.findViewById(R.id.tv_nickname);
        // The restored mine page fills in the nickname without any tab click.
        TestEnv.waitUntil(() -> nickname.getText().toString().equals("用户0823"));
        long settled = System.currentTimeMillis() + 500;
        TestEnv.waitUntil(() -> System.currentTimeMillis() > settled);

        call("POST", "/api/member/update", "{\"nickname\":\"重建以后\"}");
        // After recreation, the restored page must still answer a tab click with a new request.
        main.findViewById(R.id.main_rad2).performClick();
        TestEnv.waitUntil(() -> nickname.getText().toString().equals("重建以后"));
    }

    /** Logged out (e.g. swiped to the tab): the page says so, entries ask for login, the privacy page still opens. */
    @Test
    public void mineTabLoggedOut() {
        TestEnv.SERVER.url();
        // An empty token stands for a logged-out user.
        Config.TOKEN = "";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.optim_pager)).setCurrentItem(1);
        TestEnv.waitUntil(() -> true);
        assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        // A guarded entry starts LoginActivity instead of its own screen and shows the login
        // toast.
        assertEquals(LoginActivity.class.getName(), open(main, R.id.tv_credit).getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The privacy entry works without login.
        Intent privacy = open(main, R.id.tv_privacy);
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(WebViewActivity.TYPE_PRIVACY, privacy.getIntExtra("type", -1));
    }

    /** My coupons: the user's unused coupons from the server; one used on an order leaves the list. */
    @Test
    public void couponsShowUnusedOnly() {
        signUp("13900000822");
        CouponListActivity first = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        // Waits for the first coupon row, then expects exactly two for a new user.
        TestEnv.waitUntil(() -> rows(first) > 0);
        assertEquals(2, rows(first));

        // The order needs an address id, which the add call returns.
        String address = call("POST", "/api/member/address/add", "{\"name\":\"小美\",\"phoneNumber\":\"13900000822\","
                + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"region\":\"西湖区\",\"detailAddress\":\"文三路2号\"}").getAsString();
        // Takes the first unused coupon's id and spends it on an order.
        String coupon = call("GET", "/api/member/coupon?status=0", null).getAsJsonArray().get(0)
                .getAsJsonObject().get("couponId").getAsString();
        call("POST", "/api/order/generateOrder", "{\"skuId\":\"1021\",\"quantity\":1,\"payType\":1,"
                + "\"memberReceiveAddressId\":" + address + ",\"couponId\":\"" + coupon + "\"}");

        // A new list screen reads the coupons again; one unused coupon remains.
        CouponListActivity after = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        TestEnv.waitUntil(() -> rows(after) > 0);
        assertEquals(1, rows(after));
    }

    /**
     * Counts laid-out children whose own id is iv_coupon, so only coupon rows attached to the
     * RecyclerView are counted and any other row views are skipped.
     */
    private static int rows(CouponListActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv);
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).getId() == R.id.iv_coupon) {
                n++;
            }
        }
        return n;
    }

    private static Intent open(MainActivity main, int id) {
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so each call sees the one this click started, or null if it started none.
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
