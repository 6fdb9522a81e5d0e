/*
 * Covers the profile editor, recharge and its amount checks, the points history and the web page
 * screen, each test with a fresh user against TestEnv.SERVER. signUp and call are public and used
 * by the other test classes. call sends one HTTP request with the current Config.TOKEN and returns
 * the data field of the reply, failing the test on any other code. Payment runs through the app's
 * Alipay step, which ends in a failure toast here. The test then takes the order string the app
 * logged under tag meiji and tells the server that trade is paid. Gallery picks are delivered by
 * calling PictureSelectionConfig.listener directly.
 */
package com.brilario.meiji.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.view.wheelviewnew.view.WheelView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /** Edit profile: avatar from the gallery, nickname, gender and birthday pickers; saved, then shown again. */
    @Test
    public void editProfileSavesAndShowsAgain() throws Exception {
        signUp("13900000811");
        EditInfoActivity a = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        EditText name = a.findViewById(R.id.et_name);
        // The form is ready once the nickname from the server has been filled in.
        TestEnv.waitUntil(() -> name.getText().toString().equals("用户0811"));

        // The gallery (PictureSelector) opens; the test picks a photo as the user would there.
        a.findViewById(R.id.vg_avatar).performClick();
        // Only the class name is checked; the gallery screen itself is never built.
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().contains("PictureSelector"));
        File photo = File.createTempFile("face", ".png");
        // Eight bytes, which the length check on the served avatar matches at the end.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        // Path and compress path name the same file, so the upload gets these bytes whichever path
        // it reads.
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // the upload's loading dialog closes when the server has answered
        TestEnv.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        a.findViewById(R.id.tv_gender).performClick();
        TestEnv.waitUntil(() -> true);
        Dialog gender = ShadowDialog.getLatestDialog();
        ((WheelView) gender.findViewById(R.id.options1)).setCurrentItem(1);
        gender.findViewById(R.id.tv_finish).performClick();
        assertEquals("男", ((TextView) a.findViewById(R.id.tv_gender)).getText().toString());

        a.findViewById(R.id.tv_birthday).performClick();
        TestEnv.waitUntil(() -> true);
        Dialog date = ShadowDialog.getLatestDialog();
        ((WheelView) date.findViewById(R.id.year)).setCurrentItem(90);
        ((WheelView) date.findViewById(R.id.month)).setCurrentItem(4);
        ((WheelView) date.findViewById(R.id.day)).setCurrentItem(0);
        date.findViewById(R.id.tv_finish).performClick();
        assertEquals("1990-05-01", ((TextView) a.findViewById(R.id.tv_birthday)).getText().toString());

        name.setText("小美0811");
        a.findViewById(R.id.tv_ok).performClick();
        // Waits for the screen to finish before reading the saved profile.
        TestEnv.waitUntil(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject info = call("GET", "/api/info", null).getAsJsonObject();
        assertEquals("小美0811", info.get("nickname").getAsString());
        assertEquals(1, info.get("gender").getAsInt());
        // The server keeps the birthday with a midnight time part.
        assertEquals("1990-05-01 00:00:00", info.get("birthday").getAsString());
        // The saved avatar is the uploaded photo, served back by the server.
        HttpURLConnection icon = (HttpURLConnection) new URL(info.get("icon").getAsString()).openConnection();
        assertEquals(8, icon.getInputStream().readAllBytes().length);

        // A new editor, so the values below come from a fresh load and not from the first screen's
        // fields.
        EditInfoActivity again = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        TestEnv.waitUntil(() -> TestEnv.texts(again).contains("1990-05-01"));
        assertTrue(TestEnv.texts(again).contains("男"));
        assertEquals("小美0811", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
    }

    /** Saving with only a new nickname leaves gender, birthday and avatar as they were; cancel in a picker writes nothing. */
    @Test
    public void editProfileKeepsUntouchedFields() {
        signUp("13900000812");
        // The profile before editing, compared key by key at the end.
        JsonObject before = call("GET", "/api/info", null).getAsJsonObject();
        EditInfoActivity a = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        EditText name = a.findViewById(R.id.et_name);
        TestEnv.waitUntil(() -> name.getText().length() > 0);
        a.findViewById(R.id.tv_gender).performClick();
        TestEnv.waitUntil(() -> true);
        Dialog gender = ShadowDialog.getLatestDialog();
        ((WheelView) gender.findViewById(R.id.options1)).setCurrentItem(1);
        // The wheel was moved to item 1 before cancel, so an unchanged gender shows the moved
        // wheel was ignored.
        gender.findViewById(R.id.tv_cancel).performClick();
        name.setText("只改昵称");
        a.findViewById(R.id.tv_ok).performClick();
        TestEnv.waitUntil(a::isFinishing);
        JsonObject after = call("GET", "/api/info", null).getAsJsonObject();
        assertEquals("只改昵称", after.get("nickname").getAsString());
        for (String key : new String[]{"gender", "birthday", "icon"}) {
            // The key is the failure message; comparing JsonElements also catches a field that
            // went missing.
            assertEquals(key, before.get(key), after.get(key));
        }
    }

    /** Recharge: the server's rules, Alipay chosen, the stand-in answers unpaid; once the payment is notified, balance and points follow. */
    @Test
    public void rechargeUnpaidThenPaidByNotice() {
        signUp("13900000813");
        // Clearing the log keeps lastLog from finding an order string logged by an earlier test.
        ShadowLog.clear();
        PaymentActivity a = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // The rule text comes from the server; its third rule is the one a 3000 amount meets.
        TestEnv.waitUntil(() -> TestEnv.texts(a).toString().contains("3.充值3000赠送200元"));
        RecyclerView rv = a.findViewById(R.id.rv);
        // Row 1 of the method list is the payment method chosen.
        rv.getChildAt(1).performClick();
        TestEnv.waitUntil(() -> true);
        ((EditText) a.findViewById(R.id.et_price)).setText("3000");
        a.findViewById(R.id.tv_pay).performClick();
        TestEnv.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // No points are granted until the server hears of the payment.
        assertEquals(0, call("GET", "/api/info", null).getAsJsonObject().get("integration").getAsInt());

        // The payment service's notice for the order string the app handed to the SDK.
        TestEnv.SERVER.markPaid(tradeNo(lastLog("kanshuju===")));
        JsonObject info = call("GET", "/api/info", null).getAsJsonObject();
        // Paying 3000 gives 3000 points and a balance of 3000 + 200 = 3200, the 200 being the
        // bonus of the rule shown above.
        assertEquals(3000, info.get("integration").getAsInt());
        assertEquals(3200.0, info.get("balance").getAsDouble(), 0.001);
    }

    /** The amount checks: empty, below 1000 and past the int range are refused before anything is sent. */
    @Test
    public void rechargeAmountChecks() {
        signUp("13900000814");
        ShadowLog.clear();
        PaymentActivity a = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // With the field empty the check fires at once, so the toast is asserted without waiting.
        a.findViewById(R.id.tv_pay).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        TestEnv.waitUntil(() -> true);
        ((EditText) a.findViewById(R.id.et_price)).setText("999");
        a.findViewById(R.id.tv_pay).performClick();
        assertEquals("最低充值金额1000元", ShadowToast.getTextOfLatestToast());
        TestEnv.waitUntil(() -> true);
        ((EditText) a.findViewById(R.id.et_price)).setText("10000000000");
        a.findViewById(R.id.tv_pay).performClick();
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
        TestEnv.waitUntil(() -> true);
        // No order string was logged, so none of the three attempts reached the payment step.
        assertEquals(null, lastLog("kanshuju==="));
    }

    /** Points history: empty at first; then the rows the server records for recharge, shopping and return, newest first. */
    @Test
    public void pointsHistoryShowsServerRows() {
        signUp("13900000815");
        CreditDetailActivity empty = Robolectric.buildActivity(CreditDetailActivity.class).setup().get();
        TestEnv.waitUntil(() -> TestEnv.texts(empty).contains("暂无数据"));

        // A recharge by API returns the order string; marking it paid records the +1000 row.
        String pay = call("POST", "/api/memberRecord/recharge", "{\"amount\":1000,\"payType\":1}").getAsString();
        TestEnv.SERVER.markPaid(tradeNo(pay));
        String address = call("POST", "/api/member/address/add", "{\"name\":\"小美\",\"phoneNumber\":\"13900000815\","
                + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"region\":\"西湖区\",\"detailAddress\":\"文三路1号\"}").getAsString();
        // The order spends points through useIntegration and its cancel gives them back, which
        // adds the shopping and return rows.
        int orderId = call("POST", "/api/order/generateOrder", "{\"skuId\":\"1021\",\"quantity\":1,\"payType\":1,"
                + "\"memberReceiveAddressId\":" + address + ",\"useIntegration\":\"5\"}").getAsJsonObject().get("orderId").getAsInt();
        call("POST", "/api/order/cancelUserOrder?orderId=" + orderId, "");

        CreditDetailActivity a = Robolectric.buildActivity(CreditDetailActivity.class).setup().get();
        TestEnv.waitUntil(() -> TestEnv.texts(a).contains("充值"));
        List<String> texts = TestEnv.texts(a);
        // Timestamps differ per run, so they are dropped before comparing.
        texts.removeIf(t -> t.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Title bar texts come first, then each row's kind and amount, newest row first.
        assertEquals("[返回, 积分明细, 退货, +500, 购物, -500, 充值, +1000]", texts.toString());
    }

    /** The web page screen shows what its opener asks for: the server's privacy text, or its FAQ, under the given title. */
    @Test
    public void webViewShowsServerContent() {
        TestEnv.logIn();
        WebViewActivity privacy = openWeb("隐私政策", WebViewActivity.TYPE_PRIVACY);
        TestEnv.waitUntil(() -> loaded(privacy) != null);
        assertTrue(loaded(privacy).startsWith("隐私政策\n\n我们重视您的个人信息保护"));
        assertTrue(TestEnv.texts(privacy).contains("隐私政策"));

        WebViewActivity issue = openWeb("常见问题", WebViewActivity.TYPE_ISSUE);
        TestEnv.waitUntil(() -> loaded(issue) != null);
        assertTrue(loaded(issue).startsWith("<h3>常见问题</h3>"));
        assertTrue(TestEnv.texts(issue).contains("常见问题"));
    }

    /**
     * Builds the screen from an intent carrying the title and type extras its opener would pass.
     */
    private static WebViewActivity openWeb(String title, int type) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putInt("type", type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtras(b);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Returns the HTML last given to loadDataWithBaseURL, or null until the screen has loaded any,
     * which the tests poll for.
     */
    private static String loaded(WebViewActivity a) {
        var data = shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL();
        return data == null ? null : data.data;
    }

    /** The app's last log line (tag meiji) that starts with prefix, without the prefix. */
    private static String lastLog(String prefix) {
        // Each later match overwrites found, so the last matching line wins; the result is null
        // when no line matches.
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("meiji")) {
            if (item.msg.startsWith(prefix)) {
                found = item.msg.substring(prefix.length());
            }
        }
        return found;
    }

    /** out_trade_no of an Alipay order string. */
    private static String tradeNo(String orderString) {
        // The order string is URL-encoded, so it is decoded before the regex takes the value of
        // out_trade_no, word characters only.
        Matcher m = Pattern.compile("\"out_trade_no\":\"(\\w+)\"").matcher(URLDecoder.decode(orderString, StandardCharsets.UTF_8));
        // When nothing matches, the failure message is the raw order string.
        assertTrue(orderString, m.find());
        return m.group(1);
    }

    /** Registers a new user by SMS code, as the sign-up screen does, and keeps its token as the app does. */
    public static void signUp(String phone) {
        TestEnv.SERVER.url();
        // Clearing the token first makes sendCode and register go out without the previous test's
        // user.
        Config.TOKEN = "";
        call("POST", "/api/auth/sendCode/" + phone, null);
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        // The SMS code is read from the server, as the phone would receive it.
        body.addProperty("smsCode", TestEnv.SERVER.lastSmsCode(phone));
        body.addProperty("password", "pass123456");
        // Last four digits of the phone: 13900000811 gives 用户0811.
        body.addProperty("nickname", "用户" + phone.substring(7));
        // register returns the bare token; the app's header value is that token prefixed with
        // Bearer.
        Config.TOKEN = "Bearer " + call("POST", "/api/register", body.toString()).getAsString();
    }

    /** One call to the server with the current token; returns its data. */
    public static JsonElement call(String method, String path, String json) {
        try {
            // The base URL is asked for on every call.
            HttpURLConnection c = (HttpURLConnection) new URL(TestEnv.SERVER.url() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", Config.TOKEN);
            // A null json sends no body and no content type; otherwise the body is the UTF-8 bytes
            // of the string.
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // HttpURLConnection throws from getInputStream on an HTTP error status, which ends up
            // as an AssertionError below.
            JsonObject r = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            // When code is not 200, the whole reply is the failure message.
            assertEquals(r.toString(), "200", r.get("code").getAsString());
            // Gson returns null here when the reply has no data field.
            return r.get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
