/*
 * Drives the login screens through their real UI against the test server, with the token checked
 * in both Config.TOKEN and SharedPrefs. Before each test the user is logged out and the
 * running-task list is faked with a single activity, so that LoginActivity sees itself alone; a
 * successful login then starts MainActivity, while the mine-tab test fakes two activities and
 * expects login to finish with nothing started. openAndAgree keeps tapping the agree icon until
 * the privacy dialog, filled from the server, shows, and then confirms it. sendCode reads back the
 * SMS code the server recorded, and tap sleeps past the screens' double-tap guard. The public and
 * package helpers are reused by SettingLoginInfoActivityTest.
 */
package com.brilario.meiji.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** Login by SMS code, password and Alipay, and the password reset, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * An account the test server must already know: no test here registers it, yet password login
     * with meiji12345 is expected to succeed.
     */
    public static final String DEMO = "13800000000";

    @Before
    public void loggedOut() {
        loggedOutAlone(LoginActivity.class);
    }

    /** Job 2: from the mine tab; the privacy dialog shows the server's text; an SMS code logs in, the token is kept and sent. */
    @Test
    public void smsCodeLoginFromMineTab() throws Exception {
        // With no token, the mine tab starts LoginActivity; its intent is kept so that the login
        // screen opens as the tab asked for it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rad2).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        // Two activities in the task, with login on top, means login is not alone, so on success
        // it should only finish and return to MainActivity below.
        tasks(2, LoginActivity.class);
        LoginActivity login = openAndAgree(toLogin);
        click(login, R.id.tv_code_login);
        type(login, R.id.et_phone, DEMO);
        // The phone must be typed first, because sendCode reads et_phone to look up the code the
        // server sent.
        type(login, R.id.et_code, sendCode(login));
        tap(login, R.id.tv_login);
        // 登录页关闭，回到下面的首页
        TestEnv.waitUntil(login::isFinishing);
        assertNull(shadowOf(login).getNextStartedActivity());
        // The token gets the Bearer prefix and is also persisted under "token" for later launches.
        assertTrue(Config.TOKEN.startsWith("Bearer "));
        assertEquals(Config.TOKEN, SharedPrefsUtil.getStringParam("token", ""));
        // Tapping the mine tab again now shows logged-in content, which proves the stored token is
        // accepted.
        main.findViewById(R.id.main_rad2).performClick();
        TestEnv.waitUntil(() -> TestEnv.texts(main).contains("美肌体验官"));
    }

    /** Job 3: phone and password log in; alone in its task, login opens the main screen. */
    @Test
    public void passwordLogin() throws Exception {
        LoginActivity login = openAndAgree();
        type(login, R.id.et_username, DEMO);
        type(login, R.id.et_password, "meiji12345");
        tap(login, R.id.tv_login);
        mainAfter(login);
    }

    /** Job 5: a forgotten password is reset with an SMS code; the old one fails and the new one logs in. */
    @Test
    public void resetPasswordThenLogin() throws Exception {
        String phone = "13900000501";
        // The account is made over HTTP, so the test starts from a known old password.
        register(phone, "oldpass123");
        LoginActivity login = openAndAgree();
        click(login, R.id.tv_forgot);
        Intent forgot = shadowOf(login).getNextStartedActivity();
        // The reset screen is built from the intent tv_forgot started, while the login screen
        // stays open beneath it to be reused below.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, forgot).setup().get();
        type(reset, R.id.et_phone, phone);
        // The phone is typed before sendCode, which looks the code up by et_phone.
        type(reset, R.id.et_code, sendCode(reset));
        type(reset, R.id.et_password, "newpass456");
        click(reset, R.id.tv_confirm);
        TestEnv.waitUntil(reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // 新密码与验证码在请求体里，不在 URL 中
        assertEquals("", TestEnv.SERVER.lastQuery("/api/updatePassword"));

        // Same login screen as before the reset; the old password must now be refused with 密码错误.
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, "oldpass123");
        tap(login, R.id.tv_login);
        TestEnv.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_password, "newpass456");
        tap(login, R.id.tv_login);
        mainAfter(login);
    }

    /** Job 7: Alipay's auth code; a new account binds a new phone through sign-up, then logs in at once. */
    @Test
    public void alipayLoginBindsThroughSignUp() throws Exception {
        // The account the Alipay auth step reports; this one has no phone bound yet, so login
        // leads to BangActivity.
        AuthTask.account = "2088000000000701";
        LoginActivity login = openAndAgree();
        click(login, R.id.tv_zhifubao);
        // For an account with no bound phone, login finishes and starts BangActivity instead of
        // MainActivity.
        TestEnv.waitUntil(login::isFinishing);
        Intent toBind = shadowOf(login).getNextStartedActivity();
        assertEquals(BangActivity.class.getName(), toBind.getComponent().getClassName());

        BangActivity bang = Robolectric.buildActivity(BangActivity.class, toBind).setup().get();
        type(bang, R.id.et_phone, "13900000701");
        type(bang, R.id.et_code, sendCode(bang));
        tap(bang, R.id.tv_login);
        // The bind request is asynchronous; the test waits until it has led to the next screen,
        // which must be sign-up.
        TestEnv.waitUntil(() -> shadowOf(bang).peekNextStartedActivity() != null);
        SettingLoginInfoActivityTest.signUp(shadowOf(bang).getNextStartedActivity(), "支付宝用户");

        // The token is cleared so that the Bearer check in mainAfter can only pass through this
        // second Alipay login.
        Config.TOKEN = "";
        LoginActivity again = openAndAgree();
        click(again, R.id.tv_zhifubao);
        // With the account now bound, the same auth code logs straight in and opens MainActivity.
        mainAfter(again);
    }

    /** The rules login rests on: the privacy gate, the checked fields and the server's refusals. */
    @Test
    public void loginRulesAndRefusals() throws Exception {
        // Built without openAndAgree, so the privacy policy has not been accepted yet.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Password login, Alipay and the third button are all refused with the same toast until
        // the policy is accepted.
        for (int id : new int[]{R.id.tv_login, R.id.tv_zhifubao, R.id.tv_xiexin}) {
            click(login, id);
            assertEquals("请同意隐私政策", ShadowToast.getTextOfLatestToast());
        }
        // Clicking is repeated because, until the policy text has loaded, a click only shows a
        // toast instead of the dialog.
        TestEnv.waitUntil(() -> {
            click(login, R.id.iv_agree);
            return ShadowDialog.getLatestDialog() != null;
        });
        // Cancelling the dialog leaves iv_agree unselected, so login is still refused.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(login.findViewById(R.id.iv_agree).isSelected());
        click(login, R.id.tv_login);
        assertEquals("请同意隐私政策", ShadowToast.getTextOfLatestToast());
        click(login, R.id.iv_agree);
        // The dialog has already loaded once, so a single click shows it and it can be confirmed
        // at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // Each row gives a view id name, the text to type into it, and the toast expected after
        // tapping login; a null text means the view is clicked instead. The steps build on each
        // other, so for example the wrong password is tried with DEMO already in et_username.
        String[][] steps = {
                {"et_username", "1380000", "请输入正确的手机号"},
                {"et_username", DEMO, "请输入密码"},
                {"et_password", "wrong-pass", "密码错误"},
                {"tv_code_login", null, null},
                {"et_phone", DEMO, "请输入验证码"},
                {"et_code", "000000x", "验证码错误或已过期"}};
        for (String[] step : steps) {
            // Resolves the id name in the table to the generated resource id at runtime.
            int id = login.getResources().getIdentifier(step[0], "id", login.getPackageName());
            if (step[1] == null) {
                click(login, id);
                continue;
            }
            type(login, id, step[1]);
            tap(login, R.id.tv_login);
            // Refusals from the server arrive asynchronously, so the test waits for the toast
            // instead of reading it at once.
            TestEnv.waitUntil(() -> step[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        // An invalid phone in code mode blocks the send with a toast of its own, which differs
        // from the login check by its trailing 哦.
        type(login, R.id.et_phone, "1380000");
        click(login, R.id.tv_fasong_code);
        assertEquals("请输入正确的手机号哦", ShadowToast.getTextOfLatestToast());
        // None of the refusals left the screen, started another one or set a token.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", Config.TOKEN);
    }

    /** Login finished, opened the main screen (it was alone in its task) and kept the token. */
    public static void mainAfter(Activity from) {
        // Used both after login and after sign-up: the screen finishes, MainActivity is started,
        // and the token is set and persisted.
        TestEnv.waitUntil(from::isFinishing);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Config.TOKEN.startsWith("Bearer "));
        assertEquals(Config.TOKEN, SharedPrefsUtil.getStringParam("token", ""));
    }

    /** Opens the login screen and agrees to the privacy policy the server sends. */
    static LoginActivity openAndAgree() {
        return openAndAgree(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    static LoginActivity openAndAgree(Intent intent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // 隐私政策取到之前点同意只会提示
        TestEnv.waitUntil(() -> {
            click(login, R.id.iv_agree);
            // Returns true only once the dialog is both created and showing, which ends the wait.
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's text comes from the server, and the check on its opening words shows that
        // it arrived.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("隐私政策"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(login.findViewById(R.id.iv_agree).isSelected());
        // iv_agree uses a state drawable, and getCurrent() picks the image for the selected state,
        // which must be the checked box.
        assertEquals(android.R.drawable.checkbox_on_background, shadowOf(((ImageView) login.findViewById(R.id.iv_agree))
                .getDrawable().getCurrent()).getCreatedFromResId());
        return login;
    }

    /** Taps 发送验证码 and returns the code the SMS gateway sent. */
    public static String sendCode(Activity a) {
        // After a successful send the button switches to a 重新获取( countdown, so waiting for that
        // text means the server has recorded a code for the typed phone.
        click(a, R.id.tv_fasong_code);
        TextView send = a.findViewById(R.id.tv_fasong_code);
        TestEnv.waitUntil(() -> send.getText().toString().startsWith("重新获取("));
        return TestEnv.SERVER.lastSmsCode(((EditText) a.findViewById(R.id.et_phone)).getText().toString());
    }

    /** Logged out, on a screen that is alone in its task (as when opened straight from outside). */
    public static void loggedOutAlone(Class<?> screen) {
        // The URL is dropped; only the call's effect on the test server is needed before the token
        // is cleared.
        TestEnv.SERVER.url();
        Config.TOKEN = "";
        tasks(1, screen);
    }

    /** The phone's running task: its activity count and top screen. */
    static void tasks(int numActivities, Class<?> top) {
        // Fake task info that the app reads through ActivityManager, and which decides where a
        // finished login goes.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = numActivities;
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), top);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** A tap on a button that drops taps less than a second apart (防重复点击). */
    public static void tap(Activity a, int id) throws InterruptedException {
        // 1100 ms is more than the one-second guard, so the click that follows is never dropped as
        // a repeat.
        Thread.sleep(1100);
        click(a, id);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs any work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Registers an account as the sign-up screens would (SMS code, then /api/register). */
    static void register(String phone, String password) throws Exception {
        // The send-code call is form-encoded, while register takes JSON with the code the server
        // recorded and gender 2.
        post("/api/auth/sendCode/" + phone, "application/x-www-form-urlencoded", "phone=" + phone);
        post("/api/register", "application/json", "{\"phone\":\"" + phone + "\",\"smsCode\":\""
                + TestEnv.SERVER.lastSmsCode(phone) + "\",\"password\":\"" + password + "\",\"gender\":2}");
    }

    private static void post(String path, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestEnv.SERVER.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Each call must answer with code "200" as a string, or the test fails here instead of
        // later at login.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":\"200\""));
    }
}
