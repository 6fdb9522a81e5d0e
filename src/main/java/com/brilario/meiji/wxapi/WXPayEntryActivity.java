/*
 * Handles WeChat payment callbacks. onCreate builds and registers its own IWXAPI. onCreate and
 * onNewIntent both feed the intent to it, and they close the activity when handleIntent returns
 * false. A payment response shows a toast, and a successful one sets the static PAYSTATUS to 2.
 * Every response is then wrapped in WXUtil.Response and broadcast within the app before the
 * activity finishes.
 */
package com.brilario.meiji.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brilario.meiji.utils.DebugLog;

//微信支付的回调Activity
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    /**
     * Static, so other screens can read it; it is set to 2 on a successful payment and never reset
     * in this class.
     */
    public static int PAYSTATUS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WEIXIN_APP_ID");
        // handleIntent returning false closes the screen, but an exception is only printed and the
        // activity stays open.
        try {
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    /*微信*/
    @Override
    public void onReq(BaseReq req) {
        DebugLog.d("WXPayEntryActivity onReq " + req.openId + " " + req.transaction);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        DebugLog.d("WXPayEntryActivity onResp " + baseResp.errStr + "    baseResp.getType()=" + baseResp.getType());

        //支付回调
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            DebugLog.e("my_vip_id===" + baseResp.errCode);
            // errCode 0 is a successful payment; any other code, including a user cancel, shows
            // the failure toast.
            if (baseResp.errCode == 0) {
                //支付成功
                PAYSTATUS = 2;
                Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }

        Intent intent = new Intent("action_wx_share_response");
        // setPackage limits the broadcast to receivers in this app; it goes out for every response
        // type, not only payments.
        intent.setPackage(getPackageName());
        WXUtil.Response response = new WXUtil.Response(baseResp);
        intent.putExtra("result", response);
        sendBroadcast(intent);

        finish();
    }
}
