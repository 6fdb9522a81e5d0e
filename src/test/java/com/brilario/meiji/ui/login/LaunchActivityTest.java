/*
 * Checks LaunchActivity's two ways into MainActivity and the cases where it must open nothing. On
 * a first run the tv_mashang button is shown, and its click starts MainActivity; the test builds
 * that screen from the started intent and waits for home content and weather from the test server.
 * When SharedPrefs already hold FIRST and a token, the button is hidden, nothing starts until a
 * delay has passed, and the saved token is put back into Config.TOKEN. A brought-to-front launch
 * finishes at once, and a back press inside the delay leaves no pending start behind.
 */
package com.brilario.meiji.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** The start: the first run's enter button opens the main screen, whose home page the server fills. */
    @Test
    public void firstRunOpensMainWithHomeFromServer() {
        // The returned URL is dropped; the call is made only for what it does to the test server.
        TestEnv.SERVER.url();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // No FIRST preference was saved in this test, so the screen takes the first-run path and
        // shows the button.
        assertEquals(View.VISIBLE, launch.findViewById(R.id.tv_mashang).getVisibility());
        launch.findViewById(R.id.tv_mashang).performClick();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView place = main.findViewById(R.id.tv_place);
        TextView weather = main.findViewById(R.id.tv_weather);
        // The home page text and the weather arrive asynchronously, so the test waits for a
        // product name among the screen's texts and for a non-empty weather line.
        TestEnv.waitUntil(() -> TestEnv.texts(main).contains("水漾精华") && weather.getText().length() > 0);
        assertEquals("杭州市", place.getText().toString());
        assertTrue(weather.getText().toString().endsWith("℃"));
    }

    /** Later runs: no button, the main screen opens after the delay, with the saved token restored and used. */
    @Test
    public void laterRunRestoresSavedTokenAfterDelay() {
        // Logging in gives a token the server accepts, which is then saved where the launch screen
        // reads it.
        TestEnv.logIn();
        String saved = Config.TOKEN;
        // Clearing Config.TOKEN means the final equality can only hold if the launch screen
        // restored the token from the prefs.
        Config.TOKEN = "";
        // FIRST set to 1 marks a later run, which hides tv_mashang and schedules the start.
        SharedPrefsUtil.saveParam("FIRST", 1);
        SharedPrefsUtil.saveParam("token", saved);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(View.GONE, launch.findViewById(R.id.tv_mashang).getVisibility());
        // Nothing has started right after setup: the start is delayed rather than immediate.
        assertNull(shadowOf(launch).peekNextStartedActivity());
        TestEnv.waitUntil(launch::isFinishing);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(saved, Config.TOKEN);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The mine tab shows 美肌体验官 with the restored token, which shows the token is actually used
        // for requests.
        main.findViewById(R.id.main_rad2).performClick();
        TestEnv.waitUntil(() -> TestEnv.texts(main).contains("美肌体验官"));
    }

    /** Launched onto a task that is already running (brought to front), or left with back within the delay: no main screen opens. */
    @Test
    public void broughtToFrontOrLeftOpensNoMain() throws Exception {
        TestEnv.SERVER.url();
        SharedPrefsUtil.saveParam("FIRST", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        assertTrue(launch.isFinishing());
        ActivityController<LaunchActivity> left = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Back is pressed and then the activity is taken through pause, stop and destroy, as
        // leaving the app would.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // The sleep and the looper idle let any start scheduled by either screen run; the test
        // relies on 2.5 s being longer than the launch delay.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
