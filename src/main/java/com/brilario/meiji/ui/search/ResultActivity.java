/*
 * Shows product search results for the keyword in the launching Intent's extras. initView sets up
 * a vertical list with transparent spacing and makes a tap open ProductDetailActivity for that
 * product. It then calls getProductlist, which asks esProductSearch for page pageNum on an io
 * thread and handles the reply on the main thread. A reply with code "200" fills the list, while
 * other codes and errors show a toast. The header's search text closes this screen, and the cart
 * button opens the cart after a login check.
 */
package com.brilario.meiji.ui.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.ItemDivider;
import com.brilario.meiji.base.OnItemRvClickListener;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.ui.search.adapter.ProductResultAdapter;
import com.brilario.meiji.ui.shop.MyShopCarActivity;
import com.brilario.meiji.ui.shop.ProductDetailActivity;
import com.brilario.meiji.ui.shop.bean.ProductListBean;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.utils.IsLoginUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ResultActivity extends BaseActivity {

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    private ProductResultAdapter adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new ProductResultAdapter(mContext);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // dp_12 in pixels, used for the gap between items and as extra space above the first and
        // below the last item, so the list is inset at both ends.
        int divider = (int) getResources().getDimension(R.dimen.dp_12);
        ItemDivider itemDivider = new ItemDivider(divider, Color.TRANSPARENT);
        itemDivider.setFirstItemMarginTop(divider);
        itemDivider.setLastItemMarginBottom(divider);
        rv.addItemDecoration(itemDivider);
        adapter.setOnItemClickListener(new OnItemRvClickListener<ProductListBean.RowsBean>() {
            @Override
            public void onItemClick(View view, int position, ProductListBean.RowsBean data) {
                Intent intent = new Intent(ResultActivity.this,ProductDetailActivity.class);
                // The id is read from the adapter's list at the tapped position, and prefixing ""
                // turns it into a String, so an id of 42 is sent as "42".
                intent.putExtra("id",""+adapter.getDataList().get(position).getId());
                startActivity(intent);
            }
        });

        getProductlist();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs the new keyword; the list is not reloaded from here.
        DebugLog.d("onNewIntent "+intent.getExtras().getString("keyword",""));
        DebugLog.d("onCreate "+bundle.getString("keyword",""));
    }

    @Override
    public int getLayoutId() {
        return  R.layout.activity_result;
    }

    /**
     * Page index sent with each request. It starts at 0 and rises by one after each non-empty
     * page, so 0 marks the first load, the one that replaces the list.
     */
    int pageNum = 0;
    @Override
    public void initEvent() {

    }

    @OnClick({R.id.tv_search, R.id.vg_shop_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Closes this screen and returns to the activity that started it.
                finish();
                break;
            case R.id.vg_shop_car:
                // The cart opens only when IsLoginUtil.isLogin returns true; otherwise nothing
                // more happens here.
                if (!IsLoginUtil.isLogin(this)){
                    return;
                }
                startActivity(new Intent(this, MyShopCarActivity.class));
                break;
        }
    }

    public void getProductlist() {
        // The launching Intent must carry extras; getExtras returns null when it has none, and the
        // getString calls below would then throw a NullPointerException.
        Bundle extras = getIntent().getExtras();

        DebugLog.e("keyword==="+extras.getString("keyword"));

        api().esProductSearch(Config.TOKEN, pageNum,extras.getString("keyword"))
                .subscribeOn(Schedulers.io())//在子线程中执行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ProductListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<ProductListBean> data) {
                        if (data.getCode().equals("200")) {
                            // On the first load (pageNum 0) old rows are cleared before adding.
                            // With 20 rows returned, the list then holds those 20 and pageNum
                            // becomes 1.
                            if (pageNum == 0) {
                                adapter.clearDataList();
                            }

                            // An empty page adds nothing and leaves pageNum unchanged, so a later
                            // call asks for the same page again.
                            if (data.getData().getRows().size()>0) {
                                pageNum++;
                                adapter.addDataList(data.getData().getRows());
                            }
                        }else{
                            // Any code other than "200" shows the server's message and leaves the
                            // list as it is.
                            Toast.makeText(ResultActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // An error shows its message and the list stays as it was.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ResultActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
