/*
 * Covers sign-up to a registered, logged-in account by both routes into SettingLoginInfoActivity:
 * a code login with an unknown phone, and RegisterActivity's next step after phone and code. The
 * avatar is picked by calling the picker's static result listener with a small PNG, and the upload
 * is checked by info.icon pointing at the test server. finish() enters a name and password and
 * expects MainActivity with a persisted token, and me() asks /api/info with that token to check
 * what the server stored. It reuses LoginActivityTest's helpers and its logged-out, single-task
 * setup, so a completed sign-up starts MainActivity.
 */
package com.brilario.meiji.ui.login;

import static com.brilario.meiji.ui.login.LoginActivityTest.click;
import static com.brilario.meiji.ui.login.LoginActivityTest.sendCode;
import static com.brilario.meiji.ui.login.LoginActivityTest.tap;
import static com.brilario.meiji.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.utils.SharedPrefsUtil;
import com.brilario.meiji.view.wheelviewnew.view.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.imageio.ImageIO;

/** Sign-up: from an unknown phone at login, or from 注册账号, to a registered, logged-in account. */
@RunWith(RobolectricTestRunner.class)
public class SettingLoginInfoActivityTest {

    @Before
    public void loggedOut() {
        LoginActivityTest.loggedOutAlone(LoginActivity.class);
    }

    /** Job 4: an unknown phone goes to sign-up; avatar, gender, birthday and password end registered and logged in. */
    @Test
    public void unknownPhoneSignsUp() throws Exception {
        String phone = "13900000401";
        LoginActivity login = LoginActivityTest.openAndAgree();
        click(login, R.id.tv_code_login);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_code, sendCode(login));
        // For a phone the server does not know, code login starts sign-up instead of logging in,
        // and passes the phone along as an extra.
        tap(login, R.id.tv_login);
        TestEnv.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toSignUp = shadowOf(login).getNextStartedActivity();
        assertEquals(SettingLoginInfoActivity.class.getName(), toSignUp.getComponent().getClassName());
        assertEquals(phone, toSignUp.getStringExtra("phone"));

        SettingLoginInfoActivity info = Robolectric.buildActivity(SettingLoginInfoActivity.class, toSignUp).setup().get();
        // Storage permission is granted first; without it, tapping the header starts nothing, as
        // signUpRules checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info, R.id.iv_header);
        assertNotNull(shadowOf(info).getNextStartedActivity());
        pickPhoto(info);
        // The upload is asynchronous, and icon holds the server's URL once it has finished.
        TestEnv.waitUntil(() -> info.icon.startsWith(TestEnv.SERVER.url()));

        click(info, R.id.tv_sex);
        Dialog sex = ShadowDialog.getLatestDialog();
        ((WheelView) sex.findViewById(R.id.options1)).setCurrentItem(1);
        sex.findViewById(R.id.tv_finish).performClick();
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        click(info, R.id.tv_birthday);
        Dialog birthday = ShadowDialog.getLatestDialog();
        ((WheelView) birthday.findViewById(R.id.year)).setCurrentItem(1990 - 1970);
        birthday.findViewById(R.id.tv_finish).performClick();
        String date = ((TextView) info.findViewById(R.id.tv_birthday)).getText().toString();
        // Only the year is set, so month and day keep the wheel's defaults and only their format
        // is checked.
        assertTrue(date, date.matches("1990-\\d\\d-\\d\\d"));

        finish(info, "新用户小美");
        JsonObject me = me();
        assertEquals("新用户小美", me.get("nickname").getAsString());
        assertEquals(1, me.get("gender").getAsInt());
        // The server keeps the birthday with a 00:00:00 time added to the date that was shown.
        assertEquals(date + " 00:00:00", me.get("birthday").getAsString());
        assertEquals(info.icon, me.get("icon").getAsString());
    }

    /** Job 4, second way in: 注册账号 on the login screen takes phone and code to the same sign-up. */
    @Test
    public void registerFromLoginScreen() throws Exception {
        String phone = "13900000402";
        LoginActivity login = LoginActivityTest.openAndAgree();
        click(login, R.id.tv_register);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(register, R.id.et_phone, phone);
        type(register, R.id.et_code, sendCode(register));
        // tv_next passes phone and code on to the same sign-up screen that the unknown-phone login
        // opens.
        click(register, R.id.tv_next);
        signUp(shadowOf(register).getNextStartedActivity(), "注册用户");
        assertEquals("注册用户", me().get("nickname").getAsString());
    }

    /** The sign-up rules: phone and code on 注册, the password rule, the avatar needing storage, a wrong code. */
    @Test
    public void signUpRules() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A 6-digit phone is refused before the code is checked, so the code-empty toast needs a
        // valid phone.
        type(register, R.id.et_phone, "139000");
        click(register, R.id.tv_next);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phone, "13900000403");
        click(register, R.id.tv_next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());

        // Built directly with a code of 123456 that the server never sent, which leads to the
        // wrong-code refusal at the end.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingLoginInfoActivity.class)
                .putExtra("phone", "13900000403").putExtra("smsCode", "123456");
        SettingLoginInfoActivity info = Robolectric.buildActivity(SettingLoginInfoActivity.class, intent).setup().get();
        click(info, R.id.iv_header);
        // No permission was granted in this test, so the header tap starts no picker.
        assertNull(shadowOf(info).getNextStartedActivity());
        // The first password is 6 characters long, and the second is long enough but has no digit.
        for (String bad : new String[]{"abc123", "abc!@#defgh"}) {
            type(info, R.id.et_password, bad);
            click(info, R.id.tv_next);
            assertEquals("密码长度为8~16位，必须包含大小写字母和数字", ShadowToast.getTextOfLatestToast());
        }
        // This password passes the local check, so the refusal that follows comes from the
        // server's code check.
        type(info, R.id.et_password, "goodpass12");
        click(info, R.id.tv_next);
        TestEnv.waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(info).getNextStartedActivity());
        // The refused sign-up leaves the user logged out.
        assertEquals("", Config.TOKEN);
    }

    /** Opens the sign-up the intent asks for and completes it with a name and a password. */
    static void signUp(Intent toSignUp, String name) {
        assertEquals(SettingLoginInfoActivity.class.getName(), toSignUp.getComponent().getClassName());
        // Completes the sign-up that the intent names, so callers end logged in on MainActivity.
        finish(Robolectric.buildActivity(SettingLoginInfoActivity.class, toSignUp).setup().get(), name);
    }

    /** Types name and password, taps 完成: registered, logged in, on the main screen. */
    private static void finish(SettingLoginInfoActivity info, String name) {
        type(info, R.id.et_name, name);
        type(info, R.id.et_password, "signup1234");
        click(info, R.id.tv_next);
        // Sign-up registers and logs in asynchronously, and the wait ends once a next screen has
        // started.
        TestEnv.waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Config.TOKEN.startsWith("Bearer "));
        assertEquals(Config.TOKEN, SharedPrefsUtil.getStringParam("token", ""));
    }

    /** The user picks a photo in the gallery; the picker hands it to the screen's result listener. */
    private static void pickPhoto(SettingLoginInfoActivity info) throws Exception {
        // Writes a real 8×8 PNG into the app's cache dir with the JVM's ImageIO, so there is a
        // file to upload.
        File photo = new File(info.getCacheDir(), "avatar.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        media.setMimeType("image/png");
        // Hands the media to the static listener that the picker, opened by the header tap, calls
        // with its result.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    /** The account the app's token stands for, as the server has it. */
    private static JsonObject me() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestEnv.SERVER.url() + "/api/info").openConnection();
        // Sends the app's current Bearer token, so the data returned is the account that token was
        // issued for.
        c.setRequestProperty("Authorization", Config.TOKEN);
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
    }
}
