/*
 * Base fragment that builds its view from the BaseViewInterface hooks. onCreateView stores the
 * host activity as mContext and sets bundle to the arguments, or to an empty Bundle when there are
 * none. It inflates getLayoutId() and calls initView only once, but binds ButterKnife and runs
 * initEvent on every call. Later calls reuse the cached rootView. The helpers for starting
 * activities, toasts and the loading dialog use mContext, so they need onCreateView to have run
 * first. One XPopup loading dialog is created lazily and reused across show and dismiss calls.
 */
package com.brilario.meiji.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.brilario.meiji.net.ApiGo;
import com.brilario.meiji.net.ApiService;
import com.brilario.meiji.net.ApiStore;
import com.brilario.meiji.net.OnResponse;

import io.reactivex.Observable;

public abstract class BaseFragment2 extends Fragment implements BaseViewInterface {
    protected Context mContext;
    protected View rootView;
    protected BasePopupView popupView;
    protected Bundle bundle;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        bundle = getArguments();
        // With an empty Bundle here, subclasses can read from bundle without a null check.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);

            initView(savedInstanceState);
        } else {
            // A cached view can still sit in the parent from an earlier creation. A view that
            // already has a parent cannot be added to another one, so it is detached here first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != container && parent != null) {
                parent.removeView(rootView);
            }
            // Bindings are renewed on each creation, so initEvent sees freshly bound fields even
            // though initView ran only the first time.
            unbinder = ButterKnife.bind(this, rootView);
        }
        initEvent();
        return rootView;
    }

  

    /**
     * The return type is inferred from the caller's assignment, so asking for the wrong widget
     * type fails there with a ClassCastException.
     */
    public <T extends View> T getViewById(int viewId) {
        return rootView.findViewById(viewId);
    }

    protected ApiService api() {
        return ApiStore.createApi(ApiService.class);
    }

    /**
     * Nothing is subscribed here; the observable and callback go to ApiGo.api as given.
     */
    protected <T> void apiGo(Observable<T> apiObservable, OnResponse<T> onResponse) {
        ApiGo.api(apiObservable, onResponse);
    }

    /**
     * 跳转Activity
     * @param cls
     */
    public void goActivity(Class<?> cls) {
        // Delegates with a null bundle, which adds no extras.
        goActivity(cls, null);
    }

    /**
     * 跳转Activity，并携带Bundle数据
     * @param cls
     * @param bundle
     */
    public void goActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 跳转Activity，带回调
     * @param cls
     * @param requestCode
     */
    public void goActivityForResult(Class<?> cls, int requestCode) {
        goActivityForResult(cls, null, requestCode);
    }

    /**
     * 跳转Activity，并携带Bundle数据，带回调
     * @param cls
     * @param bundle
     * @param requestCode
     */
    public void goActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result returns to this fragment's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }

    protected void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    protected void showServerErrorToast() {
        Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    protected void showLoadingDialog() {
        showLoadingDialog("");
    }

    protected void showLoadingDialog(String msg) {
        // Only the first call builds the dialog, and its message is fixed then; later calls show
        // the existing popup and do not apply their msg argument.
        if (popupView == null) {
            // Back presses and outside taps are turned off, so the dialog is closed through the
            // dismiss methods below.
            popupView = new XPopup.Builder(mContext)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading(msg)
                    .show();
        }else {
            popupView.show();
        }
    }

    protected void dismissLoadingDialog() {
        // Each dismiss variant does nothing until showLoadingDialog has created the popup.
        if(popupView != null) {
            popupView.smartDismiss();
        }
    }

    protected void dismissLoadingDialog(long delay) {
        if(popupView != null) {
            popupView.delayDismiss(delay);
        }
    }

    protected void dismissLoadingDialog(Runnable doAfterDismiss) {
        if(popupView != null) {
            // Waits the popup's own animation duration, then dismisses it and runs doAfterDismiss.
            popupView.delayDismissWith(popupView.getAnimationDuration(), doAfterDismiss);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
