/*
 * Builds one Retrofit instance on first use, with an OkHttp client, scalar and Gson converters and
 * an RxJava 2 call adapter, and hands out service proxies from it. Config.BASE_IP is read only at
 * that first build, so later changes to it have no effect.
 */
package com.brilario.meiji.net;

import com.brilario.meiji.base.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 实例，所有接口都走 Config.BASE_IP
 */
public class ApiStore {

    private static Retrofit retrofit;

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            // Retrofit rejects a base URL whose path lacks a trailing slash, so one is appended;
            // for example, a value ending in /api becomes /api/.
            String baseUrl = Config.BASE_IP.endsWith("/") ? Config.BASE_IP : Config.BASE_IP + "/";
            // Converters are tried in order, so Scalars takes String and primitive bodies as plain
            // text before Gson would parse them as JSON.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    //String 返回值和 String 类型的 Part 用 Scalars 转换
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static <T> T createApi(Class<T> service) {
        return getRetrofit().create(service);
    }
}
