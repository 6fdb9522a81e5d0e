/*
 * Splash screen that decides how to reach MainActivity. When the stored FIRST value is 0, it shows
 * tv_mashang, sets FIRST to 1 and waits for a tap. Otherwise it schedules a Timer that, after
 * WAIT_MILLIS, copies any saved token into Config.TOKEN, opens MainActivity and finishes. A launch
 * that only brings an existing task to the front finishes at once.
 */
package com.brilario.meiji.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.utils.SharedPrefsUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LaunchActivity extends BaseActivity {

    @BindView(R.id.tv_mashang)
    TextView tv_mashang;
    /**
     * Delay before the timed jump, in milliseconds: 2000 is two seconds.
     */
    int WAIT_MILLIS = 2000;
    Timer timer;
    @Override
    public int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // A nonzero masked flag means the task already existed and was only brought forward, so
        // this screen closes instead of running again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
            finish();
        }
    }

    @Override
    public void initEvent() {
        // initView 已关闭本页（任务被带到前台）时不再计时打开首页
        if (isFinishing()) return;
        String token = SharedPrefsUtil.getStringParam("token", "");
        int first = SharedPrefsUtil.getIntParam("FIRST");
        if (0 == first) {
            tv_mashang.setVisibility(View.VISIBLE);
            SharedPrefsUtil.saveParam("FIRST", 1);
        } else if (0 != first) {
            tv_mashang.setVisibility(View.GONE);
            // The task runs on the Timer's own thread after WAIT_MILLIS.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Both branches open MainActivity. Only a non-empty token is first put into
                    // Config.TOKEN, already in the "Bearer " form that BangActivity saves.
                    if (token.isEmpty()) {
                        goActivity(MainActivity.class);
                    } else {
                        Config.TOKEN = token;
                        goActivity(MainActivity.class);
                    }
                    finish();
                }
            }, WAIT_MILLIS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the delay (back) opens no main screen and ends the timer's thread.
        if (timer != null) timer.cancel();
    }

    @OnClick(R.id.tv_mashang)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mashang:
                goActivity(MainActivity.class);
                finish();
                break;
        }
    }
}
