/*
 * Drives the address screens under Robolectric against the test server, building each screen from
 * the intent the previous one started, as a buyer would move through them. The confirm-order
 * screen gets a one-item cart, and its add-address link starts the address list for a result. From
 * the list, the add and modify forms are opened, saved and closed, and the list is paused and
 * resumed each time so it reloads. Helpers fill and save the form, pick an area from the popup
 * picker, and register a fresh buyer over HTTP so the row counts only see this test's addresses.
 * Failure cases call SERVER.failNext so that the next add is refused with an HTTP 503 toast.
 */
package com.brilario.meiji.ui.address;

import static com.brilario.meiji.TestEnv.click;
import static com.brilario.meiji.ui.shop.CartCheckoutTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.ui.shop.FillInOrderActivity;
import com.brilario.meiji.ui.shop.bean.ShopCarListBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The address screens, reached from the confirm-order screen as a buyer reaches them. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /** Job 4: add two, one as default, modify it, delete the other by swipe, and pick the modified one for the order. */
    @Test
    public void addModifyDeleteAndPickForTheOrder() throws Exception {
        // A phone number used by no other test gives an account whose address book holds only what
        // this test adds, which the exact row counts below depend on.
        newUser("13900060011");
        // One selected item (SKU 1011, quantity 1) goes into the data extra with from set to 1,
        // which is enough for the order screen to load.
        ShopCarListBean item = new ShopCarListBean();
        item.setProductSkuId(1011);
        item.setQuantity(1);
        item.setSelect(true);
        ArrayList<ShopCarListBean> items = new ArrayList<>();
        items.add(item);
        FillInOrderActivity order = Robolectric.buildActivity(FillInOrderActivity.class,
                new Intent().putExtra("from", 1).putExtra("data", items)).setup().get();
        // The new buyer has no address yet, so the order screen hides rl_address; the last assert
        // of the test expects it shown again once an address is picked.
        TestEnv.waitUntil(() -> order.findViewById(R.id.rl_address).getVisibility() == View.GONE);

        click(order.findViewById(R.id.rl_add_address));
        // The request is kept so that its intent can be handed back with the list's result at the
        // end, the way the system would pair them.
        ShadowActivity.IntentForResult forList = shadowOf(order).getNextStartedActivityForResult();
        // Built from the started intent, the list gets the same extras the order screen sent, as
        // in the real flow.
        ActivityController<AddressListActivity> list = Robolectric.buildActivity(AddressListActivity.class, forList.intent).setup();
        SwipeRecyclerView rv = list.get().findViewById(R.id.rv_evaluate);
        // The first address is not marked as default and the second is; apart from that, both
        // carry the same phone, area and detail.
        addThroughForm(list, "吴二", false);
        addThroughForm(list, "郑三", true);
        TestEnv.waitUntil(() -> rv.getChildCount() == 2);
        // Only 郑三, added as default, shows the tv_moren badge, and it is listed second.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_moren).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.tv_moren).getVisibility());
        // The list joins the three picked names with no separator, while the form shows them
        // joined by '-' and the order screen by two spaces.
        assertEquals("浙江省杭州市西湖区", ((TextView) row(rv, 1).findViewById(R.id.tv_city)).getText().toString());

        // On a list row, iv_image_y opens the modify form; on the forms, the same id is the
        // default toggle.
        click(row(rv, 1).findViewById(R.id.iv_image_y));
        ModifyAddressActivity modify = Robolectric.buildActivity(ModifyAddressActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ImageView isDefault = modify.findViewById(R.id.iv_image_y);
        // The modify form opens with the default toggle already selected, which is checked through
        // the resource the drawable was created from.
        assertEquals(R.drawable.bg_select, shadowOf(isDefault.getDrawable()).getCreatedFromResId());
        ((EditText) modify.findViewById(R.id.et_place_detail)).setText("文三路3号");
        // Only the detail changes, so the name and the default flag must survive the save.
        save(modify);
        // Pausing and resuming makes the list fetch again; without it, rv would keep the rows from
        // before the modify.
        list.pause().resume();
        // The reload is asynchronous, so the test waits for both conditions: still 2 rows (the
        // modify does not add a third) and 郑三 still in row 1.
        TestEnv.waitUntil(() -> rv.getChildCount() == 2 && "郑三".equals(text(row(rv, 1), R.id.tv_name)));

        // Opening row 0's swipe menu (吴二, the non-default one) lays out its right-hand buttons so
        // the delete button can be clicked.
        rv.smoothOpenRightMenu(0);
        click(((ViewGroup) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipe_right)).getChildAt(0)); // 删除
        TestEnv.waitUntil(() -> rv.getChildCount() == 1);
        // Tapping the remaining row is what sets the list's result intent and finishes it, because
        // it was started for a result.
        click(row(rv, 0));
        // Activities built on their own by Robolectric do not pass results to each other, so the
        // list's result is delivered to the order screen by hand, under the original request
        // intent.
        shadowOf(order).receiveResult(forList.intent, Activity.RESULT_OK, shadowOf(list.get()).getResultIntent());
        TestEnv.waitUntil(() -> "郑三".equals(text(order.getWindow().getDecorView(), R.id.tv_shouhuoren)));
        // The order screen puts province, city and district on the first line and the modified
        // detail on the second.
        assertEquals("浙江省  杭州市  西湖区\n文三路3号", text(order.getWindow().getDecorView(), R.id.tv_address));
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_address).getVisibility());
    }

    /** The form's checks, in their order, before anything is sent; a failed save shows its error and keeps the form. */
    @Test
    public void addressFormChecks() {
        // The returned URL is dropped; the call is made only for what it does to the test server,
        // and no login is needed here.
        TestEnv.SERVER.url();
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // Each save(form, toast) asserts the newest toast right after the click, so these checks
        // must run synchronously, before any request is made.
        save(form, "请输入收货人");
        ((EditText) form.findViewById(R.id.et_name)).setText("冯四");
        save(form, "请输入手机");
        ((EditText) form.findViewById(R.id.et_phone)).setText("1390006");
        // A 7-digit phone passes the empty check but fails the format check, which shows its own
        // toast.
        save(form, "请输入正确手机");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900060013");
        // The area check comes before the detail check, so the area must be picked before the
        // detail error can appear.
        save(form, "请选择省");
        pickArea(form);
        save(form, "请输入详细地址");
        ((EditText) form.findViewById(R.id.et_place_detail)).setText("文二路2号");
        // Only the next add request fails; every check above has passed, so this is the first
        // request the form sends.
        TestEnv.SERVER.failNext("/api/member/address/add");
        // The save button is clicked directly, since save() would wait for a 保存成功 toast that never
        // comes.
        click(form.findViewById(R.id.tv_title_bar_right));
        TestEnv.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 503"));
        // After the failed add, the form stays open with the values typed so far.
        assertFalse(form.isFinishing());
    }

    /** A modify whose add fails shows the error and keeps the form; saving again adds it without a second delete. */
    @Test
    public void modifySavedAgainAfterFailedAdd() throws Exception {
        // A fresh buyer, so that the single row checked at the end can only be this test's
        // address.
        newUser("13900060014");
        ActivityController<AddressListActivity> list = Robolectric.buildActivity(AddressListActivity.class).setup();
        SwipeRecyclerView rv = list.get().findViewById(R.id.rv_evaluate);
        addThroughForm(list, "王五", false);
        TestEnv.waitUntil(() -> rv.getChildCount() == 1);
        click(row(rv, 0).findViewById(R.id.iv_image_y));
        ModifyAddressActivity modify = Robolectric.buildActivity(ModifyAddressActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((EditText) modify.findViewById(R.id.et_name)).setText("王六");
        // The modify's add is refused; per this test's description, saving again must add without
        // a second delete, and the final check of exactly one row with the new name confirms it.
        TestEnv.SERVER.failNext("/api/member/address/add");
        click(modify.findViewById(R.id.tv_title_bar_right));
        TestEnv.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 503"));
        // The failed save leaves the modify form open, so the same instance can be saved again.
        assertFalse(modify.isFinishing());
        // The retry succeeds, and save() waits for the 保存成功 toast and the form finishing.
        save(modify);
        list.pause().resume();
        // Exactly one row with 王六: zero would mean the address was lost, two would mean the old
        // one was kept.
        TestEnv.waitUntil(() -> rv.getChildCount() == 1 && "王六".equals(text(row(rv, 0), R.id.tv_name)));
    }

    // ---- 手机一侧与服务端的准备 ----

    /** Fills the add form from the list screen, saves it, and comes back to the reloaded list. */
    private static void addThroughForm(ActivityController<AddressListActivity> list, String name, boolean asDefault) {
        // tv_add_address on the list starts the add form, which is then built from that started
        // intent.
        click(list.get().findViewById(R.id.tv_add_address));
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900060012");
        pickArea(form);
        // The form shows the picked area joined by '-', which confirms the three picks landed
        // before the detail is typed.
        assertEquals("浙江省-杭州市-西湖区", text(form.getWindow().getDecorView(), R.id.tv_place));
        ((EditText) form.findViewById(R.id.et_place_detail)).setText("文二路2号");
        // One click on iv_image_y marks the address as default; a second click would unmark it.
        if (asDefault) {
            click(form.findViewById(R.id.iv_image_y));
        }
        save(form);
        // The list reloads here, so callers can wait on its row count.
        list.pause().resume();
    }

    /** Province, city and district in the three-column picker over assets/cityData.json. */
    private static void pickArea(Activity form) {
        // Tapping ll_place opens a PopupWindow, which is reached through the application shadow's
        // latest popup.
        click(form.findViewById(R.id.ll_place));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The columns are filled from the previous pick, so the order province, city, district
        // matters, and the row indices 2, 0 and 1 refer to positions in that cascade.
        click(row(picker.findViewById(R.id.rv_area1), 2)); // 浙江省
        click(row(picker.findViewById(R.id.rv_area2), 0)); // 杭州市
        click(row(picker.findViewById(R.id.rv_area3), 1)); // 西湖区
    }

    private static void save(Activity form) {
        // The toast is reset so that a 保存成功 left over from an earlier save cannot meet the wait
        // below at once.
        ShadowToast.reset();
        click(form.findViewById(R.id.tv_title_bar_right));
        // Success means both the toast and the form finishing; a refused save shows a toast but
        // keeps the form open.
        TestEnv.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());
    }

    /**
     * For checks made before any request: the toast must already be there when the click returns,
     * with no waiting.
     */
    private static void save(Activity form, String toast) {
        click(form.findViewById(R.id.tv_title_bar_right));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Registers a buyer of this test's own with an SMS code from the server, and keeps the token as the app does. */
    private static void newUser(String phone) throws Exception {
        // The empty body is enough for the server to record a code for this phone, which
        // lastSmsCode then reads back.
        post("/api/auth/sendCode/" + phone, "");
        // The form-encoded register call answers with the token in its data field.
        String token = post("/api/register", "password=pw123456&phone=" + phone + "&smsCode="
                + TestEnv.SERVER.lastSmsCode(phone)).get("data").getAsString();
        // Both fields are set, as the app does: the raw token and the Bearer-prefixed value used
        // as the Authorization header.
        Config.token = token;
        Config.TOKEN = "Bearer " + token;
    }

    /**
     * Sends the form body with no content type set, and returns the response body parsed as a JSON
     * object.
     */
    private static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestEnv.SERVER.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
