package com.brilario.meiji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brilario.meiji.ui.login.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the phone's part and no more. Starts the backend replacement, opens the
 * launcher activity, taps through as a user would and prints each screen it reaches.
 * Run with the README's start command; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("server: " + TestEnv.SERVER.url());
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        print(launch);
        launch.findViewById(R.id.tv_mashang).performClick();
        Intent next = shadowOf(launch).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestEnv.waitUntil(() -> TestEnv.texts(main).size() > 6);
        print(main);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : TestEnv.texts(activity)) {
            System.out.println("   " + text);
        }
    }
}
