/*
 * Receives WeChat SDK callbacks for this app and offers static helpers that build share and login
 * requests. onCreate and onNewIntent hand the incoming intent to the shared MyApplication.sApi,
 * which calls back onReq or onResp on this activity. For a granted login, onResp passes the auth
 * code to aliLogin. aliLogin asks the app server for a token, stores it in preferences and Config,
 * and opens the next screen. Every other response just closes the activity. The static helpers
 * take an IWXAPI, which initWeiXin creates and registers for an app id.
 */
package com.brilario.meiji.wxapi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brilario.meiji.MainActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.MyApplication;
import com.brilario.meiji.net.ApiService;
import com.brilario.meiji.net.ApiStore;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.ui.login.BangActivity;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.utils.SharedPreferenceUtil;
import com.brilario.meiji.utils.SharedPrefsUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Edge length, in pixels, of the square thumbnail built for picture shares; the image is
     * scaled to 150 by 150 whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the SDK data in the launch intent and calls onReq or onResp on this
        // activity.
        MyApplication.sApi.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.e("ssss-------onNewIntent");
        // Stores the new intent so that later getIntent calls return it and not the one that first
        // launched the activity.
        setIntent(intent);
        MyApplication.sApi.handleIntent(intent, this);
    }

    /**
     * @param wx_message 要分享的图片
     * @param type       微信分享场景：0 分享给好友，1 分享到朋友圈
     */
    public static void sharePicture(Bitmap wx_message, int type, IWXAPI iwxapi, String title, String text) {

        WXImageObject imgObj = new WXImageObject(wx_message);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is made before the source bitmap is recycled on the next line, so callers
        // must not use the bitmap they passed in after this call.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(wx_message, THUMB_SIZE, THUMB_SIZE, true);
        wx_message.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // The scene is passed through as given: 0 sends to a chat and 1 to the timeline, as the
        // parameter doc states.
        req.scene = type ;
        iwxapi.sendReq(req);
    }

    public static void shareurl(String url, int type, IWXAPI iwxapi, String title, String text) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unlike the other helpers, the transaction is a bare timestamp with no type prefix.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Any value other than WXSceneSession falls back to the timeline scene.
        req.scene = type == SendMessageToWX.Req.WXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        iwxapi.sendReq(req);

    }


    public static void shareMiniProgram(Bitmap wx_miniprogram, String id, IWXAPI iwxapi, String title, String text) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE; // 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINIPROGRAM_USERNAME";     // 填写微信小程序在微信公众平台上申请的原始id
        // The id is appended without encoding; id "42" gives "/packageA/Mall/detail/detail?id=42".
        miniProgramObj.path = "/packageA/Mall/detail/detail"+"?id="+id;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = text;               // 小程序消息desc
        // The passed bitmap is used as the thumbnail directly, with no scaling.
        msg.thumbData = Util.bmpToByteArray(wx_miniprogram, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // The scene is always a chat session, whatever the caller wants.
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话
        iwxapi.sendReq(req);

    }

    public static IWXAPI initWeiXin(Context mContext, String app_id) {
        // An empty app id only shows a toast; the API is still created and registered with it.
        if (TextUtils.isEmpty(app_id)) {
            Toast.makeText(mContext.getApplicationContext(), "app_id 不能为空", Toast.LENGTH_SHORT).show();
        }

        // The third argument asks the SDK to check the app signature.
        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(mContext, app_id, true);
        mIWXAPI.registerApp(app_id);

        return mIWXAPI;
    }

    public static void loginWeixin(Context mContext, IWXAPI mIWXAPI) {
        //发送授权登录信息
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The timestamp makes the state differ on each login request, for example "app_wechat"
        // followed by the current milliseconds.
        req.state = "app_wechat"+System.currentTimeMillis();
        mIWXAPI.sendReq(req);
    }



    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        // Incoming requests from WeChat are only logged; nothing is answered or shown.
        DebugLog.e("ssss--1-req");
        req.getType();
    }


    @Override
    public void onResp(BaseResp baseResp) {
        DebugLog.e("WXPayEntryActivity onResp===getType==" + baseResp.getType());
        //判断当前是否为授权登录的回调
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:  //用户拒绝授权
                    Toast.makeText(WXEntryActivity.this, "拒绝授权", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消
                    Toast.makeText(WXEntryActivity.this, "取消登录", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:  //用户同意
                    SendAuth.Resp newResp = ((SendAuth.Resp) baseResp);
                    String code = newResp.code;
                    DebugLog.e("WXPayEntryActivity onResp===" + code);
                    // The activity stays open here; aliLogin closes it once the server answers or
                    // the request fails.
                    aliLogin("0",code);

                    break;
                default: //其他错误（发送失败、不支持等）
                    finish();
                    break;
            }

        } else {
            // Non-login responses, such as share results, close the screen with no message.
            DebugLog.e("WXPayEntryActivity onResp===finish");

            finish();
        }
    }

    /**
     * The request runs on the io thread and the result arrives on the main thread. Code "200"
     * saves the token and opens MainActivity. Code "0" opens BangActivity. Any other code shows
     * the server message, and an error a fixed one; both close the screen.
     */
    private void aliLogin(String type, String code) {
        DebugLog.e("2result请求code===" + code);
        // Shows the raw auth code to the user as a long toast before the request starts.
        Toast.makeText(this, code, Toast.LENGTH_LONG).show();
        ApiStore.createApi(ApiService.class).aliLogin(type, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> cateBean) {
                        DebugLog.e("aliLoginonResp===" + cateBean);
                        if (cateBean.getCode().equals("200")) {
                            // The token is kept in three forms: raw under "TOKEN", raw in
                            // Config.token, and prefixed in Config.TOKEN and "token"; data "abc"
                            // becomes "Bearer abc".
                            SharedPreferenceUtil.put(WXEntryActivity.this, "TOKEN", cateBean.getData().toString());

                            Config.token = cateBean.getData().toString();
                            Config.TOKEN = "Bearer " + cateBean.getData().toString();

                            SharedPrefsUtil.saveParam("token", Config.TOKEN);

                            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            // Reads the top activity and activity count of the top running task;
                            // these values are only logged.
                            ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
                            //获取当前运行的activity
                            String shortClassName = info.topActivity.getClassName();
                            //获取当前任务中的activity数量
                            int numActivities = info.numActivities;

                            DebugLog.e("1aliLoginonResp===" + numActivities);
                            DebugLog.e("2aliLoginonResp===" + shortClassName);
                            // Both lookups below only feed logs, and any exception, such as a
                            // short task list, is swallowed so the login flow goes on.
                            try {
                                //获取第二个运行任务的栈顶activity
                                String shortClassName3 = manager.getRunningTasks(0).get(1).topActivity.getClassName();
                                DebugLog.e("3aliLoginonResp===" + shortClassName3);
                            } catch (Exception e) {

                            }

                            try {
                                //获取第一个运行任务的栈顶activity
                                String shortClassName4 = manager.getRunningTasks(0).get(0).topActivity.getClassName();
                                DebugLog.e("4aliLoginonResp===" + shortClassName4);
                            } catch (Exception e) {

                            }


                            DebugLog.e("00aliLoginonResp===" + cateBean);

                            // MainActivity is started before this screen finishes, so the user
                            // lands there after login.
                            Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();

                        } else if (cateBean.getCode().equals("0")) {
                            Intent intent = new Intent(WXEntryActivity.this, BangActivity.class);
                            intent.putExtra("phone","");
                            // The server's data field is passed on as "key", with an empty phone,
                            // for BangActivity to use.
                            intent.putExtra("key",cateBean.getData());
                            startActivity(intent);
                            finish();
                        }else{
                            Toast.makeText(WXEntryActivity.this, cateBean.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.e("onError===" + e.getMessage());
                        DebugLog.e("2onError===" + e.toString());
                        Toast.makeText(WXEntryActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onGetAccessToken(String code) {
        DebugLog.e("2result请求code===" + code);
        Toast.makeText(this, code, Toast.LENGTH_LONG).show();
        // Sends the auth code with the grant type "authorization_code"; the raw response string
        // and any error are only logged.
        ApiStore.createApi(ApiService.class).access_token(code, "YOUR_WEIXIN_APP_SECRET", "YOUR_WEIXIN_APP_ID", "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override

                    public void onNext(String cateBean) {
                        DebugLog.e("aliLoginonResp===" + cateBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.e("onError===" + e.getMessage());
                        DebugLog.e("2onError===" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Prefixes the current milliseconds with the type; "img" at 123456 ms gives "img123456", and a
     * null type gives "123456".
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
