/*
 * Receives WeChat SDK callbacks through the shared MyApplication.sApi and offers a static helper
 * that starts a WeChat login. loginWeixin first checks that the WeChat client is installed, then
 * sends an auth request with a fixed state. onResp reads the auth code only when the user agrees.
 * No other response is acted on, and the activity does not finish itself.
 */
package com.brilario.meiji.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.brilario.meiji.base.MyApplication;

public class WXEntryActivity2 extends Activity implements IWXAPIEventHandler {
    private Gson mGson;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.sApi.handleIntent(getIntent(), this);
        mGson=new Gson();

    }

    public static void loginWeixin(Context mContext , IWXAPI mIWXAPI) {
        // Without the WeChat client no request is sent; the user only sees a toast.
        if (!mIWXAPI.isWXAppInstalled()) {
            Toast.makeText(mContext.getApplicationContext(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        //发送授权登录信息
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is the same on every request, unlike the timestamped state in WXEntryActivity.
        req.state = "app_wechat";
        mIWXAPI.sendReq(req);
    }


    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        req.getType();
    }


    @Override
    public void onResp(BaseResp baseResp) {
        // Any other error code is ignored, and the activity stays open.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {  //用户同意
            SendAuth.Resp newResp = ((SendAuth.Resp) baseResp);
            String code = newResp.code;
        }
    }

    private static final String WEIXIN_ACCESS_TOKEN_KEY = "wx_access_token_key";
    private static final String WEIXIN_REFRESH_TOKEN_KEY = "wx_refresh_token_key";
    private static final String WEIXIN_OPENID_KEY = "wx_openid_key";


}
