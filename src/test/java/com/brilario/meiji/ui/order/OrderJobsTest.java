package com.brilario.meiji.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.base.BaseRvAdapter;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.ui.order.bean.OrderBean;
import com.brilario.meiji.view.VPTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /** Job 1: the mine page's order entries open the five tabs, each listing the orders in its state; a row opens its detail. */
    @Test
    public void mineOrdersTabsListOrdersByState() {
        signUp("13900700001");
        String unpaid = order(1011);
        String toShip = order(1021);
        TestEnv.SERVER.markPaid(toShip);
        String toReceive = order(1031);
        TestEnv.SERVER.markPaid(toReceive);
        TestEnv.SERVER.markShipped(toReceive);
        String done = order(1041, 1051);
        TestEnv.SERVER.markPaid(done);
        TestEnv.SERVER.markShipped(done);
        call("POST", "/api/order/confirmReceiveOrder?orderId=" + id(done), null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rad2).performClick();
        TestEnv.waitUntil(() -> true);
        main.findViewById(R.id.tv_order_pay).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), open.getComponent().getClassName());

        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, open).setup().get();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) orders.findViewById(R.id.vp)).getCurrentItem());
        TestEnv.waitUntil(() -> sns(orders, 0).size() == 1);
        assertEquals(List.of(unpaid), sns(orders, 0));
        VPTabLayout tabs = orders.findViewById(R.id.tab_layout);
        String[][] expected = {{done, toReceive, toShip, unpaid}, {toShip}, {toReceive}, {done}};
        int[] types = {-2, 1, 2, 3};
        for (int i = 0; i < types.length; i++) {
            int type = types[i];
            tabs.getTabAt(i == 0 ? 0 : i + 1).view.performClick();
            TestEnv.waitUntil(() -> sns(orders, type).size() > 0);
            assertEquals(List.of(expected[i]), sns(orders, type));
        }
        RecyclerView rv = list(orders, 3).getView().findViewById(R.id.rv);
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("status", -9));
        assertEquals(id(done), detail.getIntExtra("id", -9));
    }

    /** Job 2: the detail of each state and its actions; the lists and the detail follow the server. */
    @Test
    public void detailActionsFollowServerState() {
        signUp("13900700002");
        String toCancel = order(1011);
        String toPay = order(1021);
        String toReceive = order(1031, 1051);
        TestEnv.SERVER.markPaid(toReceive);
        TestEnv.SERVER.markShipped(toReceive);
        ActivityController<OrderActivity> ctl = Robolectric.buildActivity(OrderActivity.class, position(1)).setup();
        OrderActivity orders = ctl.get();
        TestEnv.waitUntil(() -> sns(orders, 0).size() == 2);

        OrderDetailActivity detail = openDetail(ctl, 0, toCancel);
        assertEquals("取消订单", text(detail, R.id.tv_left));
        detail.findViewById(R.id.tv_left).performClick();
        confirm();
        back(ctl, detail);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(4, TestEnv.SERVER.orderStatus(toCancel));
        TestEnv.waitUntil(() -> sns(orders, 0).equals(List.of(toPay)));

        detail = openDetail(ctl, 0, toPay);
        assertEquals("付款", text(detail, R.id.tv_right));
        detail.findViewById(R.id.tv_right).performClick();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pay.getContentView().findViewById(R.id.btn).performClick();
        TestEnv.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, TestEnv.SERVER.orderStatus(toPay));
        TestEnv.SERVER.markPaid(toPay);
        detail.onBackPressed();
        back(ctl, detail);
        tab(orders, 2);
        TestEnv.waitUntil(() -> sns(orders, 1).equals(List.of(toPay)));

        tab(orders, 3);
        TestEnv.waitUntil(() -> sns(orders, 2).equals(List.of(toReceive)));
        detail = openDetail(ctl, 2, toReceive);
        assertTrue(TestEnv.texts(detail).containsAll(List.of("玻尿酸补水精华", "修护保湿面霜", "顺丰速运")));
        detail.findViewById(R.id.tv_right).performClick();
        confirm();
        back(ctl, detail);
        assertEquals(3, TestEnv.SERVER.orderStatus(toReceive));
        TestEnv.waitUntil(() -> sns(orders, 2).isEmpty());

        tab(orders, 4);
        TestEnv.waitUntil(() -> sns(orders, 3).equals(List.of(toReceive)));
        detail = openDetail(ctl, 3, toReceive);
        assertEquals("删除订单", text(detail, R.id.tv_right));
        detail.findViewById(R.id.tv_right).performClick();
        confirm();
        back(ctl, detail);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        TestEnv.waitUntil(() -> sns(orders, 3).isEmpty());
    }

    // ---- helpers: a user and orders of this test's own, made as the server's clients would ----

    private static final String PASSWORD = "pw123456";
    private static String address;

    /** Registers a new user by SMS code and keeps the token as the app does after login. */
    private static void signUp(String phone) {
        TestEnv.SERVER.url();
        Config.TOKEN = "";
        call("POST", "/api/auth/sendCode/" + phone, null);
        String token = call("POST", "/api/register", "{\"phone\":\"" + phone + "\",\"password\":\"" + PASSWORD
                + "\",\"smsCode\":\"" + TestEnv.SERVER.lastSmsCode(phone) + "\"}").getAsString();
        Config.token = token;
        Config.TOKEN = "Bearer " + token;
        address = call("POST", "/api/member/address/add", "{\"name\":\"张三\",\"phoneNumber\":\"" + phone
                + "\",\"province\":\"浙江省\",\"city\":\"杭州市\",\"region\":\"西湖区\",\"detailAddress\":\"文三路1号\",\"defaultStatus\":0}").getAsString();
    }

    /** An unpaid Alipay order of two of each SKU, made from the cart; returns its order number. */
    private static String order(int... skus) {
        List<String> cart = new ArrayList<>();
        for (int sku : skus) {
            cart.add(call("POST", "/api/cartItem", "{\"productSkuId\":" + sku + ",\"quantity\":2}").getAsString());
        }
        return call("POST", "/api/order/generateOrder", "{\"cartIds\":" + cart + ",\"memberReceiveAddressId\":"
                + address + ",\"payType\":1}").getAsJsonObject().get("orderSn").getAsString();
    }

    private static int id(String sn) {
        for (JsonElement e : call("GET", "/api/order?pageNum=0&pageSize=1000", null).getAsJsonObject().getAsJsonArray("rows")) {
            if (e.getAsJsonObject().get("orderSn").getAsString().equals(sn)) {
                return e.getAsJsonObject().get("orderId").getAsInt();
            }
        }
        throw new AssertionError("no order " + sn);
    }

    private static JsonElement call(String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestEnv.SERVER.url() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", Config.TOKEN);
            if (!method.equals("GET")) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8));
                }
            }
            JsonObject body = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(body.toString(), "200", body.get("code").getAsString());
            return body.get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent position(int page) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("position", page);
    }

    private static void tab(OrderActivity orders, int page) {
        ((VPTabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(page).view.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the order's row in a list and opens the detail it starts, the list going to the background. */
    @SuppressWarnings("unchecked")
    private static OrderDetailActivity openDetail(ActivityController<? extends FragmentActivity> ctl, int type, String sn) {
        RecyclerView rv = list(ctl.get(), type).getView().findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(sns(ctl.get(), type).indexOf(sn)).itemView.performClick();
        Intent intent = shadowOf(ctl.get()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        ctl.pause();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TestEnv.waitUntil(() -> !text(detail, R.id.tv_order_number).isEmpty() || !text(detail, R.id.tv_return_number).isEmpty());
        return detail;
    }

    /** Waits for a screen to close and brings the one under it back. */
    private static void back(ActivityController<?> under, Activity closing) {
        TestEnv.waitUntil(closing::isFinishing);
        under.resume();
    }

    /** Confirms the order dialog just shown. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /** The list fragment of one order type in an OrderActivity. */
    private static Fragment list(FragmentActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type", 99) == type && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** Order numbers shown in that list. */
    @SuppressWarnings("unchecked")
    private static List<String> sns(FragmentActivity activity, int type) {
        List<String> out = new ArrayList<>();
        if (list(activity, type) == null) {
            return out;
        }
        RecyclerView rv = list(activity, type).getView().findViewById(R.id.rv);
        for (Object o : ((BaseRvAdapter<Object>) rv.getAdapter()).getDataList()) {
            out.add(((OrderBean) o).getOrderSn());
        }
        return out;
    }
}
