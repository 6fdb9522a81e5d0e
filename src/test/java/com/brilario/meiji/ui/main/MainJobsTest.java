/*
 * Runs the main screen under Robolectric against TestEnv.SERVER, checking the home tab's city,
 * weather and section links, and the collection list reached from the mine tab. Taps go through
 * ShopJobsTest's opened and row helpers, which return the intent a click starts; the started
 * screen is then built by hand from that intent. Each test stops or pauses the first controller,
 * works in a second screen, then restarts the first. The assertions after the restart therefore
 * show what the screen reloads from the server.
 */
package com.brilario.meiji.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.ui.shop.ProductDetailActivity;
import com.brilario.meiji.ui.shop.ShopActivity;
import com.brilario.meiji.ui.shop.ShopJobsTest;
import com.brilario.meiji.ui.search.adapter.CollectionAdapter;
import com.brilario.meiji.ui.search.bean.CollectionBean;

import static com.brilario.meiji.ui.shop.ShopJobsTest.opened;
import static com.brilario.meiji.ui.shop.ShopJobsTest.row;
import static com.brilario.meiji.ui.shop.ShopJobsTest.starOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /** Home: city and weather from the server, sections open their shop list, products their detail; a city picked there comes back. */
    @Test
    public void homeShowsCityWeatherAndOpensShopAndDetail() throws Exception {
        TestEnv.SERVER.url();
        // setup() runs create, start and resume, so the home page starts its requests here.
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = ctl.get();
        int theme = main.getColor(R.color.theme);
        // At start only the first tab label carries the theme color, which is how the selected tab
        // is checked.
        assertEquals(theme, ((TextView) main.findViewById(R.id.main_rad1)).getCurrentTextColor());
        assertNotEquals(theme, ((TextView) main.findViewById(R.id.main_rad2)).getCurrentTextColor());
        // Fragment 0 of the activity is the home page; its views are read directly below.
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        TextView place = home.findViewById(R.id.tv_place);
        TextView weather = home.findViewById(R.id.tv_weather);
        TestEnv.waitUntil(() -> weather.getText().length() > 0);
        assertEquals("杭州市", place.getText().toString());
        assertEquals("杭州市", HomeFragment.CITY);
        // Some non-digit text, an optional minus sign, digits and the degree sign: 多云-3℃ passes,
        // while a bare 25℃ fails because \D+ needs at least one character.
        assertTrue(weather.getText().toString().matches("\\D+-?\\d+℃"));

        RecyclerView rv = home.findViewById(R.id.rv);
        // Section heads pass their 1-based position as the type extra: row 0 opens type "1", row 1
        // type "2".
        for (int i = 0; i < 2; i++) {
            assertEquals("" + (i + 1), opened(main, row(rv, i).findViewById(R.id.ll_head), ShopActivity.class).getStringExtra("type"));
        }
        assertEquals("护肤", ((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString());
        RecyclerView products = row(rv, 0).findViewById(R.id.rv_products);
        // Products of the first section, in the order the server lists them.
        String[] ids = {"103", "101"};
        for (int i = 0; i < 2; i++) {
            assertEquals(ids[i], opened(main, row(products, i), ProductDetailActivity.class).getStringExtra("id"));
        }

        Intent list = opened(main, row(rv, 0).findViewById(R.id.ll_head), ShopActivity.class);
        // The home screen stays stopped while the shop screen is in front, and is only restarted
        // once that screen has finished.
        ctl.pause().stop();
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, list).setup().get();
        ShopJobsTest.pickNingbo(shop);
        shop.finish();
        ctl.restart().resume();
        // The expected weather comes from ShopJobsTest for the same city, so no weather text is
        // fixed here.
        String expected = ShopJobsTest.weatherOf("宁波市");
        TestEnv.waitUntil(() -> weather.getText().toString().equals(expected));
        assertEquals("宁波市", place.getText().toString());
    }

    /** My collection, opened from the mine page: lists what was collected; removing one via its detail. */
    @Test
    public void collectionListFromMinePageAndRemoveItem() {
        TestEnv.SERVER.url();
        TestEnv.logIn();
        // The star toggles, so each product is clicked only when not yet collected; either way
        // both end up collected, whatever earlier tests left on the server.
        for (String id : new String[]{"302", "106"}) {
            ProductDetailActivity d = ShopJobsTest.detail(id);
            if (starOf(d) != R.mipmap.icon_star_full) {
                d.findViewById(R.id.ll_shoucang).performClick();
                TestEnv.waitUntil(() -> starOf(d) == R.mipmap.icon_star_full);
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rad2).performClick();
        TestEnv.waitUntil(() -> true);
        assertEquals(main.getColor(R.color.theme), ((TextView) main.findViewById(R.id.main_rad2)).getCurrentTextColor());
        // Fragment 1 is the mine page; its collection entry must start CollectionListActivity.
        Intent next = opened(main, main.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.tv_collection), CollectionListActivity.class);
        ActivityController<CollectionListActivity> c = Robolectric.buildActivity(CollectionListActivity.class, next).setup();
        // containsAll lets other collected products appear in the list too.
        TestEnv.waitUntil(() -> names(c.get()).containsAll(List.of("补水舒缓面膜", "清爽控油乳霜")));

        // The row is found by name because the list order is not fixed here.
        int pos = names(c.get()).indexOf("补水舒缓面膜");
        Intent open = opened(c.get(), row(c.get().findViewById(R.id.rv), pos), ProductDetailActivity.class);
        assertEquals("302", open.getStringExtra("id"));
        c.pause().stop();
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        // Waiting for the full star first makes the click below remove the product, rather than
        // landing before its state is loaded.
        TestEnv.waitUntil(() -> starOf(d) == R.mipmap.icon_star_full);
        d.findViewById(R.id.ll_shoucang).performClick();
        TestEnv.waitUntil(() -> starOf(d) == R.mipmap.shoucang);
        d.finish();
        c.restart().resume();
        // Only after the restart can the list reflect the removal made in the detail screen.
        TestEnv.waitUntil(() -> !names(c.get()).contains("补水舒缓面膜"));
        assertTrue(names(c.get()).contains("清爽控油乳霜"));
    }

    /**
     * Reads names from the adapter's data list, not from the laid-out views, so rows scrolled out
     * of sight count too; the list's adapter must be a CollectionAdapter.
     */
    private static List<String> names(CollectionListActivity a) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = a.findViewById(R.id.rv);
        for (CollectionBean b : ((CollectionAdapter) rv.getAdapter()).getDataList()) {
            out.add(b.getProductName());
        }
        return out;
    }
}
