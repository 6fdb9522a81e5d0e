/*
 * Drives the shop's cart, confirm-order and payment screens under Robolectric while a stub HTTP
 * server holds the state. Each test registers a fresh user through call, then seeds addresses,
 * cart rows or points over the same HTTP API. It then taps through the screens and checks both the
 * UI and what the server recorded. call sends Config.TOKEN as the Authorization header, so the
 * token that newUser stores decides whose data every later request and screen sees, and clearing
 * it makes the user logged out. Popups are found as the application's latest popup window, so each
 * popup() lookup must follow the tap that opened it, and payment results are fed in by building
 * WXPayEntryActivity from a hand-made WeChat response intent.
 */
package com.brilario.meiji.ui.shop;

import static com.brilario.meiji.TestEnv.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.ui.address.AddressListActivity;
import com.brilario.meiji.ui.login.LoginActivity;
import com.brilario.meiji.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Cart, checkout and pay, from the product's spec popup to the pay sheet, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest {

    /** Job 1: two specs added from the spec popup; the cart changes a quantity, selects, totals and deletes by swipe. */
    @Test
    public void addToCartThenEditTheCart() throws Exception {
        // Each test registers its own phone number, so the server-side cart, addresses and orders
        // start empty for that user.
        newUser("13900060001");
        ProductDetailActivity detail = detail("101");
        // The popup shows the unit price of the chosen spec, not a line total: ¥89.0 for spec 0 at
        // quantity 1, and ¥129.0 for spec 1 even though its quantity is raised to 2.
        addFromPopup(detail, 0, 1, "¥89.0");
        addFromPopup(detail, 1, 2, "¥129.0"); // 再次打开的弹窗里价格跟着规格变
        MyShopCarActivity car = Robolectric.buildActivity(MyShopCarActivity.class).setup().get();
        SwipeRecyclerView rv = car.findViewById(R.id.rv_evaluate);
        // The wait covers both the loaded data and two laid-out rows, because row() needs view
        // holders to exist.
        TestEnv.waitUntil(() -> car.mList.size() == 2 && rv.getChildCount() == 2);
        // Cart rows put a space after the currency sign, unlike the popup's "¥89.0", so these
        // strings differ from the ones passed to addFromPopup.
        assertTrue(TestEnv.texts(car).containsAll(Arrays.asList("¥ 89.0", "¥ 129.0")));

        // The wait after the plus tap expects index 0 of mList to hold a different object as well
        // as the row to show "2". Comparing against this saved reference is how the test sees the
        // list reloaded.
        Object before = car.mList.get(0);
        click(row(rv, 0).findViewById(R.id.tv_jia));
        TestEnv.waitUntil(() -> car.mList.get(0) != before && "2".equals(text(row(rv, 0), R.id.tv_buy)));
        // Traced totals: row 0 is the ¥89.0 item, now at 2, and row 1 is the ¥129.0 item at 2.
        // Selecting only row 1 gives 129 × 2 = 258, and the selected count reads 2, the quantity
        // rather than the number of rows.
        click(row(rv, 1).findViewById(R.id.iv_image_y));
        assertEquals("¥258.0", car.tv_price.getText().toString());
        assertEquals(" 已选 2 件，合计  ", text(car, R.id.tv_yixuan));
        // Select-all adds row 0: 258 + 89 × 2 = 436.
        click(car.findViewById(R.id.tv_quanbu));
        assertEquals("¥436.0", car.tv_price.getText().toString());

        // Opens row 0's right swipe menu; its first child is the delete action.
        rv.smoothOpenRightMenu(0);
        click(((ViewGroup) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipe_right)).getChildAt(0)); // 删除
        // Deleting the 89 × 2 row leaves 258 on screen, and the server's cart also drops to one
        // item.
        TestEnv.waitUntil(() -> car.mList.size() == 1);
        assertEquals("¥258.0", car.tv_price.getText().toString());
        assertEquals(1, call("GET", "/api/cartItem", null).getAsJsonArray("data").size());
    }

    /** Job 2: selected cart rows go to the confirm-order screen; another address and a coupon are chosen; the order follows. */
    @Test
    public void checkOutSelectedCartItemsWithAddressAndCoupon() throws Exception {
        // Seeds two addresses, the second with defaultStatus 1, and three cart rows by SKU id
        // before the cart screen loads them.
        newUser("13900060002");
        address("李四", 0);
        address("王五", 1);
        cart(1032, 1);
        cart(1021, 2);
        cart(3011, 1);
        MyShopCarActivity car = Robolectric.buildActivity(MyShopCarActivity.class).setup().get();
        SwipeRecyclerView rv = car.findViewById(R.id.rv_evaluate);
        TestEnv.waitUntil(() -> rv.getChildCount() == 3);
        // Only the first two rows are checked, so the third stays behind and the server's cart
        // ends with one item once the order is placed.
        click(row(rv, 0).findViewById(R.id.iv_image_y));
        click(row(rv, 1).findViewById(R.id.iv_image_y));
        click(car.findViewById(R.id.tv_add_car));
        // Robolectric only records the started intent, so the confirm-order screen is built from
        // it by hand.
        FillInOrderActivity order = confirm(shadowOf(car).getNextStartedActivity()).get();
        assertEquals("李四", text(order, R.id.tv_shouhuoren));
        // ¥437.0 is the total of the two checked rows before any coupon.
        assertEquals("¥437.0", text(order, R.id.tv_all_price));

        click(order.findViewById(R.id.rl_address));
        // The address list is built from the for-result intent, and its result intent is delivered
        // back to the order screen by hand. That is how the chosen address reaches it under
        // Robolectric.
        ShadowActivity.IntentForResult forList = shadowOf(order).getNextStartedActivityForResult();
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, forList.intent).setup().get();
        RecyclerView addresses = list.findViewById(R.id.rv_evaluate);
        TestEnv.waitUntil(() -> addresses.getChildCount() == 2);
        click(row(addresses, 1));
        shadowOf(order).receiveResult(forList.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        TestEnv.waitUntil(() -> text(order, R.id.tv_shouhuoren).equals("王五"));

        click(order.findViewById(R.id.rl_youhuiquan));
        // Coupon row 1 takes 30 off the total: 437 − 30 = 407, which the pay sheet and the placed
        // order's couponAmount must match.
        click(row(popup().findViewById(R.id.rv_quan), 1)); // 满199减30
        assertEquals("优惠券:满199减30", text(order, R.id.tv_youhuiquan));
        assertEquals("¥407.0", text(order, R.id.tv_all_price));

        // No pay way is tapped before the sheet's button, so the order goes with whatever way the
        // sheet starts with, which the server records as payType 1.
        click(order.findViewById(R.id.tv_pay));
        View sheet = popup();
        click(sheet.findViewById(R.id.btn));
        // Payment then reports failure in this environment, but the order already exists on the
        // server with status 0. The two checked cart rows are gone from the server's cart.
        TestEnv.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("¥407.0", text(sheet, R.id.tv_pay_price));
        JsonObject placed = lastOrder();
        assertEquals("王五", placed.get("receiverName").getAsString());
        assertEquals(30.0, placed.get("couponAmount").getAsDouble(), 0);
        assertEquals(1, placed.get("payType").getAsInt());
        assertEquals(0, placed.get("status").getAsInt());
        assertEquals(1, call("GET", "/api/cartItem", null).getAsJsonArray("data").size());
    }

    /** Job 3: buy now with points, pay by WeChat; WeChat answers unpaid, so the order stays unpaid. */
    @Test
    public void buyNowWithPointsAndWeChatStaysUnpaid() throws Exception {
        newUser("13900060003");
        address("赵六", 1);
        // The recharge gives this user 1000 points, which the confirm screen offers as 10.0 off.
        points();
        ProductDetailActivity detail = detail("101");
        // ll_fahuo opens the spec popup in buy-now mode, where tv_confirm starts the confirm
        // screen directly without going through the cart.
        click(detail.findViewById(R.id.ll_fahuo));
        click(row(popup().findViewById(R.id.tv_s), 1));
        click(popup().findViewById(R.id.tv_confirm)); // 立即购买
        FillInOrderActivity order = confirm(shadowOf(detail).getNextStartedActivity()).get();
        assertTrue(TestEnv.texts(order).contains("¥ 129.0"));
        assertEquals("可用1000积分抵用10.0元", text(order, R.id.tv_jifen));
        // Tapping the points check switches its drawable to bg_select and takes the 10.0 off: 129
        // − 10 = 119 on the pay sheet.
        click(order.findViewById(R.id.iv_use_jifen));
        ImageView check = order.findViewById(R.id.iv_use_jifen);
        assertEquals(R.drawable.bg_select, shadowOf(check.getDrawable()).getCreatedFromResId());

        // ll_weixin chooses WeChat, which the server records as payType 2 with integrationAmount
        // 10.
        View sheet = pay(order, R.id.ll_weixin);
        TestEnv.waitUntil(() -> text(sheet, R.id.tv_pay_price).equals("¥119.0"));
        JsonObject placed = lastOrder();
        assertEquals(2, placed.get("payType").getAsInt());
        assertEquals(10.0, placed.get("integrationAmount").getAsDouble(), 0);
        // A cancel code from the WeChat callback shows the failure toast, leaves the confirm
        // screen open and keeps the order at status 0.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatPayResp(PayResp.ErrCode.ERR_USER_CANCEL)).setup();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
        assertEquals(0, TestEnv.SERVER.orderStatus(placed.get("orderId").getAsString()));
    }

    /** The paid path, made to succeed only here: WeChat answers paid and the server is notified. */
    @Test
    public void weChatPaidOrderClosesTheConfirmScreen() throws Exception {
        newUser("13900060004");
        address("钱七", 0);
        ProductDetailActivity detail = detail("302");
        click(detail.findViewById(R.id.tv_buy_now));
        click(row(popup().findViewById(R.id.tv_s), 0));
        click(popup().findViewById(R.id.tv_confirm));
        // The controller is kept, not just the activity, so the confirm screen can be paused and
        // resumed around the payment callback.
        ActivityController<FillInOrderActivity> confirm = confirm(shadowOf(detail).getNextStartedActivity());
        View sheet = pay(confirm.get(), R.id.ll_weixin);
        TestEnv.waitUntil(() -> text(sheet, R.id.tv_pay_price).equals("¥99.0"));
        String orderId = lastOrder().get("orderId").getAsString();

        // The order of steps is pause, success callback, markPaid on the server, then resume.
        // After resume the confirm screen is expected to be finishing and the server reports
        // status 1.
        confirm.pause();
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatPayResp(PayResp.ErrCode.ERR_OK)).setup();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // markPaid sets the server's status the way a pay notice would; the callback screen alone
        // does not change it.
        TestEnv.SERVER.markPaid(orderId);
        confirm.resume();
        assertTrue(confirm.get().isFinishing());
        assertEquals(1, TestEnv.SERVER.orderStatus(orderId));
    }

    /** Login, spec, quantity and selection checks of the popup and the cart. */
    @Test
    public void cartChecks() throws Exception {
        // With TOKEN empty, call and the app send an empty Authorization header, so the detail
        // screen behaves as logged out and tv_add_car goes to login.
        TestEnv.SERVER.url();
        Config.TOKEN = "";
        ProductDetailActivity anon = detail("202");
        click(anon.findViewById(R.id.tv_add_car));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(anon).getNextStartedActivity().getComponent().getClassName());

        newUser("13900060005");
        ProductDetailActivity detail = detail("202");
        click(detail.findViewById(R.id.tv_add_car));
        // Confirming without a spec gives the choose-spec toast. Minus at the starting quantity of
        // 1 gives the quantity toast.
        click(popup().findViewById(R.id.tv_confirm));
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        click(popup().findViewById(R.id.tv_jian));
        assertEquals("购买数量不可以小于等于0", ShadowToast.getTextOfLatestToast());

        cart(2021, 1);
        MyShopCarActivity car = Robolectric.buildActivity(MyShopCarActivity.class).setup().get();
        SwipeRecyclerView rv = car.findViewById(R.id.rv_evaluate);
        TestEnv.waitUntil(() -> rv.getChildCount() == 1);
        // Reset clears the identical quantity toast left by the popup, so the next assertion can
        // only pass from the cart row's own minus button.
        ShadowToast.reset();
        click(row(rv, 0).findViewById(R.id.tv_jian));
        assertEquals("购买数量不可以小于等于0", ShadowToast.getTextOfLatestToast());
        // With no row checked, the checkout button only toasts and starts nothing, and the
        // server's quantity stays at 1.
        click(car.findViewById(R.id.tv_add_car));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(car).getNextStartedActivity());
        assertEquals(1, call("GET", "/api/cartItem", null).getAsJsonArray("data").get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    /** Confirm-order checks: no address, a coupon together with points, and a lost login. */
    @Test
    public void confirmOrderChecks() throws Exception {
        newUser("13900060006");
        points();
        cart(1051, 1);
        // One checkout intent is replayed into three confirm screens. Each screen loads its own
        // confirm order, so the address added later and the cleared token both take effect.
        Intent checkout = fromCart();
        FillInOrderActivity noAddress = confirm(checkout).get();
        // Without any address the address row is hidden and pay stops at a toast.
        assertEquals(View.GONE, noAddress.findViewById(R.id.rl_address).getVisibility());
        click(noAddress.findViewById(R.id.tv_pay));
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        address("孙八", 0);
        FillInOrderActivity order = confirm(checkout).get();
        click(order.findViewById(R.id.rl_youhuiquan));
        // Coupon row 0 together with the points check blocks payment before any order is created,
        // so the server's order list stays empty.
        click(row(popup().findViewById(R.id.rv_quan), 0));
        click(order.findViewById(R.id.iv_use_jifen));
        ShadowToast.reset();
        click(order.findViewById(R.id.tv_pay));
        assertEquals("优惠券和积分不可同用", ShadowToast.getTextOfLatestToast());
        // The latest popup is the one the coupon was picked from; had a pay sheet opened, it would
        // be the latest popup and showing.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()); // no pay sheet
        assertEquals(0, call("GET", "/api/order", null).getAsJsonObject("data").getAsJsonArray("rows").size());

        Config.TOKEN = "";
        FillInOrderActivity loggedOut = confirm(checkout).get();
        // Without a token the confirm screen finishes itself and starts login, which is why
        // confirm() also accepts isFinishing.
        TestEnv.waitUntil(loggedOut::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- 手机一侧与服务端的准备 ----

    private static ProductDetailActivity detail(String productId) {
        TestEnv.SERVER.url();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("id", productId)).setup().get();
        // Returns only after the detail reply has filled mProductDetailBean, so taps on specs and
        // buttons have product data behind them.
        TestEnv.waitUntil(() -> detail.mProductDetailBean != null);
        return detail;
    }

    /** Opens the popup by the add-to-cart button, picks a spec, raises the count and confirms. */
    private static void addFromPopup(ProductDetailActivity detail, int spec, int count, String price) {
        click(detail.findViewById(R.id.tv_add_car));
        View pop = popup();
        click(row(pop.findViewById(R.id.tv_s), spec));
        assertEquals(price, text(pop, R.id.tv_price));
        // tv_buy is the count field held by the detail activity and shown in the popup. Plus is
        // tapped until it reaches count, so count 2 from the starting 1 takes one tap, and count 1
        // takes none.
        while (Integer.parseInt(detail.tv_buy.getText().toString()) < count) {
            click(pop.findViewById(R.id.tv_jia));
        }
        // Clears the earlier "added" toast, so the wait below needs this add's own toast and the
        // popup closed.
        ShadowToast.reset();
        click(pop.findViewById(R.id.tv_confirm));
        TestEnv.waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()) && !detail.popupFahuo.isShowing());
    }

    /** The confirm-order screen started with the given intent, once the server's confirm order has arrived. */
    private static ActivityController<FillInOrderActivity> confirm(Intent intent) {
        ActivityController<FillInOrderActivity> c = Robolectric.buildActivity(FillInOrderActivity.class, intent).setup();
        // The logged-out case never fills info but finishes, so either ends the wait.
        TestEnv.waitUntil(() -> c.get().info != null || c.get().isFinishing());
        return c;
    }

    /** Checks out every row of the server's cart through the cart screen. */
    private static Intent fromCart() {
        MyShopCarActivity car = Robolectric.buildActivity(MyShopCarActivity.class).setup().get();
        // Waits for rows before select-all and checkout. The returned intent is what the cart
        // started and can be replayed more than once.
        TestEnv.waitUntil(() -> car.mList.size() > 0);
        click(car.findViewById(R.id.tv_quanbu));
        click(car.findViewById(R.id.tv_add_car));
        return shadowOf(car).getNextStartedActivity();
    }

    /** Opens the pay sheet, chooses the way to pay and creates the order. */
    private static View pay(FillInOrderActivity order, int way) {
        click(order.findViewById(R.id.tv_pay));
        View sheet = popup();
        // The way must be tapped before btn, the button that places the order.
        click(sheet.findViewById(way));
        click(sheet.findViewById(R.id.btn));
        return sheet;
    }

    /** What the WeChat app sends back to WXPayEntryActivity after a payment. */
    private static Intent weChatPayResp(int errCode) {
        // The response fields go into the bundle through PayResp.toBundle. The other extras mimic
        // the envelope of a message sent by the WeChat app, all built from the same content, SDK
        // version and package values.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }

    private static View popup() {
        // Returns only the most recently shown popup's content, so calling it before the tap that
        // opens a popup would return an older one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The row's own view, inside the swipe menu's frame where the list has one. */
    public static View row(View list, int i) {
        // The row at position i must already be laid out; findViewHolderForAdapterPosition returns
        // null for rows that are not.
        View item = ((RecyclerView) list).findViewHolderForAdapterPosition(i).itemView;
        ViewGroup content = item.findViewById(R.id.swipe_content);
        // Swipe lists wrap each row in swipe_content, and taps must hit the row view inside it.
        // Plain lists such as the address list return the item itself.
        return content == null ? item : content.getChildAt(0);
    }

    private static String text(Object in, int id) {
        // in must be an Activity or a View; anything else fails the cast.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void newUser(String phone) throws Exception {
        // The code is requested first so the server has one to report through lastSmsCode; the
        // register reply carries the token in data.
        call("POST", "/api/auth/sendCode/" + phone, "");
        String token = call("POST", "/api/register", "password=pw123456&phone=" + phone + "&smsCode="
                + TestEnv.SERVER.lastSmsCode(phone)).get("data").getAsString();
        // Both forms are kept: the raw token, and the Bearer header that call and the app send.
        Config.token = token;
        Config.TOKEN = "Bearer " + token;
    }

    private static void address(String name, int defaultStatus) throws Exception {
        // defaultStatus is written as a bare number, with 1 marking the address as default. Name
        // goes into the JSON string as given.
        call("POST", "/api/member/address/add", "{\"name\":\"" + name + "\",\"phoneNumber\":\"13900060000\",\"province\":\"浙江省\","
                + "\"city\":\"杭州市\",\"region\":\"西湖区\",\"detailAddress\":\"文三路1号\",\"defaultStatus\":" + defaultStatus + "}");
    }

    private static void cart(int skuId, int quantity) throws Exception {
        // skuId goes as a JSON number and quantity as a quoted string.
        call("POST", "/api/cartItem", "{\"productSkuId\":" + skuId + ",\"quantity\":\"" + quantity + "\"}");
    }

    /** 1000 points: a recharge of 1000 yuan, paid by the server's pay notice. */
    private static void points() throws Exception {
        // The recharge reply's data is a URL-encoded pay string. Decoding it exposes the
        // out_trade_no field, and markPaid settles that number, turning the 1000 recharge into the
        // 1000 points the tests rely on.
        String pay = URLDecoder.decode(call("POST", "/api/memberRecord/recharge", "{\"amount\":1000,\"payType\":1}")
                .get("data").getAsString(), "UTF-8");
        Matcher sn = Pattern.compile("\"out_trade_no\":\"([^\"]+)\"").matcher(pay);
        assertTrue(sn.find());
        TestEnv.SERVER.markPaid(sn.group(1));
    }

    private static JsonObject lastOrder() throws Exception {
        // Takes row 0 of the order list as the order just placed; the users that call this have
        // placed one order each.
        return call("GET", "/api/order", null).getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject();
    }

    private static JsonObject call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestEnv.SERVER.url() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", Config.TOKEN);
        // A null body sends nothing. An empty string, as for sendCode, still counts as a form post
        // with an empty body, and only bodies starting with "{" are sent as JSON.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException on an error status, so a rejected request fails the
        // test instead of returning JSON.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
