/*
 * Drives WXEntryActivity under Robolectric with WeChat SendAuth responses. auth builds a response
 * from an errCode and a code. deliver pushes that response through the SDK's MMessageActV2
 * channel, builds the activity from the intent the channel starts, and idles the main looper. The
 * first test follows an OK response to BangActivity, binds the demo phone with a code from
 * LoginActivityTest.sendCode, then clears Config.TOKEN and delivers the same code again. The
 * second test checks the toast and the finishing state for each refused or failed response, then
 * BangActivity's input checks, ending with a rejected code.
 */
package com.brilario.meiji.wxapi;

import static com.brilario.meiji.ui.login.LoginActivityTest.tap;
import static com.brilario.meiji.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.MyApplication;
import com.brilario.meiji.ui.login.BangActivity;
import com.brilario.meiji.ui.login.LoginActivityTest;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat login: the WeChat app's auth response, delivered to WXEntryActivity as the app sends it. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void loggedOut() {
        // WeChat starts the entry screen in a new task (its channel's flags), alone there
        LoginActivityTest.loggedOutAlone(WXEntryActivity.class);
    }

    /** Job 6: a new WeChat identity binds a phone on BangActivity; the same identity then logs in at once. */
    @Test
    public void wechatLoginBindsPhoneThenLogsIn() throws Exception {
        String code = "wx-account-601";
        WXEntryActivity wx = deliver(auth(BaseResp.ErrCode.ERR_OK, code));
        // deliver returns before the login answer is handled, so the test polls until the screen
        // finishes; only then has the next activity been started.
        TestEnv.waitUntil(wx::isFinishing);
        Intent toBind = shadowOf(wx).getNextStartedActivity();
        assertEquals(BangActivity.class.getName(), toBind.getComponent().getClassName());
        // An empty phone extra is what BangActivity receives here for an identity that has no
        // phone bound yet.
        assertEquals("", toBind.getStringExtra("phone"));
        BangActivity bang = Robolectric.buildActivity(BangActivity.class, toBind).setup().get();
        type(bang, R.id.et_phone, LoginActivityTest.DEMO);
        type(bang, R.id.et_code, LoginActivityTest.sendCode(bang));
        tap(bang, R.id.tv_login);
        LoginActivityTest.mainAfter(bang);

        // Clearing the token undoes the login just made, so the second delivery of the same code
        // must log in anew.
        Config.TOKEN = "";
        LoginActivityTest.mainAfter(deliver(auth(BaseResp.ErrCode.ERR_OK, code)));
    }

    /** Refused, cancelled or failed auth, or a failed login request, closes the entry screen; the bind screen checks phone and code. */
    @Test
    public void refusalsAndBindChecks() throws Exception {
        // Refusals carry no code and are decided from errCode alone, so they finish at once
        // without waitUntil, unlike the OK path.
        WXEntryActivity denied = deliver(auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        assertEquals("拒绝授权", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
        WXEntryActivity cancelled = deliver(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        assertTrue(deliver(auth(BaseResp.ErrCode.ERR_SENT_FAILED, null)).isFinishing());
        // The next /api/socialLogin call fails, so a valid code still ends on the network-failure
        // toast.
        TestEnv.SERVER.failNext("/api/socialLogin");
        WXEntryActivity failed = deliver(auth(BaseResp.ErrCode.ERR_OK, "wx-account-602"));
        TestEnv.waitUntil(failed::isFinishing);
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BangActivity.class)
                .putExtra("phone", "").putExtra("key", "no-such-key");
        BangActivity bang = Robolectric.buildActivity(BangActivity.class, intent).setup().get();
        tap(bang, R.id.tv_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits: the field is no longer empty, so the check moves on to the format and
        // rejects it.
        type(bang, R.id.et_phone, "1380000000");
        tap(bang, R.id.tv_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(bang, R.id.et_phone, LoginActivityTest.DEMO);
        tap(bang, R.id.tv_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(bang, R.id.et_code, "000000");
        tap(bang, R.id.tv_login);
        // The wrong code is rejected by the server, so its toast arrives later; afterwards the
        // screen must stay open with no token stored.
        TestEnv.waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bang.isFinishing());
        assertEquals("", Config.TOKEN);
    }

    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "app_wechat1";
        return resp;
    }

    /** Sends the response as the WeChat app does (its message channel), and opens the screen it starts. */
    private static WXEntryActivity deliver(SendAuth.Resp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.brilario.meiji";
        args.content = "weixin://sendresp?appid=" + MyApplication.WX_APP_ID;
        args.bundle = bundle;
        // send must report success; under Robolectric the activity it starts is only recorded, so
        // the intent is taken back and the activity is built by hand.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // Runs the work queued on the main looper during setup before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return wx;
    }
}
