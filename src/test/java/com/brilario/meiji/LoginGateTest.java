/*
 * A Robolectric test of the login gate. With an empty token, tapping the second main tab, an order
 * entry on the second page and the favourite button on product detail each start LoginActivity.
 * With an expired token, the order confirmation page finishes itself and starts LoginActivity once
 * the stub server replies.
 */
package com.brilario.meiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.brilario.meiji.base.Config;
import com.brilario.meiji.ui.login.LoginActivity;
import com.brilario.meiji.ui.shop.FillInOrderActivity;
import com.brilario.meiji.ui.shop.ProductDetailActivity;
import com.brilario.meiji.ui.shop.bean.ShopCarListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Job 8: what needs a login opens the login screen when logged out, or when the server asks for a login. */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {

    @Test
    public void loggedOutActionsOpenLogin() {
        // Reading SERVER runs TestEnv's static setup, which points the app at the stub server
        // before any activity reads Config.
        TestEnv.SERVER.url();
        // An empty token is the logged-out state.
        Config.TOKEN = "";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rad2).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertLogin(main);
        // The refused tap leaves the first tab checked and the pager on page 0.
        assertTrue(((RadioButton) main.findViewById(R.id.main_rad1)).isChecked());
        ViewPager pager = main.findViewById(R.id.optim_pager);
        assertEquals(0, pager.getCurrentItem());
        // 滑到“我的”页：未登录，各入口同样先去登录
        pager.setCurrentItem(1);
        // Idling lets the page switch finish before the page's views are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_order_all).performClick();
        assertLogin(main);

        Intent product = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", "101");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, product).setup().get();
        detail.findViewById(R.id.ll_shoucang).performClick();
        assertLogin(detail);

        // 令牌已失效：服务器答 "00700d001"，确认订单页转到登录页
        Config.TOKEN = "Bearer expired-token";
        ShopCarListBean item = new ShopCarListBean();
        item.setProductId(101);
        item.setProductSkuId(1011);
        item.setQuantity(1);
        item.setSelect(true);
        ArrayList<ShopCarListBean> data = new ArrayList<>();
        data.add(item);
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), FillInOrderActivity.class)
                .putExtra("data", data).putExtra("from", 1);
        FillInOrderActivity order = Robolectric.buildActivity(FillInOrderActivity.class, buy).setup().get();
        // The page finishes only after the server's answer is handled, so the test waits for that
        // instead of checking right away.
        TestEnv.waitUntil(order::isFinishing);
        assertLogin(order);
        // Resets the token so later tests start logged out.
        Config.TOKEN = "";
    }

    private static void assertLogin(Activity from) {
        // Idling runs the posted start of the next activity; getNextStartedActivity consumes that
        // intent, so each call checks only the newest start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
