/*
 * Robolectric tests of the shop list, product detail, reviews and shop fragment screens against
 * the stub server, plus public helpers for driving lists and gestures. row scrolls a RecyclerView
 * to a position and waits for its view holder, so rows off screen can still be tapped. drag sends
 * a down, move and up sequence, which pullUpThenDown aims at a refresh layout. opened taps a view
 * and checks which activity the tap started. Screens read static state such as HomeFragment.CITY
 * and Config.TOKEN, so tests set those before building them.
 */
package com.brilario.meiji.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.ui.login.LoginActivity;
import com.brilario.meiji.ui.main.HomeFragment;
import com.brilario.meiji.ui.shop.bean.ShopCarListBean;
import com.brilario.meiji.ui.shop.fragment.ShopFragment;
import com.brilario.meiji.view.CustomBanner;
import com.google.gson.JsonObject;
import com.previewlibrary.GPreviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /** The view of the adapter row at pos, once the list has been scrolled to it and laid it out. */
    public static View row(RecyclerView rv, int pos) {
        // Waiting for the item count first tolerates data that is still loading; scrolling makes
        // the holder get laid out.
        TestEnv.waitUntil(() -> rv.getAdapter().getItemCount() > pos);
        rv.scrollToPosition(pos);
        TestEnv.waitUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A finger drag on v by dy pixels (down, move, up), as a pull gesture is made. */
    public static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        // A downward drag starts near the top and an upward one lower down, so both stay on the
        // view: dy −200 goes from y 300 to 100, and dy 200 from y 10 to 210.
        float y = dy > 0 ? 10 : 300;
        // All three events share down time t; the move and up come 50 and 100 ms later at the same
        // x.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    /** Taps v of activity a, checks that it opened cls and returns that intent. */
    public static Intent opened(Activity a, View v, Class<?> cls) {
        v.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        TestEnv.waitUntil(() -> true);
        return next;
    }

    /** Pulls up at the end of rv's n rows (the next page is empty), then down at its top: still n rows. */
    private static void pullUpThenDown(View refresh, RecyclerView rv, int n) {
        // Scrolling to the last row puts the list at its end so the upward drag triggers
        // load-more. row(rv, 0) brings it back to the top before the downward pull.
        row(rv, n - 1);
        drag(refresh, -200);
        settle();
        // An unchanged count after load-more means the empty next page added nothing. An unchanged
        // count after refresh means the reload replaced the rows rather than appending them.
        assertEquals(n, rv.getAdapter().getItemCount());
        row(rv, 0);
        drag(refresh, 200);
        settle();
        assertEquals(n, rv.getAdapter().getItemCount());
    }

    /** Idles the main looper for a second, for replies that leave the screen as it was. */
    public static void settle() {
        // Uses a wall-clock deadline: waitUntil keeps polling until one second has passed, because
        // a reply that changes nothing on screen gives no condition to wait for.
        long end = System.currentTimeMillis() + 1000;
        TestEnv.waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The texts of the rows the adapter holds, by field tv_content of each row. */
    private static List<String> captions(RecyclerView rv, int n) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // row() scrolls each position into view before reading it, so n may exceed the rows
            // visible at once.
            out.add(((TextView) row(rv, i).findViewById(R.id.tv_content)).getText().toString());
        }
        return out;
    }

    public static String weatherOf(String city) throws Exception {
        // The city name is non-ASCII text, so it is URL-encoded into the query.
        URL u = new URL(TestEnv.SERVER.url() + "/api/weather?city=" + URLEncoder.encode(city, "UTF-8"));
        JsonObject d = JsonParser.parseReader(new InputStreamReader(u.openStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
        // Joins type, temperature and ℃ with no separators; a temperature of 20 ends the string in
        // "20℃". The weather view is compared against this form.
        return d.get("type").getAsString() + d.get("temperature").getAsString() + "℃";
    }

    /** Shop list of a category: paging, pull to refresh, the filter panel and the city picker. */
    @Test
    public void shopListPagesFiltersAndChangesCity() throws Exception {
        TestEnv.SERVER.url();
        // CITY is a static the shop screen reads for the weather request, so it is set before the
        // screen is built.
        HomeFragment.CITY = "杭州市";
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        RecyclerView list = shop.findViewById(R.id.data_rv);
        TextView wendu = shop.findViewById(R.id.tv_wendu);
        // Waits for both the first page of six products and a non-empty weather text.
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 6 && wendu.getText().length() > 0);
        assertEquals(weatherOf("杭州市"), wendu.getText().toString());
        assertTrue(captions(list, 6).contains("水漾精华"));

        // Load-more asks for the next (empty) page, pull-down reloads: no row lost or repeated
        pullUpThenDown(shop.findViewById(R.id.refresh_layout), list, 6);

        // Filter: a child category narrows the list; tapping it again and confirming restores the category
        RecyclerView groups = shop.findViewById(R.id.rl_shaixuan);
        shop.findViewById(R.id.tv_title_bar_right).performClick();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.ll_select).getVisibility());
        // Each filter group row holds its own child list rl_shaixuan2. Choosing child 1 of group 0
        // and confirming narrows the list to two products.
        RecyclerView skin = row(groups, 0).findViewById(R.id.rl_shaixuan2);
        row(skin, 1).performClick();
        TestEnv.waitUntil(() -> true);
        shop.findViewById(R.id.per_bx_qd).performClick();
        assertEquals(View.GONE, shop.findViewById(R.id.ll_select).getVisibility());
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("水漾精华", "清泉精华"), captions(list, 2));
        shop.findViewById(R.id.tv_title_bar_right).performClick();
        // The first call scrolls group 1 into view and waits for it; the second takes its nested
        // list.
        row(groups, 1);
        RecyclerView makeup = row(groups, 1).findViewById(R.id.rl_shaixuan2);
        row(makeup, 1).performClick();
        TestEnv.waitUntil(() -> true);
        shop.findViewById(R.id.per_bx_qd).performClick();
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("绯色口红"), captions(list, 1));
        shop.findViewById(R.id.tv_title_bar_right).performClick();
        // Tapping the chosen child again deselects it, so confirming with nothing chosen brings
        // back all six products.
        row(makeup, 1).performClick();
        TestEnv.waitUntil(() -> true);
        shop.findViewById(R.id.per_bx_qd).performClick();
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 6);

        // Change city: tap the city, pick a province and a city in the picker
        pickNingbo(shop);
        // The picker writes HomeFragment.CITY as well as the place label, and the weather text
        // then reloads for the new city.
        assertEquals("宁波市", HomeFragment.CITY);
        assertEquals("宁波市", ((TextView) shop.findViewById(R.id.tv_place)).getText().toString());
        String expected = weatherOf("宁波市");
        TestEnv.waitUntil(() -> wendu.getText().toString().equals(expected));

        // A product opens its detail
        assertEquals("102", opened(shop, row(list, 1), ProductDetailActivity.class).getStringExtra("id"));
    }

    /** Taps the shop list's city and picks 宁波市 (third province, second city); the picker closes. */
    public static void pickNingbo(ShopActivity shop) {
        shop.findViewById(R.id.tv_place).performClick();
        PopupWindow pop = shadowOf(shop.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The province tap fills rv_area2, hence the wait before a city row is picked; choosing
        // the city closes the picker.
        row(pop.getContentView().findViewById(R.id.rv_area1), 2).performClick();
        TestEnv.waitUntil(() -> true);
        row(pop.getContentView().findViewById(R.id.rv_area2), 1).performClick();
        assertFalse(pop.isShowing());
    }

    public static ProductDetailActivity detail(String id) {
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        TestEnv.waitUntil(() -> d.mProductDetailBean != null);
        return d;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The Activity variant searches the window's decor view.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static int starOf(ProductDetailActivity d) {
        // Gives the resource id the collect icon's drawable came from, so tests compare it with
        // R.mipmap.shoucang or R.mipmap.icon_star_full.
        return shadowOf(((ImageView) d.findViewById(R.id.iv_shoucang)).getDrawable()).getCreatedFromResId();
    }

    /** Product detail: info, pictures, both popups, collect and uncollect, share to WeChat. */
    @Test
    public void productDetailPopupsCollectAndShare() throws Exception {
        TestEnv.SERVER.url();
        TestEnv.logIn();
        ProductDetailActivity other = detail("202");
        assertEquals("丝绒哑光口红口红", text(other, R.id.tv_title));
        // tv_guige lists the specs with two spaces before each, as in "  120ml  200ml" for product
        // 101.
        assertEquals("  正红  豆沙  枫叶", text(other, R.id.tv_guige));
        ProductDetailActivity d = detail("101");
        assertEquals("氨基酸温和洁面乳洁面", text(d, R.id.tv_title));
        assertEquals("¥89.0", text(d, R.id.tv_price));
        assertEquals("  120ml  200ml", text(d, R.id.tv_guige));
        assertEquals(2, ((CustomBanner<?>) d.findViewById(R.id.banner)).getViewPager().getAdapter().getCount());
        // The star starts empty because this user has not collected the product.
        assertEquals(R.mipmap.shoucang, starOf(d));

        // Parameters popup
        d.findViewById(R.id.ll_canshu).performClick();
        PopupWindow params = shadowOf(d.getApplication()).getLatestPopupWindow();
        assertTrue(params.isShowing());
        params.getContentView().findViewById(R.id.v_close).performClick();
        assertFalse(params.isShowing());
        TestEnv.waitUntil(() -> true);

        // Spec popup: a spec is required, its price shows, quantity stays >= 1, confirm opens the order; the price follows the spec on reopening too
        d.findViewById(R.id.ll_fahuo).performClick();
        PopupWindow pop = shadowOf(d.getApplication()).getLatestPopupWindow();
        View v = pop.getContentView();
        // Opened by ll_fahuo, the spec popup is labelled for buying now. tv_buy_now later shows
        // the same PopupWindow with the plain confirm label.
        assertEquals("立即购买", text(v, R.id.tv_confirm));
        v.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        row(v.findViewById(R.id.tv_s), 1).performClick();
        assertEquals("¥129.0", text(v, R.id.tv_price));
        v.findViewById(R.id.tv_jia).performClick();
        // The quantity view is found through tv_jia's parent, the row holding plus, count and
        // minus.
        assertEquals("2", text((View) v.findViewById(R.id.tv_jia).getParent(), R.id.tv_buy));
        v.findViewById(R.id.tv_jian).performClick();
        // From 2, the first minus gives 1 and the second is refused with the toast, which is why
        // the order carries quantity 1.
        v.findViewById(R.id.tv_jian).performClick();
        assertEquals("购买数量不可以小于等于0", ShadowToast.getTextOfLatestToast());
        Intent order = opened(d, v.findViewById(R.id.tv_confirm), FillInOrderActivity.class);
        // The chosen line travels as an ArrayList of ShopCarListBean under "data"; spec 1 of
        // product 101 maps to SKU 1012.
        ShopCarListBean item = ((ArrayList<ShopCarListBean>) order.getSerializableExtra("data")).get(0);
        assertEquals(1012, item.getProductSkuId());
        assertEquals(1, item.getQuantity());
        // After confirming, the detail screen's tv_yixuan shows the chosen spec.
        assertEquals("200ml", text(d, R.id.tv_yixuan));
        v.findViewById(R.id.iv_close).performClick();
        assertFalse(pop.isShowing());
        TestEnv.waitUntil(() -> true);
        d.findViewById(R.id.tv_buy_now).performClick();
        // isShowing on the saved pop object proves the popup window is reused rather than created
        // again.
        assertTrue(pop.isShowing());
        assertEquals("确定", text(v, R.id.tv_confirm));
        row(v.findViewById(R.id.tv_s), 0).performClick();
        assertEquals("¥89.0", text(v, R.id.tv_price));
        v.findViewById(R.id.iv_close).performClick();
        TestEnv.waitUntil(() -> true);

        // Collect and uncollect; a new detail screen shows the server's state
        d.findViewById(R.id.ll_shoucang).performClick();
        TestEnv.waitUntil(() -> starOf(d) == R.mipmap.icon_star_full);
        // A freshly built detail screen reads the collected state from the server, not from the
        // first screen.
        assertEquals(R.mipmap.icon_star_full, starOf(detail("101")));
        ProductEvaluateActivity reviews = Robolectric.buildActivity(ProductEvaluateActivity.class,
                opened(d, d.findViewById(R.id.all_evaluate), ProductEvaluateActivity.class)).setup().get();
        TestEnv.waitUntil(() -> reviews.mProductDetailBean != null);
        assertEquals(R.mipmap.icon_star_full, shadowOf(((ImageView) reviews.findViewById(R.id.iv_shoucang)).getDrawable()).getCreatedFromResId());
        // A second tap uncollects, and again a new detail screen agrees.
        d.findViewById(R.id.ll_shoucang).performClick();
        TestEnv.waitUntil(() -> starOf(d) == R.mipmap.shoucang);
        assertEquals(R.mipmap.shoucang, starOf(detail("101")));

        // Share: with WeChat installed on the phone, the SDK hands the mini program card to it
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Reads the SDK's private static WX_APP_SIGNATURE by reflection and gives the fake package
        // that signature. The metadata entry sets the open SDK version key on the fake package.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x26000000);
        // The shadow package manager then reports the fake WeChat package as installed.
        shadowOf(d.getPackageManager()).installPackage(wx);
        d.findViewById(R.id.tv_fenxiang).performClick();
        // The one-element array lets the lambda store the intent it polls for, since captured
        // locals must be effectively final.
        Intent[] sent = new Intent[1];
        TestEnv.waitUntil(() -> (sent[0] = shadowOf(d.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        // The mini program path carries product id 101, and the card's title is the product name.
        assertEquals("/packageA/Mall/detail/detail.html?id=101", sent[0].getStringExtra("_wxminiprogram_path"));
        assertEquals("氨基酸温和洁面乳", sent[0].getStringExtra("_wxobject_title"));
    }

    /** Opens the first image of the review at pos and returns the url the preview shows. */
    private static String preview(ProductEvaluateActivity e, int pos, int image) {
        RecyclerView images = row(e.findViewById(R.id.rv_evaluate), pos).findViewById(R.id.rv_evaluate_img);
        Intent shown = opened(e, row(images, image).findViewById(R.id.item_image), GPreviewActivity.class);
        // Returns entry 0 of the preview's urls extra. Tapping image 1 of product 103's review
        // gives a url ending in c103-2.png, so there entry 0 is the tapped image.
        return shown.getStringArrayListExtra("com.previewlibrary.urls").get(0);
    }

    /** Reviews: the detail's preview, the full list with paging, and image preview. */
    @Test
    public void reviewsPreviewPagedListAndImagePreview() {
        TestEnv.SERVER.url();
        ProductDetailActivity d = detail("101");
        RecyclerView shortList = d.findViewById(R.id.rv_evaluate);
        // The detail screen counts three reviews but its short list holds only two rows.
        TestEnv.waitUntil(() -> text(d, R.id.tv_commentnum).equals("宝贝评价(3)") && shortList.getAdapter().getItemCount() == 2);
        ProductEvaluateActivity e = Robolectric.buildActivity(ProductEvaluateActivity.class,
                opened(d, d.findViewById(R.id.all_evaluate), ProductEvaluateActivity.class)).setup().get();
        RecyclerView rv = e.findViewById(R.id.rv_evaluate);
        TestEnv.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        // Reviewer names arrive masked with asterisks.
        assertEquals("阿*", text(row(rv, 0), R.id.tv_name));
        assertEquals("A***e", text(row(rv, 1), R.id.tv_name));
        assertEquals("洗完不紧绷，很温和。", text(row(rv, 2), R.id.tv_evaluate));
        // All three rows survive both load-more and refresh.
        pullUpThenDown(e.findViewById(R.id.refresh_layout), rv, 3);
        assertTrue(preview(e, 2, 0).endsWith("/images/c101-1.png"));

        // This review screen is built straight from an id extra, without going through a detail
        // screen.
        ProductEvaluateActivity e2 = Robolectric.buildActivity(ProductEvaluateActivity.class,
                new Intent().putExtra("id", "103")).setup().get();
        TestEnv.waitUntil(() -> ((RecyclerView) e2.findViewById(R.id.rv_evaluate)).getAdapter().getItemCount() == 1);
        assertTrue(preview(e2, 0, 1).endsWith("/images/c103-2.png"));

        // A failed refresh says so and frees the pull for the next one
        SmartRefreshLayout refresh = e2.findViewById(R.id.refresh_layout);
        // failNext makes only the next comment-list request fail.
        TestEnv.SERVER.failNext("/api/comment/list");
        assertTrue(refresh.autoRefresh());
        TestEnv.waitUntil(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // autoRefresh returns true only when it can start a refresh, so this second true shows
        // that the failed refresh has ended.
        assertTrue(refresh.autoRefresh());
    }

    /** The shop fragment lays out its product grid. */
    @Test
    public void shopFragmentShowsItsGrid() {
        // A plain FragmentActivity hosts the fragment, with no screen of the app around it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShopFragment f = new ShopFragment();
        // commitNow runs the transaction at once, so getView is set on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertNotNull(((RecyclerView) f.getView().findViewById(R.id.data_rv)).getAdapter());
    }

    /** Detail rules: logged out, collect and buy ask for login, the server's login code on add-to-cart opens login; an unknown product shows the server's message. */
    @Test
    public void detailLoginAndErrorPaths() {
        TestEnv.SERVER.url();
        // An empty TOKEN makes the detail screen treat the user as logged out.
        Config.TOKEN = "";
        ProductDetailActivity d = detail("105");
        // Each of collect, buy now and add-to-cart opens login with the please-log-in toast, and
        // the star stays empty.
        for (int id : new int[]{R.id.ll_shoucang, R.id.tv_buy_now, R.id.tv_add_car}) {
            opened(d, d.findViewById(id), LoginActivity.class);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(R.mipmap.shoucang, starOf(d));
        d.findViewById(R.id.ll_fahuo).performClick();
        View v = shadowOf(d.getApplication()).getLatestPopupWindow().getContentView();
        row(v.findViewById(R.id.tv_s), 0).performClick();
        // The popup's own add-to-cart button sends the request. The server's login reply starts
        // login and finishes the detail screen, polled for because it arrives asynchronously.
        v.findViewById(R.id.tv_add_car).performClick();
        Intent[] next = new Intent[1];
        TestEnv.waitUntil(() -> (next[0] = shadowOf(d).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(d.isFinishing());

        // Id 999 is unknown to the server. The server's message shows as a toast, and the title
        // stays empty even after the spec popup is tapped.
        ProductDetailActivity none = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("id", "999")).setup().get();
        TestEnv.waitUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        none.findViewById(R.id.ll_fahuo).performClick();
        TestEnv.waitUntil(() -> true);
        assertEquals("", text(none, R.id.tv_title));
    }
}
