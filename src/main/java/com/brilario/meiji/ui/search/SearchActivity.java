/*
 * The search entry screen. initView fills two FlowLayouts with fixed tags and a RecyclerView with
 * past searches read from the SharedPreferences key "SEARCHHISTORY" as a JSON list of strings. It
 * also hooks up the EditText. The keyboard search action, a tag tap and a history tap each close
 * the keyboard and call goSearch. goSearch records the keyword, saves the history back as JSON and
 * opens ResultActivity with the keyword in bundle. The history list shows only while the field
 * holds text.
 */
package com.brilario.meiji.ui.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.OnItemRvClickListener;
import com.brilario.meiji.ui.search.adapter.SearchHistoryAdapter;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.utils.JsonBeans;
import com.brilario.meiji.utils.KeyBoardUtils;
import com.brilario.meiji.utils.SharedPreferenceUtil;
import com.brilario.meiji.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.flow_hot)
    FlowLayout flowHot;
    @BindView(R.id.flow_new)
    FlowLayout flowNew;
    @BindView(R.id.vg_search_tags)
    LinearLayout vgSearchTags;
    @BindView(R.id.rv)
    RecyclerView rv;
    private SearchHistoryAdapter adapter;

    /**
     * Past keywords, oldest first. It stays null when nothing is stored until the first non-empty
     * search. goSearch appends a keyword only if it is not already present and drops the oldest
     * when the size reaches 11.
     */
    List<String> mListHistory;

    @Override
    public void initView(Bundle savedInstanceState) {
        initFlowLayout();
        // initSearchList must run before the history load below, because that load adds entries to
        // the adapter it creates.
        initSearchList();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the history list, and any text shows it; the text itself is
                // not used to filter the list.
                if (s.toString().isEmpty()) {
                    rv.setVisibility(View.GONE);
                } else {
                    rv.setVisibility(View.VISIBLE);
                }

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    hintKbTwo();
                    goSearch(v.getText().toString());
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });

        // The empty default means no saved history; mListHistory then stays null, and goSearch
        // creates the list on first use.
        String spStr = SharedPreferenceUtil.get(this, "SEARCHHISTORY", "").toString();
        if (spStr!=null&&spStr.length()!=0) {
            mListHistory = JsonBeans.getJsonList(spStr, new TypeToken<List<String>>() {});
        }
        if (mListHistory!=null&&mListHistory.size()>0) {
            adapter.addDataList(mListHistory);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initEvent() {
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        hintKbTwo();
        finish();
    }

    private void initFlowLayout() {
        List<String> list = new ArrayList<>();
        list.add("没季报");
        list.add("更胜安平");
        list.add("洗颜专科 经验");

        // For each tag, FlowLayout asks getChildView for a new TextView and then passes the data
        // to onBindData. The data is cast to String, so the children lists must hold strings.
        FlowLayout.OnChildCreateBind supply = new FlowLayout.OnChildCreateBind() {
            @Override
            public View getChildView(int pos) {
                return getFlowTextView();
            }

            @Override
            public void onBindData(FlowLayout flowLayout, View child, int pos, Object data) {
                TextView textView = (TextView) child;
                textView.setText((String) data);
            }
        };

        // Tapping a tag searches for that tag's text, the same as typing it.
        FlowLayout.OnChildClickListener listener = new FlowLayout.OnChildClickListener() {
            @Override
            public void onChildClick(FlowLayout parent, View child, int pos, Object data) {
                hintKbTwo();
                goSearch((String) data);
            }
        };

        // Both layouts get the same list, supplier and listener, with dp_10 in pixels for both
        // spacing arguments.
        int divider = (int) getResources().getDimension(R.dimen.dp_10);
        flowHot.setDivider(divider, divider)
                .setChildren(list, supply)
                .setOnChildClickListener(listener);

        flowNew.setDivider(divider, divider)
                .setChildren(list, supply)
                .setOnChildClickListener(listener);
    }

    private TextView getFlowTextView() {
        TextView textView = new TextView(mContext);
        textView.setBackgroundResource(R.drawable.shape_bg_search_gray);
        textView.setTextSize(14);
        textView.setTextColor(mContext.getResources().getColor(R.color.text_black));
        // 24dp padding on the left and right and 8dp on the top and bottom, giving each tag a pill
        // shape around its text.
        textView.setPadding((int) getResources().getDimension(R.dimen.dp_24),
                (int) getResources().getDimension(R.dimen.dp_8),
                (int) getResources().getDimension(R.dimen.dp_24),
                (int) getResources().getDimension(R.dimen.dp_8));
        return textView;
    }

    private void initSearchList() {
        adapter = new SearchHistoryAdapter(mContext);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemRvClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String data) {
                hintKbTwo();
                goSearch(data);
            }
        });
    }

    /**
     * The keyword goes into bundle and ResultActivity opens even when it is empty, but history
     * changes only for non-empty text. For example, with history [a, b], searching "b" keeps the
     * list as it is, while searching "c" gives [a, b, c] and saves it.
     */
    private void goSearch(String data) {
        bundle.putString("keyword", data);
        if (data.length() > 0) {
            int flag = -1;
            if (mListHistory != null && mListHistory.size() > 0) {
                // The loop records the last matching index; only whether flag stays -1 matters.
                for (int i = 0; i < mListHistory.size(); i++) {
                    if (mListHistory.get(i).equals(data)) {
                        flag = i;
                    }
                }
                if (flag == -1) {
                    mListHistory.add(data);
                }
                if (mListHistory.size()==0) {
                    mListHistory.add(data);
                }
            }else{
                mListHistory = new ArrayList<>();
                mListHistory.add(data);
            }
            // 超过 10 条时去掉最早的一条，保留新搜索的词
            if (mListHistory.size()==11) {
                mListHistory.remove(0);
            }

            Gson gson = new Gson();
            // Serialised as a JSON array of strings, the same form initView reads back with
            // JsonBeans.
            String jsonStr = gson.toJson(mListHistory);

            DebugLog.e("hahiii==="+jsonStr);
            // Saved after every non-empty search, so the history survives a restart of the screen.
            SharedPreferenceUtil.put(this, "SEARCHHISTORY", jsonStr);
        }
        goActivity(ResultActivity.class, bundle);
    }

    public void hintKbTwo() {

        // Called before each search and before closing, so the soft keyboard tied to etSearch does
        // not stay open over the next screen.
        KeyBoardUtils.closeKeybord(etSearch, this);

    }


}
