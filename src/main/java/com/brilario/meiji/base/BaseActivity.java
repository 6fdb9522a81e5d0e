/*
 * Base for the app's activities: onCreate runs a fixed sequence, and subclasses fill in the hooks.
 * It pushes the activity onto ActivityStackManager, calls onBeforeSetContentView, sets the
 * getLayoutId layout, styles the status bar and binds views with ButterKnife. It then copies the
 * intent extras into bundle and calls initView and initEvent in that order, so bound fields and a
 * non-null bundle are ready in both. It also provides service creation through ApiStore, RxJava
 * thread switching, navigation helpers, toasts and one reused loading popup. onDestroy releases
 * the bindings.
 */
package com.brilario.meiji.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.brilario.meiji.net.ApiGo;
import com.brilario.meiji.net.ApiService;
import com.brilario.meiji.net.ApiStore;
import com.brilario.meiji.net.OnResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述: activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseViewInterface {

    /**
     * Takes the runtime subclass name, so each activity logs under its own tag.
     */
    final String TAG = getClass().getSimpleName();
    protected Context mContext;                                     //上下文
    /**
     * Created by the first showLoadingDialog call and reused afterwards.
     */
    protected BasePopupView popupView;                              //加载框
    protected Bundle bundle;                                        //bundle对象
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化上下文
        mContext = this;
        ActivityStackManager.getActivityStackManager().pushActivity(this);
        //设置布局前的回调，子类可按需重写
        onBeforeSetContentView();

        //初始化布局
        setContentView(getLayoutId());

        Log.e(TAG, "--->OnCreate");

        // These calls come after setContentView, and so does ButterKnife.bind below, which can
        // only find the layout's ids once the content is set.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        //初始化ButterKnife
        unbinder = ButterKnife.bind(this);
        //接受bundle对象
        bundle = getIntent().getExtras();
        // A launch without extras gets an empty Bundle, so subclasses read bundle without null
        // checks.
        if (bundle == null)
            bundle = new Bundle();
        //初始化view
        initView(savedInstanceState);
        //初始化事件
        initEvent();
    }


    protected <T> T api(Class<T> service) {
        return ApiStore.createApi(service);
    }

    /**
     * Shortcut for api(ApiService.class).
     */
    public ApiService api() {
        return ApiStore.createApi(ApiService.class);
    }

    /**
     * Only sets the threads: the work runs on the io scheduler and results arrive on the main
     * thread. The caller must still subscribe.
     */
    protected <T> Observable<T> getApi(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subscription and result handling are done by ApiGo.
     */
    protected <T> void apiGo(Observable<T> observable, OnResponse<T> onResponse) {
        ApiGo.api(observable, onResponse);
    }

    /**
     * 跳转页面
     *
     * @param clazz 跳转到的activity
     */
    public void goActivity(Class<?> clazz) {
        goActivity(clazz, null);
    }

    /**
     * 跳转页面
     *
     * @param clazz  跳转到的activity
     * @param bundle bundle数据
     */
    public void goActivity(Class<?> clazz, Bundle bundle) {
        // A null bundle starts the activity without extras.
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * startActivityForResult 跳转
     *
     * @param clazz 跳转页面
     * @param requestCode 请求码
     */
    public void goActivityForResult(Class<?> clazz, int requestCode) {
        goActivityForResult(clazz, null, requestCode);
    }

    /**
     * startActivityForResult跳转
     *
     * @param clazz  跳转页面
     * @param bundle 参数
     * @param requestCode 请求码
     */
    public void goActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        // requestCode comes back in onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 描述: 展示Toast
     * 参数: 展示信息
     */
    protected void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 描述: 服务器出错Toast
     */
    protected void showServerErrorToast() {
        Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 描述:展示加载框
     */
    protected void showLoadingDialog() {
        // Shows the popup with an empty message.
        showLoadingDialog("");
    }

    /**
     * 描述:展示加载框
     * 参数:  String strInfo----加载框信息
     */
    protected void showLoadingDialog(String strInfo) {
        // The text and dismiss options apply only when the popup is first built. Later calls reuse
        // it, so after showLoadingDialog("A") a call to showLoadingDialog("B") still shows the
        // popup built with "A".
        if (popupView == null) {
            popupView = new XPopup.Builder(mContext)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading(strInfo).show();
        } else {
            popupView.show();
        }
    }


    /**
     * 描述:取消加载框
     */
    protected void dismissLoadingDialog() {
        // Does nothing if no loading popup has been shown yet.
        if (popupView != null)
            popupView.smartDismiss();
    }

    /**
     * 描述:取消加载框
     * 参数: delayMills----毫秒
     */
    protected void dismissLoadingDialog(long delayMills) {
        if (popupView != null)
            popupView.delayDismiss(delayMills);
    }

    /**
     * 描述:取消加载框
     * 参数: Runnable runnable
     */
    protected void dismissLoadingDialog(Runnable runnable) {
        // Waits for the popup's animation duration, then dismisses it and runs the runnable. If
        // the popup was never created, the runnable is not run.
        if (popupView != null)
            popupView.delayDismissWith(popupView.getAnimationDuration(), runnable);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate. A second call would throw from the binding's
        // unbind.
        unbinder.unbind();
    }

    /**
     * Runs before setContentView. It does nothing unless a subclass overrides it.
     */
    protected void onBeforeSetContentView() {
    }

}
