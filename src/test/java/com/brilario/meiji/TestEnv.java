package com.brilario.meiji;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilario.meiji.base.Config;
import com.brilario.meiji.server.StubServer;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * One backend replacement per test JVM, set as the app's server before Config is first read;
 * the main looper is idled until a result shows, as a phone's would run.
 */
public final class TestEnv {
    public static final StubServer SERVER = StubServer.start(0);

    static {
        System.setProperty("meiji.server", SERVER.url());
    }

    private TestEnv() {
    }

    /**
     * Logs in as the seed's user by password, as the login screen does, and keeps the token as
     * the app keeps it (Config.TOKEN with the "Bearer " prefix), for jobs that begin logged in.
     */
    public static void logIn() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + "/api/login").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write("username=13800000000&password=meiji12345".getBytes(StandardCharsets.UTF_8));
            }
            String token = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("data").getAsString();
            Config.token = token;
            Config.TOKEN = "Bearer " + token;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A tap, then the main looper idles (ButterKnife re-arms its listener only then). */
    public static void click(View v) {
        assertTrue(v.performClick());
        waitUntil(() -> true);
    }

    /** Idles the main looper until done holds, or fails after ten seconds. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews of an activity, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
