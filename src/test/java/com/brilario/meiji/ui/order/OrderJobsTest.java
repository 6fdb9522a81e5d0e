/*
 * Drives the order screens against TestEnv.SERVER: OrderActivity and its tabbed lists,
 * OrderDetailActivity, the return form and detail, and the review form. Each test signs up its own
 * user and builds orders through HTTP calls. It moves them along with the server's markPaid,
 * markShipped and settleReturn hooks and the buyer's confirm call, then checks what the screens
 * list and do. Lists are found by their fragments' type argument: -2 all, 0 unpaid, 1 paid, 2
 * shipped, 3 received, -1 returns. openDetail pauses the list's controller before building the
 * detail and back resumes it, so list assertions after back show what the lists reload on resume.
 */
package com.brilario.meiji.ui.order;

import static com.brilario.meiji.TestEnv.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.base.BaseRvAdapter;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.ui.order.bean.OrderBean;
import com.brilario.meiji.ui.order.fragment.OrderReturnFragment;
import com.brilario.meiji.ui.shop.ProductEvaluateActivity;
import com.brilario.meiji.view.VPTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /** Job 1: the mine page's order entries open the five tabs, each listing the orders in its state; a row opens its detail. */
    @Test
    public void mineOrdersTabsListOrdersByState() {
        // Four orders, one per state: unpaid, paid, shipped, and received with two items.
        signUp("13900700001");
        String unpaid = order(1011);
        String toShip = order(1021);
        TestEnv.SERVER.markPaid(toShip);
        String toReceive = shipped(order(1031));
        String done = received(order(1041, 1051));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rad2).performClick();
        TestEnv.waitUntil(() -> true);
        // The pay entry passes position 1, so the order screen opens on its unpaid page.
        main.findViewById(R.id.tv_order_pay).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), open.getComponent().getClassName());

        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, open).setup().get();
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.vp)).getCurrentItem());
        // Page 1 holds the type 0 list, which shows only the unpaid order.
        TestEnv.waitUntil(() -> sns(orders, 0).size() == 1);
        assertEquals(List.of(unpaid), sns(orders, 0));
        VPTabLayout tabs = orders.findViewById(R.id.tab_layout);
        // Expected numbers per list, newest first; the all list holds every order.
        String[][] expected = {{done, toReceive, toShip, unpaid}, {toShip}, {toReceive}, {done}};
        int[] types = {-2, 1, 2, 3};
        for (int i = 0; i < types.length; i++) {
            int type = types[i];
            // Tab index for types[i] is 0 for the all list and i + 1 otherwise, so types 1, 2 and
            // 3 sit on tabs 2, 3 and 4; tab 1 was already checked and is skipped.
            tabs.getTabAt(i == 0 ? 0 : i + 1).view.performClick();
            TestEnv.waitUntil(() -> sns(orders, type).size() > 0);
            assertEquals(List.of(expected[i]), sns(orders, type));
        }
        // Row 0 of the received list, whose state reads 交易成功.
        assertEquals("交易成功", ((TextView) row(orders, 3, 0).findViewById(R.id.tv_state)).getText().toString());
        tapRow(orders, 3, 0);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes the list's status and the order's numeric id, which id() looks up from
        // the order number.
        assertEquals(3, detail.getIntExtra("status", -9));
        assertEquals(id(done), detail.getIntExtra("id", -9));
    }

    /** Job 2: the detail of each state and its actions; the lists and the detail follow the server. */
    @Test
    public void detailActionsFollowServerState() {
        signUp("13900700002");
        String toCancel = order(1011);
        // An unpaid order using the user's first unused coupon.
        String toPay = couponOrder(0, 1021);
        String toReceive = shipped(order(1031, 1051));
        ActivityController<OrderActivity> ctl = Robolectric.buildActivity(OrderActivity.class, position(1)).setup();
        OrderActivity orders = ctl.get();
        // The two unpaid orders; the shipped one is on a later tab.
        TestEnv.waitUntil(() -> sns(orders, 0).size() == 2);

        OrderDetailActivity detail = openDetail(ctl, 0, toCancel);
        assertEquals("取消订单", text(detail, R.id.tv_left));
        // The cancel is confirmed in its dialog before the detail closes.
        click(detail.findViewById(R.id.tv_left));
        confirm();
        back(ctl, detail);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // The server marks a cancelled order with status 4.
        assertEquals(4, TestEnv.SERVER.orderStatus(toCancel));
        // Reloaded on resume, the unpaid list keeps only the coupon order.
        TestEnv.waitUntil(() -> sns(orders, 0).equals(List.of(toPay)));

        detail = openDetail(ctl, 0, toPay);
        assertEquals("付款", text(detail, R.id.tv_right));
        click(detail.findViewById(R.id.tv_right));
        // The pay sheet is a PopupWindow, read as the application shadow's latest one.
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("¥128.0", ((TextView) pay.getContentView().findViewById(R.id.tv_pay_price)).getText().toString());
        pay.getContentView().findViewById(R.id.btn).performClick();
        TestEnv.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed payment leaves the order at status 0; markPaid then moves it to paid behind
        // the screen.
        assertEquals(0, TestEnv.SERVER.orderStatus(toPay));
        TestEnv.SERVER.markPaid(toPay);
        detail.onBackPressed();
        back(ctl, detail);
        // Tab 2 is the type 1 list, where the now-paid order must show after the reload.
        tab(orders, 2);
        TestEnv.waitUntil(() -> sns(orders, 1).equals(List.of(toPay)));

        tab(orders, 3);
        TestEnv.waitUntil(() -> sns(orders, 2).equals(List.of(toReceive)));
        detail = openDetail(ctl, 2, toReceive);
        // The detail lists both items and the shipping company.
        assertTrue(TestEnv.texts(detail).containsAll(List.of("玻尿酸补水精华", "修护保湿面霜", "顺丰速运")));
        click(detail.findViewById(R.id.tv_right));
        confirm();
        back(ctl, detail);
        // Confirming receipt sets status 3, and the shipped list empties on reload.
        assertEquals(3, TestEnv.SERVER.orderStatus(toReceive));
        TestEnv.waitUntil(() -> sns(orders, 2).isEmpty());

        tab(orders, 4);
        TestEnv.waitUntil(() -> sns(orders, 3).equals(List.of(toReceive)));
        detail = openDetail(ctl, 3, toReceive);
        // A received order's right button deletes it.
        assertEquals("删除订单", text(detail, R.id.tv_right));
        click(detail.findViewById(R.id.tv_right));
        confirm();
        back(ctl, detail);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        TestEnv.waitUntil(() -> sns(orders, 3).isEmpty());
    }

    /** Job 3: a return of one item with proof photos, seen in return mode and rescinded; the return list and a refunded return's detail. */
    @Test
    public void returnItemSeeRescindAndRefundedDetail() {
        signUp("13900700003");
        String sn = received(order(1031, 1051));
        // A return of both units of SKU 1051 is made by API with no photos; settleReturn then
        // settles it on the server, and it becomes the refunded row checked at the end.
        call("POST", "/api/returnApply/create", "{\"orderId\":" + id(sn) + ",\"productSkuId\":1051,\"productCount\":2,"
                + "\"returnAmount\":336,\"reason\":\"发错货\",\"proofPics\":\"\"}");
        TestEnv.SERVER.settleReturn(sn, true);
        ActivityController<OrderActivity> ctl = Robolectric.buildActivity(OrderActivity.class, position(4)).setup();
        TestEnv.waitUntil(() -> sns(ctl.get(), 3).equals(List.of(sn)));
        OrderDetailActivity detail = openDetail(ctl, 3, sn);
        // The goods list's rows reuse ids, so only the shown return button under its first row is
        // tapped.
        tapShown(((RecyclerView) detail.findViewById(R.id.rv_good)).getChildAt(0), R.id.tv_return);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReturnCommitActivity.class.getName(), intent.getComponent().getClassName());

        ReturnCommitActivity commit = Robolectric.buildActivity(ReturnCommitActivity.class, intent).setup().get();
        assertEquals("×2", text(commit, R.id.tv_count));
        click(commit.findViewById(R.id.tv_return_reason));
        // Reason item 1 and count item 0 are picked; the detail later shows the reason as 商品质量问题
        // and the price as ￥199.0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(commit.findViewById(R.id.tv_return_count));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("￥199.0", text(commit, R.id.tv_return_price));
        pickPhotos(commit, commit.findViewById(R.id.rv), 2);
        // Three tiles: the two photos plus the add tile.
        TestEnv.waitUntil(() -> ((RecyclerView) commit.findViewById(R.id.rv)).getAdapter().getItemCount() == 3);
        click(commit.findViewById(R.id.tv_right));
        TestEnv.waitUntil(commit::isFinishing);
        assertEquals("申请已提交，请等待商家处理", ShadowToast.getTextOfLatestToast());
        detail.onBackPressed();
        back(ctl, detail);

        // Tab 5 is the return list, type -1, holding the API return and the one just submitted.
        tab(ctl.get(), 5);
        TestEnv.waitUntil(() -> rows(ctl.get(), -1).size() == 2);
        // A pull that fails shows the error and ends, so the next pull reloads.
        SmartRefreshLayout pull = ((OrderReturnFragment) list(ctl.get(), -1)).getRefreshLayout();
        // The server fails the next request to the return list path, and the toast starts with
        // HTTP 503.
        TestEnv.SERVER.failNext("/api/returnApply");
        assertTrue(pull.autoRefresh());
        // String.valueOf turns a missing toast into the text null, so the poll does not throw
        // before any toast exists.
        TestEnv.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 503"));
        // A second autoRefresh returns true only if the failed pull has ended.
        assertTrue(pull.autoRefresh());
        TestEnv.waitUntil(() -> rows(ctl.get(), -1).size() == 2);
        // Row 0 is the return just submitted, opened to check its reason, price and two photos.
        detail = openDetail(ctl, -1, 0);
        assertEquals("商品质量问题", text(detail, R.id.tv_return_reason));
        assertEquals("￥199.0", text(detail, R.id.tv_return_price));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_return_image)).getAdapter().getItemCount());
        assertEquals("撤销申请", text(detail, R.id.tv_right));
        assertEquals(0xff333333, ((TextView) detail.findViewById(R.id.tv_2)).getCurrentTextColor());
        assertEquals(0xff999999, ((TextView) detail.findViewById(R.id.tv_5)).getCurrentTextColor());
        click(detail.findViewById(R.id.tv_right));
        confirm();
        back(ctl, detail);
        assertEquals("已撤销申请", ShadowToast.getTextOfLatestToast());
        TestEnv.waitUntil(() -> rows(ctl.get(), -1).size() == 1);
        // After the rescind, the order's first item reports status 0 again.
        assertEquals("0", call("GET", "/api/order/detail/" + id(sn), null).getAsJsonObject()
                .getAsJsonArray("aiOrderItem").get(0).getAsJsonObject().get("status").getAsString());

        // The settled API return is now the only row, and it opens ReturnDetailActivity, not the
        // order detail.
        tapRow(ctl.get(), -1, 0);
        intent = shadowOf(ctl.get()).getNextStartedActivity();
        assertEquals(ReturnDetailActivity.class.getName(), intent.getComponent().getClassName());
        ReturnDetailActivity refunded = Robolectric.buildActivity(ReturnDetailActivity.class, intent).setup().get();
        // The return number, starting with TK, shows once the detail has loaded.
        TestEnv.waitUntil(() -> text(refunded, R.id.tv_number).startsWith("TK"));
        assertEquals("发错货", text(refunded, R.id.tv_reason));
        assertEquals("¥336.0", text(refunded, R.id.tv_price));
    }

    /** Job 4: reviews with text and photos for an order's items, shown in the product's reviews. */
    @Test
    public void publishReviewsShowInProductReviews() {
        signUp("13900700004");
        // A received order of two SKUs, with one review row each.
        String sn = received(order(2022, 3021));
        ActivityController<OrderActivity> ctl = Robolectric.buildActivity(OrderActivity.class, position(4)).setup();
        TestEnv.waitUntil(() -> sns(ctl.get(), 3).equals(List.of(sn)));
        // The review button is looked for as a shown view under the first row.
        tapShown(row(ctl.get(), 3, 0), R.id.tv_appraise);
        Intent intent = shadowOf(ctl.get()).getNextStartedActivity();
        assertEquals(AppraisePublishActivity.class.getName(), intent.getComponent().getClassName());

        AppraisePublishActivity publish = Robolectric.buildActivity(AppraisePublishActivity.class, intent).setup().get();
        RecyclerView items = publish.findViewById(R.id.rv);
        TestEnv.waitUntil(() -> items.getChildCount() == 2);
        ((EditText) items.getChildAt(0).findViewById(R.id.et_input)).setText("豆沙色很显白 " + sn);
        ((EditText) items.getChildAt(1).findViewById(R.id.et_input)).setText("面膜很补水 " + sn);
        // Photos go to the first item only.
        RecyclerView photos = items.getChildAt(0).findViewById(R.id.rv_image);
        pickPhotos(publish, photos, 2);
        TestEnv.waitUntil(() -> photos.getAdapter().getItemCount() == 3);
        publish.findViewById(R.id.tv_title_bar_right).performClick();
        TestEnv.waitUntil(publish::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // The review list of product 202 starts with this review; the second text is looked for
        // among product 302's reviews.
        JsonObject review = call("GET", "/api/comment/list?productId=202&pageNum=1&pageSize=100", null).getAsJsonObject()
                .getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("豆沙色很显白 " + sn, review.get("memberComment").getAsString());
        // pic holds the photo URLs separated by commas.
        assertEquals(2, review.get("pic").getAsString().split(",").length);
        Activity reviews = Robolectric.buildActivity(ProductEvaluateActivity.class,
                new Intent().putExtra("id", "302")).setup().get();
        TestEnv.waitUntil(() -> TestEnv.texts(reviews).contains("面膜很补水 " + sn));
    }

    /** The list rows' own buttons: pay leaves the order unpaid, cancel asks first, receive; the list reloads after each. */
    @Test
    public void listRowButtonsActAndReload() {
        signUp("13900700005");
        // Coupon index 1 on SKU 1061; the sheet below shows ¥248.0 to pay.
        String unpaid = couponOrder(1, 1061);
        String shipped = shipped(order(3011));
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, position(1)).setup().get();
        TestEnv.waitUntil(() -> sns(orders, 0).equals(List.of(unpaid)));
        // The row view is kept and tapped again after the dialogs.
        View row = row(orders, 0, 0);
        tapShown(row, R.id.tv_pay);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("¥248.0", ((TextView) sheet.findViewById(R.id.tv_pay_price)).getText().toString());
        sheet.findViewById(R.id.btn).performClick();
        TestEnv.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, TestEnv.SERVER.orderStatus(unpaid));

        // The first cancel is answered with the dialog's own cancel, which changes nothing; the
        // second is confirmed.
        tapShown(row, R.id.tv_cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        TestEnv.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, TestEnv.SERVER.orderStatus(unpaid));
        tapShown(row, R.id.tv_cancel);
        confirm();
        // The confirmed cancel sets status 4 and empties the unpaid list.
        TestEnv.waitUntil(() -> sns(orders, 0).isEmpty());
        assertEquals(4, TestEnv.SERVER.orderStatus(unpaid));

        // Tab 3 is the type 2 list of shipped orders.
        tab(orders, 3);
        TestEnv.waitUntil(() -> sns(orders, 2).equals(List.of(shipped)));
        tapShown(row(orders, 2, 0), R.id.tv_receive);
        confirm();
        TestEnv.waitUntil(() -> sns(orders, 2).isEmpty());
        assertEquals(3, TestEnv.SERVER.orderStatus(shipped));
    }

    /** A paid order not yet shipped: 退货退款 returns the whole order, listed as 退款中, whose detail offers 撤销申请. */
    @Test
    public void wholeOrderRefundAndRescind() {
        signUp("13900700007");
        // Two SKUs, paid and not shipped, so the order sits in the type 1 list on tab 2.
        String sn = order(2011, 2021);
        TestEnv.SERVER.markPaid(sn);
        ActivityController<OrderActivity> ctl = Robolectric.buildActivity(OrderActivity.class, position(2)).setup();
        TestEnv.waitUntil(() -> sns(ctl.get(), 1).equals(List.of(sn)));
        OrderDetailActivity detail = openDetail(ctl, 1, sn);
        assertEquals("退货退款", text(detail, R.id.tv_right));
        click(detail.findViewById(R.id.tv_right));
        // This dialog's button is found by its 确定 text in the window's decor view; assertTrue
        // fails when no such view is found or its click has no listener.
        assertTrue(tapShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> "确定".equals(textOf(v))));
        back(ctl, detail);
        // Status -1 marks the refund request; the order now shows in the all list as 退款中.
        assertEquals(-1, TestEnv.SERVER.orderStatus(sn));

        tab(ctl.get(), 0);
        TestEnv.waitUntil(() -> sns(ctl.get(), -2).equals(List.of(sn)));
        assertEquals("退款中", ((TextView) row(ctl.get(), -2, 0).findViewById(R.id.tv_state)).getText().toString());
        detail = openDetail(ctl, -2, sn);
        // The refund amount covers the whole order.
        assertEquals("￥776.0", text(detail, R.id.tv_return_price));
        click(detail.findViewById(R.id.tv_right));
        confirm();
        back(ctl, detail);
        // Rescinding puts the order back at status 1.
        assertEquals(1, TestEnv.SERVER.orderStatus(sn));
    }

    /** The return form: a reason is required, a deleted proof photo is not sent, and the server's refusal keeps the form open. */
    @Test
    public void returnFormChecks() throws Exception {
        signUp("13900700006");
        String sn = received(order(1012));
        // The detail is built straight from status 3 and the order id, without a list.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
                .putExtra("status", 3).putExtra("id", id(sn))).setup().get();
        TestEnv.waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv_good)).getChildCount() == 1);
        tapShown(detail.findViewById(R.id.rv_good), R.id.tv_return);
        Intent form = shadowOf(detail).getNextStartedActivity();
        ReturnCommitActivity commit = Robolectric.buildActivity(ReturnCommitActivity.class, form).setup().get();
        // With no reason, the submit is refused by a toast and the form stays open.
        click(commit.findViewById(R.id.tv_right));
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());
        assertFalse(commit.isFinishing());

        RecyclerView grid = commit.findViewById(R.id.rv);
        // Tile 0 is the first photo; deleting it leaves the second photo and the add tile.
        List<File> photos = pickPhotos(commit, grid, 2);
        TestEnv.waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        TestEnv.waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        click(commit.findViewById(R.id.tv_return_reason));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(commit.findViewById(R.id.tv_right));
        TestEnv.waitUntil(commit::isFinishing);
        // The stored proof is a single URL whose bytes equal the second photo's, so the deleted
        // first photo was not sent.
        String pics = call("POST", "/api/returnApply/detail/" + id(sn) + "/1012", null).getAsJsonObject().get("proofPics").getAsString();
        assertArrayEquals(Files.readAllBytes(photos.get(1).toPath()), new URL(pics).openStream().readAllBytes());

        // A second form built from the same intent is refused by the server for the item already
        // under return, and it stays open.
        ReturnCommitActivity again = Robolectric.buildActivity(ReturnCommitActivity.class, form).setup().get();
        click(again.findViewById(R.id.tv_return_reason));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(again.findViewById(R.id.tv_right));
        TestEnv.waitUntil(() -> "该商品已申请售后".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    /** Reviews: a deleted photo is not published, and items already reviewed are refused with the server's message. */
    @Test
    public void reviewDeletedPhotoAndRepeat() throws Exception {
        signUp("13900700008");
        String sn = received(order(2023));
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, position(4)).setup().get();
        TestEnv.waitUntil(() -> sns(orders, 3).equals(List.of(sn)));
        tapShown(row(orders, 3, 0), R.id.tv_appraise);
        Intent intent = shadowOf(orders).getNextStartedActivity();
        // Both forms are built from one intent before either submits, so the second still offers
        // the item that the first one reviews.
        AppraisePublishActivity first = Robolectric.buildActivity(AppraisePublishActivity.class, intent).setup().get();
        AppraisePublishActivity second = Robolectric.buildActivity(AppraisePublishActivity.class, intent).setup().get();
        TestEnv.waitUntil(() -> ((RecyclerView) first.findViewById(R.id.rv)).getChildCount() == 1);
        RecyclerView grid = ((RecyclerView) first.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.rv_image);
        List<File> photos = pickPhotos(first, grid, 2);
        TestEnv.waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        // Deleting tile 0 drops the first photo.
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        first.findViewById(R.id.tv_title_bar_right).performClick();
        TestEnv.waitUntil(first::isFinishing);
        String pic = call("GET", "/api/comment/list?productId=202&pageNum=1&pageSize=100", null).getAsJsonObject()
                .getAsJsonArray("rows").get(0).getAsJsonObject().get("pic").getAsString();
        // The published photo has the second file's bytes.
        assertArrayEquals(Files.readAllBytes(photos.get(1).toPath()), new URL(pic).openStream().readAllBytes());

        second.findViewById(R.id.tv_title_bar_right).performClick();
        TestEnv.waitUntil(() -> "该商品不可评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
    }

    // ---- helpers: a user and orders of this test's own, made as the server's clients would ----

    private static final String PASSWORD = "pw123456";
    /**
     * Receiving address id of the latest signUp, read by couponOrder, so signUp must run before
     * any order is made.
     */
    private static String address;

    /** Registers a new user by SMS code and keeps the token as the app does after login. */
    private static void signUp(String phone) {
        TestEnv.SERVER.url();
        // Cleared so the code request and registration go out without the previous user's token.
        Config.TOKEN = "";
        call("POST", "/api/auth/sendCode/" + phone, null);
        String token = call("POST", "/api/register", "{\"phone\":\"" + phone + "\",\"password\":\"" + PASSWORD
                + "\",\"smsCode\":\"" + TestEnv.SERVER.lastSmsCode(phone) + "\"}").getAsString();
        // The bare token goes to Config.token and the header form to Config.TOKEN.
        Config.token = token;
        Config.TOKEN = "Bearer " + token;
        // Each user gets one address, kept in the static address field for couponOrder.
        address = call("POST", "/api/member/address/add", "{\"name\":\"张三\",\"phoneNumber\":\"" + phone
                + "\",\"province\":\"浙江省\",\"city\":\"杭州市\",\"region\":\"西湖区\",\"detailAddress\":\"文三路1号\",\"defaultStatus\":0}").getAsString();
    }

    /** An unpaid Alipay order of two of each SKU, made from the cart; returns its order number. */
    private static String order(int... skus) {
        return couponOrder(-1, skus);
    }

    /** The same, using the user's unused coupon at that index (0 新人10元券, 1 满199减30) unless it is -1. */
    private static String couponOrder(int coupon, int... skus) {
        // With a coupon, this appends the chosen coupon's id in its JSON form; with -1 it adds
        // nothing.
        String couponId = coupon < 0 ? "" : ",\"couponId\":" + call("GET", "/api/member/coupon?status=0", null)
                .getAsJsonArray().get(coupon).getAsJsonObject().get("couponId");
        List<String> cart = new ArrayList<>();
        for (int sku : skus) {
            // Each SKU is put in the cart two at a time, and the call returns the cart item id.
            cart.add(call("POST", "/api/cartItem", "{\"productSkuId\":" + sku + ",\"quantity\":2}").getAsString());
        }
        // List.toString prints the cart ids as [a, b], read as a JSON array, which holds as long
        // as they are numbers; the reply's orderSn is the order number used everywhere else.
        return call("POST", "/api/order/generateOrder", "{\"cartIds\":" + cart + ",\"memberReceiveAddressId\":"
                + address + couponId + ",\"payType\":1}").getAsJsonObject().get("orderSn").getAsString();
    }

    /** Pays and ships an order, as the payment and the merchant would. */
    private static String shipped(String sn) {
        // Paid before shipped, the order in which the server's hooks are called.
        TestEnv.SERVER.markPaid(sn);
        TestEnv.SERVER.markShipped(sn);
        return sn;
    }

    /** Pays, ships and receives an order, as payment, merchant and buyer would. */
    private static String received(String sn) {
        shipped(sn);
        // Receipt is confirmed by the numeric order id.
        call("POST", "/api/order/confirmReceiveOrder?orderId=" + id(sn), null);
        return sn;
    }

    private static int id(String sn) {
        // Scans page 0, up to 1000 of the user's orders, for the number; an order that is not
        // found fails the test.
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
            // Unlike MineScreensTest.call, every method other than GET sends a body, which is
            // empty when json is null.
            if (!method.equals("GET")) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8));
                }
            }
            JsonObject body = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            // A reply whose code is not 200 fails with the whole reply as the message.
            assertEquals(body.toString(), "200", body.get("code").getAsString());
            return body.get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent position(int page) {
        // The position extra picks the page the order screen opens on.
        return new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("position", page);
    }

    /**
     * The page number is the tab index: 0 for all, 1 to 4 for types 0 to 3, and 5 for returns.
     */
    private static void tab(OrderActivity orders, int page) {
        ((VPTabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(page).view.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the order's row in a list and opens the detail it starts, the list going to the background. */
    private static OrderDetailActivity openDetail(ActivityController<? extends FragmentActivity> ctl, int type, String sn) {
        // indexOf gives -1 for an order not in the list, and the row lookup then fails.
        return openDetail(ctl, type, sns(ctl.get(), type).indexOf(sn));
    }

    private static OrderDetailActivity openDetail(ActivityController<? extends FragmentActivity> ctl, int type, int row) {
        tapRow(ctl.get(), type, row);
        Intent intent = shadowOf(ctl.get()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing the list mirrors the detail opening on top of it; back() resumes it later.
        ctl.pause();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // Order details fill in the order number and return details the return number, so either
        // one marks the page as loaded.
        TestEnv.waitUntil(() -> !text(detail, R.id.tv_order_number).isEmpty() || !text(detail, R.id.tv_return_number).isEmpty());
        return detail;
    }

    /** Taps the shown view of that id under root (rows nest lists whose items reuse ids). */
    private static void tapShown(View root, int id) {
        assertTrue(tapShown(root, v -> v.getId() == id));
    }

    private static boolean tapShown(View root, Predicate<View> which) {
        // Depth first: a matching view that is shown is clicked and its result returned, while a
        // matching view that is not shown is still searched below.
        if (which.test(root) && root.isShown()) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tapShown(((ViewGroup) root).getChildAt(i), which)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String textOf(View v) {
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private static View row(FragmentActivity activity, int type, int row) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // row must be on screen.
        return ((RecyclerView) list(activity, type).getView().findViewById(R.id.rv)).findViewHolderForAdapterPosition(row).itemView;
    }

    private static void tapRow(FragmentActivity activity, int type, int row) {
        row(activity, type, row).performClick();
    }

    /** Taps the add tile of a photo grid and plays the gallery: the user picks that many photos, compressed. */
    private static List<File> pickPhotos(Activity activity, RecyclerView grid, int count) {
        // The add tile is the last child of the grid.
        TestEnv.waitUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.vg_add).performClick();
        // Only the started gallery class is checked; the gallery screen itself is not built.
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("PictureSelectorActivity"));
        List<LocalMedia> picked = new ArrayList<>();
        List<File> files = new ArrayList<>();
        try {
            for (int i = 0; i < count; i++) {
                File f = File.createTempFile("photo", ".png");
                f.deleteOnExit();
                // An 8x8 picture with one red pixel at (i, i), so each file's bytes differ and a
                // byte comparison tells the photos apart.
                BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
                img.setRGB(i, i, 0xff0000);
                ImageIO.write(img, "png", f);
                files.add(f);
                LocalMedia m = new LocalMedia();
                m.setPath(f.getPath());
                m.setRealPath(f.getPath());
                m.setCompressPath(f.getPath());
                m.setCompressed(true);
                m.setMimeType("image/png");
                picked.add(m);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The pick reaches the form through the selector's static listener.
        PictureSelectionConfig.listener.onResult(picked);
        return files;
    }

    /** Waits for a screen to close and brings the one under it back. */
    private static void back(ActivityController<?> under, Activity closing) {
        // Once the closing screen is finishing, the one under it is resumed, which is the point
        // where the tests expect lists to reload.
        TestEnv.waitUntil(closing::isFinishing);
        under.resume();
    }

    /** Confirms the order dialog just shown. */
    private static void confirm() {
        // Clicks tv_confirm in the latest dialog, which must be one that has a view with that id.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /** The list fragment of one order type in an OrderActivity. */
    private static Fragment list(FragmentActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The default 99 keeps fragments without a type argument out, and a fragment that has
            // no view yet is skipped.
            if (f.getArguments() != null && f.getArguments().getInt("type", 99) == type && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** The rows shown in that list. */
    @SuppressWarnings("unchecked")
    private static List<Object> rows(FragmentActivity activity, int type) {
        Fragment f = list(activity, type);
        // Returning an empty list while the fragment does not exist yet lets waits poll before the
        // tab is built.
        return f == null ? new ArrayList<>() : ((BaseRvAdapter<Object>) ((RecyclerView) f.getView().findViewById(R.id.rv)).getAdapter()).getDataList();
    }

    /** Order numbers shown in that list. */
    private static List<String> sns(FragmentActivity activity, int type) {
        List<String> out = new ArrayList<>();
        for (Object o : rows(activity, type)) {
            // Every row of an order list is taken to be an OrderBean.
            out.add(((OrderBean) o).getOrderSn());
        }
        return out;
    }
}
