package com.brilario.meiji.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** The start: the first run's enter button opens the main screen, whose home page the server fills. */
    @Test
    public void firstRunOpensMainWithHomeFromServer() {
        TestEnv.SERVER.url();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.tv_mashang).performClick();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView place = main.findViewById(R.id.tv_place);
        TestEnv.waitUntil(() -> TestEnv.texts(main).contains("水漾精华") && place.getText().length() > 0);
        assertEquals("杭州市", place.getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tv_weather)).getText().toString().endsWith("℃"));
    }
}
