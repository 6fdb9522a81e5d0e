package com.brilario.meiji.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.ui.shop.ProductDetailActivity;
import com.brilario.meiji.ui.shop.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /** The child view of the adapter row at pos, once the list has laid it out. */
    static View row(RecyclerView rv, int pos) {
        TestEnv.waitUntil(() -> rv.getAdapter().getItemCount() > pos);
        rv.scrollToPosition(pos);
        TestEnv.waitUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Home: city and weather from the server, sections open their shop list, products their detail. */
    @Test
    public void homeShowsCityWeatherAndOpensShopAndDetail() {
        TestEnv.SERVER.url();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        TextView place = home.findViewById(R.id.tv_place);
        TextView weather = home.findViewById(R.id.tv_weather);
        TestEnv.waitUntil(() -> weather.getText().length() > 0);
        assertEquals("杭州市", place.getText().toString());
        assertEquals("杭州市", HomeFragment.CITY);
        assertTrue(weather.getText().toString().matches("\\D+-?\\d+℃"));

        RecyclerView rv = home.findViewById(R.id.rv);
        for (int i = 0; i < 2; i++) {
            row(rv, i).findViewById(R.id.ll_head).performClick();
            Intent shop = shadowOf(main).getNextStartedActivity();
            assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals("" + (i + 1), shop.getStringExtra("type"));
            TestEnv.waitUntil(() -> true);
        }
        assertEquals("护肤", ((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString());
        RecyclerView products = row(rv, 0).findViewById(R.id.rv_products);
        String[] ids = {"103", "101"};
        for (int i = 0; i < 2; i++) {
            row(products, i).performClick();
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(ids[i], detail.getStringExtra("id"));
            TestEnv.waitUntil(() -> true);
        }
    }
}
