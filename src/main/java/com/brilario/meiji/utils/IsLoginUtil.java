/*
 * Lets callers guard actions behind a login token: isLogin returns true when Config.TOKEN is
 * non-empty, otherwise prompts, opens LoginActivity and returns false.
 */
package com.brilario.meiji.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.brilario.meiji.base.Config;
import com.brilario.meiji.ui.login.LoginActivity;

/**
 * 登录判断：未登录时提示并打开登录页
 */
public class IsLoginUtil {

    public static boolean isLogin(Context context) {
        if (!TextUtils.isEmpty(Config.TOKEN)) {
            return true;
        }
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }
}
