/*
 * Base RxJava observer for API calls: subclasses override onNext to handle results, and every
 * error is shown as a short toast and logged.
 */
package com.brilario.meiji.net;

import android.util.Log;
import android.widget.Toast;

import com.brilario.meiji.base.MyApplication;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求接口响应封装
 * */
public abstract class OnResponse<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T body) {

    }

    @Override
    public void onError(Throwable t) {
        // Toast needs a thread with a Looper, so errors must reach this observer on such a thread.
        Toast.makeText(MyApplication.context, t.getMessage(), Toast.LENGTH_SHORT).show();
        Log.e("OnResponse[onError]","Retrofit Throwable:"+t.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
