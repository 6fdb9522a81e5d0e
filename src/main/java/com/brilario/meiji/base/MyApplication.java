/*
 * Stores the application context and the WeChat open SDK handle returned by
 * WXEntryActivity.initWeiXin in static fields when the process starts. Both stay null until
 * onCreate has run.
 */
package com.brilario.meiji.base;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.brilario.meiji.wxapi.WXEntryActivity;

public class MyApplication extends Application {
    /**
     * 微信开放平台 AppID
     */
    public static final String WX_APP_ID = "YOUR_WEIXIN_APP_ID";

    public static Context context;
    public static IWXAPI sApi;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        //注册微信
        sApi = WXEntryActivity.initWeiXin(this, WX_APP_ID);
    }
}
