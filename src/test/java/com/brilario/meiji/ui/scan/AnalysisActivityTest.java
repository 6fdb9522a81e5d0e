/*
 * Robolectric tests for the screen that tags a camera shot and uploads it for analysis. shot()
 * writes the given bytes into the public Pictures folder and builds the intent that ScanActivity
 * would send, with a FileProvider uri and the raw path. open() starts the screen and drains the
 * looper so that the tag dialog is showing. analyse() ticks tags by row position, confirms, and
 * waits for the ReportActivity intent carrying the server's analysis. get() then queries the test
 * server directly to check what was stored.
 */
package com.brilario.meiji.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.ui.login.LoginActivity;
import com.brilario.meiji.ui.report.ReportActivity;
import com.brilario.meiji.ui.scan.bean.PostFace;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AnalysisActivityTest {

    /** The intent ScanActivity sends after the camera wrote the photo (the bytes stand for the shot). */
    static Intent shot(byte[] jpeg) throws Exception {
        // The Pictures folder may not exist yet in Robolectric's storage. mkdirs() creates it and
        // simply returns false when it is already there.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // createTempFile picks a unique JPEG_….jpg name, so repeated shots in one test never
        // overwrite each other.
        File photo = File.createTempFile("JPEG_", ".jpg", dir);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg);
        }
        // The authority has to match the app's declared provider. getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        return new Intent(RuntimeEnvironment.getApplication(), AnalysisActivity.class)
                .putExtra("uri", FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.brilario.meiji.provider", photo))
                .putExtra("url", photo.getPath());
    }

    /** A noisy JPEG larger than Luban's 100 KB threshold, as a phone's camera gives. */
    static byte[] bigJpeg() throws Exception {
        // The image is 600×800 with an independent random colour per pixel. Noise like this
        // compresses poorly as JPEG, which keeps the file large.
        BufferedImage img = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        // The fixed seed 9 makes the image and its size the same on every run.
        Random random = new Random(9);
        for (int y = 0; y < 800; y++) {
            for (int x = 0; x < 600; x++) {
                img.setRGB(x, y, random.nextInt());
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    static JsonObject get(String path) throws Exception {
        // The request carries the raw token in the Authorization header. The whole response body
        // is parsed as one JSON object.
        HttpURLConnection c = (HttpURLConnection) new URL(TestEnv.SERVER.url() + path).openConnection();
        c.setRequestProperty("Authorization", Config.TOKEN);
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static AnalysisActivity open(Intent shot) {
        AnalysisActivity activity = Robolectric.buildActivity(AnalysisActivity.class, shot).setup().get();
        // The tag dialog is shown through posted work, so the looper is drained before tests look
        // it up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks tags, confirms, and waits for the report the server's analysis opens. */
    static PostFace analyse(AnalysisActivity activity, int... tags) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rv = dialog.findViewById(R.id.rv);
        for (int tag : tags) {
            // Tags are picked by child index among the laid-out rows. An index past the visible
            // rows would give null.
            rv.getChildAt(tag).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The upload and analysis finish off the test thread. peekNextStartedActivity() checks
        // without consuming, and getNextStartedActivity() then takes the intent.
        TestEnv.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // Opening the report also finishes the analysis screen.
        assertTrue(activity.isFinishing());
        return (PostFace) report.getSerializableExtra("result");
    }

    /** Two shots: tags picked in the dialog, the big one compressed, each analysed from its bytes and kept by the server. */
    @Test
    public void tagsUploadAndAnalysisOpenTheReport() throws Exception {
        TestEnv.logIn();
        byte[] big = bigJpeg();
        AnalysisActivity first = open(shot(big));
        // findViewById returns the first match in the list, so this is the text of the first tag
        // row.
        assertEquals("妆后", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.rv)
                .findViewById(R.id.tv_buy)).getText().toString());
        // Ticking rows 1 and 5 yields the comma-joined tags "素颜,熬夜".
        PostFace one = analyse(first, 1, 5);
        assertEquals("素颜,熬夜", one.getTags());
        // The area uploaded is whatever the scan stored in the static ScanActivity.AREA.
        assertEquals(ScanActivity.AREA, one.getArea());

        JsonObject kept = get("/api/member/face/detail/" + one.getId()).getAsJsonObject("data");
        assertEquals("素颜,熬夜", kept.get("tags").getAsString());
        String file = kept.getAsJsonObject("memberDetectType").get("filename").getAsString();
        try (InputStream in = new URL(Config.BASE_IP_IMAGE + file).openStream()) {
            byte[] uploaded = in.readAllBytes();
            // The bytes the server received are smaller than the original noisy JPEG, which shows
            // the file was compressed before upload.
            assertTrue(uploaded.length > 0 && uploaded.length < big.length);
        }

        // No rows are ticked, so the analysis carries an empty tags string.
        PostFace two = analyse(open(shot("another face".getBytes(StandardCharsets.UTF_8))));
        assertEquals("", two.getTags());
        assertNotEquals(one.getId(), two.getId());
        Gson gson = new Gson();
        // Different photo bytes give a different analysis, compared through their Gson
        // serialisations.
        assertNotEquals(gson.toJson(one.getMemberDetectType()), gson.toJson(two.getMemberDetectType()));
    }

    /** The tag dialog: logged out, confirming asks for login and keeps the dialog; refusing closes it and uploads nothing. */
    @Test
    public void dialogNeedsLoginAndRefusalUploadsNothing() throws Exception {
        TestEnv.SERVER.url();
        // The token is cleared, so confirming is expected to ask for login instead of uploading.
        Config.TOKEN = "";
        AnalysisActivity activity = open(shot(new byte[]{1, 2, 3}));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The dialog is still showing after the login prompt, so the user can confirm again after
        // logging in.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel closes the dialog but leaves the screen open, and it starts nothing.
        assertTrue(!dialog.isShowing() && !activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The server fails the upload: the wait ends with a message and the screen stays. */
    @Test
    public void failedUploadSaysSoAndStays() throws Exception {
        TestEnv.logIn();
        AnalysisActivity activity = open(shot(new byte[]{1, 2, 3}));
        // The failure is armed before confirming, so the next request to the upload path fails.
        TestEnv.SERVER.failNext("/api/member/face");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The failure toast arrives asynchronously, and afterwards the screen neither finishes nor
        // opens a report.
        TestEnv.waitUntil(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
