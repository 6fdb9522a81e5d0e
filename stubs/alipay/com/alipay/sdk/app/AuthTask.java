// Stand-in for the Alipay SDK's AuthTask: the served SDK (the rest of it stays) cannot return under
// Robolectric, where neither the Alipay app nor its server exists (authV2 answers 4000 after its
// network calls fail). This plays the Alipay app's part: the account signed in on the phone
// authorises at once and the answer carries an auth code that stands for that account.
// Only the members the app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    /** The Alipay account signed in on the phone (a run or test may sign in another one). */
    public static String account = "2088000000000001";

    public AuthTask(Activity activity) {
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "success=true&result_code=200&auth_code=" + account
                + "&scope=kuaijie&user_id=" + account);
        return result;
    }
}
