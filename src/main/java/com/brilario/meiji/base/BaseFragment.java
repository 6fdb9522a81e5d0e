/*
 * Base for lazily loaded fragments, where a fragment's first load waits until its view exists and
 * it is marked visible. onCreateView inflates and binds the layout once and runs initView,
 * initDate and initListener in that order. setUserVisibleHint and the end of onCreateView both
 * lead into onVisible. onVisible calls lazyLoad the first time both the view and the visible hint
 * are in place, and refreshLoad on every later visible event. isLoaded and isCreateView carry that
 * state between the two entry points, so lazyLoad runs at most once per instance.
 */
package com.brilario.meiji.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilario.meiji.net.ApiService;
import com.brilario.meiji.net.ApiStore;

public abstract class BaseFragment extends Fragment {
    private String TAG = BaseFragment.class.getSimpleName();
    private View mRoot;
    //是否加载完成
    private boolean isLoaded;
    //布局是否已经被创建
    private boolean isCreateView;
    //当前fragment是否可见
    public boolean isVisible;

    protected abstract int getContentView();
    protected abstract void initView(View view);
    protected abstract void initDate();
    protected abstract void initListener();
    //只在加载第一次的时候调用
    protected abstract void lazyLoad();

    Unbinder unbinder;

    int layoutResId;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root view is cached, so a later view creation returns the same view without
        // repeating the init methods or lazyLoad.
        if (mRoot == null) {
            mRoot = inflater.inflate(getContentView(), container, false);
            isCreateView = true;
            unbinder = ButterKnife.bind(this, mRoot);
            initView(mRoot);
            initDate();
            initListener();
            // The visible hint can arrive before the view exists, and onVisible then skips
            // lazyLoad because isCreateView is false; this replays the check once the view is
            // ready.
            if (getUserVisibleHint()) onVisible();
        }

        return mRoot;
    }

//通过该方法，通知不可见
    protected void onInvisible()
    {
        isVisible = false;
    }
    //通过该方法，通知可见
    protected void onVisible()
    {
        isVisible = true;
        // Order matters: refreshLoad is tested before lazyLoad sets isLoaded, so the first visible
        // event loads without also refreshing.
        if (isLoaded)
        {
            refreshLoad();
        }
        if (!isLoaded && isCreateView && getUserVisibleHint())
        {
            isLoaded = true;
            lazyLoad();
        }
    }

    /**
     * Empty hook that runs on every visible event after the first load; subclasses override it to
     * reload.
     */
    protected void refreshLoad(){

    }

    /**
     * @param layoutManagerType 是 GridLayoutManager: 0 还是LinearLayoutManager: 1
     * @param orientation 垂直: 0 水平: 1
     * @param spanCount 网格布局 每一排显示的item的个数
     * **/
    public void setRv(RecyclerView rv, int layoutManagerType,int orientation,int spanCount){
        // Example: setRv(rv, 0, x, 3) gives a 3-column grid and ignores orientation. Any type
        // other than 0 gives a linear list, vertical for orientation 0 and horizontal for any
        // other value.
        if(layoutManagerType==0){
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
            rv.setLayoutManager(gridLayoutManager);
        }else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            if(orientation==0){
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            }else {
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            }

            rv.setLayoutManager(linearLayoutManager);
        }
    }


    /**
     * Builds the service through ApiStore on each call; nothing is stored here.
     */
    public ApiService Api(){
        return ApiStore.createApi(ApiService.class);
    }

    private Toast toast;

    //short toast
    protected void showToast(String msg){
        // Returns without showing anything when the fragment has no activity, since there is no
        // context for the toast.
        if(getActivity()==null) return;
        // One Toast is kept and its text replaced, so repeated calls reuse it instead of creating
        // a new toast each time.
        if(toast==null){
            toast = Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT);
        }else {
            toast.setText(msg);
        }
        toast.show();
    }

    //启动 activity 不传值;
    public void startActivitys(Class<?> cls){
        super.startActivity(new Intent(getActivity(),cls));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

}
