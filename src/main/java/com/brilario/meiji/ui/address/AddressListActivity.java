/*
 * Shows the user's saved addresses in a swipeable list. The list is fetched again in every
 * onResume, so entries added or edited on other screens appear on return. A right swipe shows a
 * delete item that removes the address on the server and then reloads the list. Tapping a row
 * returns its id with RESULT_OK and closes the screen, while tapping a row's iv_image_y opens
 * ModifyAddressActivity with that address.
 */
package com.brilario.meiji.ui.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.ui.address.adapter.AddresslistAdapter;
import com.brilario.meiji.ui.shop.bean.AddressBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity {

    /**
     * This is the adapter's backing list; it is changed in place (clear and addAll) so the adapter
     * keeps the same reference, and adapter positions index into it directly.
     */
    List<AddressBean> mList = new ArrayList<>();
    AddresslistAdapter mAddresslistAdapter;
    @BindView(R.id.rv_evaluate)
    SwipeRecyclerView swipeRecyclerView;

    /**
     * Every row gets a single right-side item, sized by the dp_70 dimension and as tall as the
     * row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            rightMenu.addMenuItem(new SwipeMenuItem(AddressListActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu is closed before acting, and only the right direction triggers a delete;
            // the id is turned into a String for the request.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                deleteAddress(mList.get(position).getId() + "");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_address;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The adapter receives mList itself, so later changes to mList show up after a notify.
        mAddresslistAdapter = new AddresslistAdapter(R.layout.item_address_list, mList, this);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        swipeRecyclerView.setAdapter(mAddresslistAdapter);
        // mList is still empty at this point; rows arrive when addressList runs in onResume.
        mAddresslistAdapter.notifyDataSetChanged();
        mAddresslistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The chosen address id goes back to the caller under "addressId", and the screen
                // closes at once.
                intent.putExtra("addressId", mList.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mAddresslistAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_image_y) {
                    Intent intent = new Intent(AddressListActivity.this, ModifyAddressActivity.class);
                    // Passing the bean as an extra requires AddressBean to be Serializable or
                    // Parcelable.
                    intent.putExtra("data", mList.get(position));
                    startActivity(intent);
                }
            }
        });
    }


    @OnClick(R.id.tv_add_address)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_address:
                // No result is requested here; the new address shows up through the reload in
                // onResume.
                startActivity(new Intent(AddressListActivity.this, AddAddressActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs on first display as well as on each return, so the list always reflects the server.
        super.onResume();
        addressList();
    }

    /**
     * On code "200" the whole list is fetched again rather than removed locally, which keeps mList
     * positions in step with the server; otherwise the server message is shown.
     */
    public void deleteAddress(String addressId) {
        api().addressDelete(Config.TOKEN, addressId)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean.getCode().equals("200")) {
                            addressList();
                        } else {
                            Toast.makeText(AddressListActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(AddressListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void addressList() {
        api().addressList(Config.TOKEN)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<List<AddressBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<List<AddressBean>> baseBean) {

                        // Only a "200" reply replaces the contents; on any other code or on error
                        // the previous rows stay visible.
                        if (baseBean.getCode().equals("200")) {
                            mList.clear();
                            mList.addAll(baseBean.getData());
                            mAddresslistAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(AddressListActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(AddressListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
