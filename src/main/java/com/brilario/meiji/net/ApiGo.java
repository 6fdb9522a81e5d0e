/*
 * Subscribes a request Observable so its work runs on the RxJava io scheduler while onResponse
 * receives results on the Android main thread, which lets callbacks touch views.
 */
package com.brilario.meiji.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 发起请求：io 线程请求，主线程回调
 */
public class ApiGo {

    public static <T> void api(Observable<T> observable, OnResponse<T> onResponse) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResponse);
    }
}
