/*
 * Robolectric tests for product search and its saved history. openSearch() reaches the search
 * screen from the shop list through the shared opened() helper, and result() checks that the next
 * started screen is ResultActivity with the expected keyword before building it. History is kept
 * in SharedPreferences under "SEARCHHISTORY" as a JSON array, and it is only read when a search
 * screen is built. That is why the tests write it and then open a fresh search screen.
 */
package com.brilario.meiji.ui.search;

import static com.brilario.meiji.ui.shop.ShopJobsTest.opened;
import static com.brilario.meiji.ui.shop.ShopJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.base.BaseRvAdapter;
import com.brilario.meiji.ui.shop.ProductDetailActivity;
import com.brilario.meiji.ui.shop.ShopActivity;
import com.brilario.meiji.utils.SharedPreferenceUtil;
import com.brilario.meiji.view.FlowLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /** Opens the search screen from the shop list, with the history saved so far. */
    private static SearchActivity openSearch() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("type", "1")).setup().get();
        // opened() is given the shop, the search field and the expected screen class, and returns
        // the intent that was started.
        Intent next = opened(shop, shop.findViewById(R.id.tv_search), SearchActivity.class);
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    /** The result screen that the search screen opened last, with the keyword it was given. */
    private static ResultActivity result(SearchActivity search, String keyword) {
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(keyword, next.getExtras().getString("keyword"));
        TestEnv.waitUntil(() -> true);
        return Robolectric.buildActivity(ResultActivity.class, next).setup().get();
    }

    /** Search by typing, by a tag and by a history row; results list and open products. */
    @Test
    public void searchByTypingTagAndHistoryOpensResults() {
        TestEnv.SERVER.url();
        SearchActivity search = openSearch();
        // History is reset and the screen reopened, so the list starts empty for this test.
        SharedPreferenceUtil.put(search, "SEARCHHISTORY", "");
        search = openSearch();
        EditText et = search.findViewById(R.id.et_search);
        et.setText("精华");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ResultActivity result = result(search, "精华");
        RecyclerView rv = result.findViewById(R.id.rv);
        // The server's answer for this keyword holds 2 products, and the test waits until both are
        // in the adapter.
        TestEnv.waitUntil(() -> ((BaseRvAdapter<?>) rv.getAdapter()).getDataList().size() == 2);
        assertEquals("水漾精华", ((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString());
        String[] ids = {"103", "104"};
        for (int i = 0; i < 2; i++) {
            // Tapping result rows 0 and 1 opens product details with ids 103 and 104.
            assertEquals(ids[i], opened(result, row(rv, i), ProductDetailActivity.class).getStringExtra("id"));
        }

        FlowLayout hot = search.findViewById(R.id.flow_hot);
        // The first hot tag searches with its own text as the keyword.
        hot.getChildAt(0).performClick();
        result = result(search, "没季报");
        TestEnv.waitUntil(() -> true);

        // Back on the search screen: typing shows the history, a history row searches again
        search = openSearch();
        RecyclerView history = search.findViewById(R.id.rv);
        // The history list stays hidden until something is typed.
        assertEquals(View.GONE, history.getVisibility());
        ((EditText) search.findViewById(R.id.et_search)).setText("面");
        assertEquals(View.VISIBLE, history.getVisibility());
        // The older keyword comes first, so new searches are appended at the end.
        assertEquals("精华", ((TextView) row(history, 0).findViewById(R.id.tv_search_hint)).getText().toString());
        assertEquals("没季报", ((TextView) row(history, 1).findViewById(R.id.tv_search_hint)).getText().toString());
        row(history, 0).performClick();
        result = result(search, "精华");
        RecyclerView rv2 = result.findViewById(R.id.rv);
        TestEnv.waitUntil(() -> ((BaseRvAdapter<?>) rv2.getAdapter()).getDataList().size() == 2);
        // Searching "精华" again from its history row leaves the stored order unchanged, because
        // repeats are neither re-added nor moved.
        assertTrue(SharedPreferenceUtil.get(search, "SEARCHHISTORY", "").toString().equals("[\"精华\",\"没季报\"]"));
    }

    /** History rules: a repeated keyword is not added again, an empty one is not saved, at most the 10 newest are kept. */
    @Test
    public void historyKeepsTenNewestWithoutRepeatsOrEmpty() {
        TestEnv.SERVER.url();
        SearchActivity search = openSearch();
        List<String> ten = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ten.add("词" + i);
        }
        // Ten saved keywords, from 词0 to 词9, fill the history to its limit before the searches.
        SharedPreferenceUtil.put(search, "SEARCHHISTORY", new Gson().toJson(ten));
        search = openSearch();
        EditText et = search.findViewById(R.id.et_search);
        for (String word : new String[]{"词3", "", "新词"}) {
            et.setText(word);
            et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // An empty keyword still opens a result screen with an empty "keyword" extra, even
            // though it is not saved.
            result(search, word);
        }
        List<String> saved = new Gson().fromJson(SharedPreferenceUtil.get(search, "SEARCHHISTORY", "").toString(),
                new TypeToken<List<String>>() { }.getType());
        // Worked case: "词3" is already present and stays in place, "" is skipped, and "新词" makes
        // 11 entries. The oldest, 词0, is dropped, leaving 词1 to 词9 followed by 新词.
        List<String> expected = new ArrayList<>(ten.subList(1, 10));
        expected.add("新词");
        assertEquals(expected, saved);
    }
}
