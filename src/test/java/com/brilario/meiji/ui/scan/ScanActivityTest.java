/*
 * Robolectric tests for the face-scan screens that guide distance with spoken prompts and then
 * take the photo. phone() grants the permissions and registers the three raw prompt sounds with
 * ShadowMediaPlayer so that they can be prepared. openCamera() fires the surface callbacks that
 * open the camera and reads the app's face listener by reflection. face() builds a detected face
 * of a given width, which the tests feed to that listener, then checking which prompt plays,
 * whether a countdown or an immediate shot follows, and what intent AnalysisActivity receives.
 */
package com.brilario.meiji.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /** The phone's part: the permissions asked for granted (a recent Android leaves legacy storage denied), the prompt sounds playable. */
    static void phone() {
        TestEnv.SERVER.url();
        Application app = RuntimeEnvironment.getApplication();
        // Legacy storage permissions are not granted here, so the photo path must work with camera
        // and MANAGE_EXTERNAL_STORAGE alone.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        for (int raw : new int[]{R.raw.jinyidian, R.raw.yuanyidian, R.raw.juliheshi2}) {
            // ShadowMediaPlayer only prepares sources it knows about. Each raw resource's
            // android.resource URI is registered with a 1000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /** The camera's part: the surface comes up; faces are then reported through the listener the app set on the camera. */
    static Camera.FaceDetectionListener openCamera(Activity scan) {
        SurfaceView surfaceView = scan.findViewById(R.id.surfaceView);
        // Calling surfaceCreated on every registered callback stands in for the surface appearing,
        // which is what makes the screen open its camera.
        for (SurfaceHolder.Callback c : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surfaceView.getHolder());
        }
        // Both names are read reflectively, so renaming mCamera, or a change in the Camera
        // shadow's mFaceListener field, breaks this helper.
        return ReflectionHelpers.getField((Camera) ReflectionHelpers.getField(scan, "mCamera"), "mFaceListener");
    }

    static Camera.Face[] face(int width) {
        Camera.Face face = new Camera.Face();
        // The square is centred on the origin of the camera's face coordinates. For width 600 it
        // is (-300,-300,300,300), and for an odd 401 it is (-200,-200,201,201), still 401 wide.
        face.rect = new Rect(-width / 2, -width / 2, width - width / 2, width - width / 2);
        return new Camera.Face[]{face};
    }

    /** Main screen's camera button → scan: the distance guide follows the face, then the shot opens the analysis. */
    @Test
    public void scanFromMainGuidesAndTakesThePicture() throws Exception {
        phone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cream button is tapped and the looper drained before the camera button is tapped.
        main.findViewById(R.id.iv_cream).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_paizhaocefu).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), open.getComponent().getClassName());

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, open).setup().get();
        TextView place = scan.findViewById(R.id.tv_place);
        // The place text is filled asynchronously from the test server, so the test waits for any
        // text before comparing.
        TestEnv.waitUntil(() -> place.getText().length() > 0);
        assertEquals("杭州市", place.getText().toString());

        Camera.FaceDetectionListener camera = openCamera(scan);
        // In these tests width 800 plays mMediaPlayer_yuan, 400 plays mMediaPlayer_jin and 600
        // plays mMediaPlayer_heshi.
        camera.onFaceDetection(face(800), null);
        assertTrue(scan.mMediaPlayer_yuan.isPlaying());
        camera.onFaceDetection(face(400), null);
        assertTrue(scan.mMediaPlayer_jin.isPlaying());
        // Switching to another prompt stops the one that was playing.
        assertFalse(scan.mMediaPlayer_yuan.isPlaying());
        camera.onFaceDetection(face(600), null);
        assertTrue(scan.mMediaPlayer_heshi.isPlaying());
        // The in-band face leaves 144 in the static AREA, which AnalysisActivity later uploads.
        assertEquals(144, ScanActivity.AREA);

        // 3.3 s of real time pass for the countdown that the in-band face started, and then the
        // test waits for the screen to finish.
        Thread.sleep(3300);
        TestEnv.waitUntil(scan::isFinishing);
        Intent analysis = shadowOf(scan).getNextStartedActivity();
        assertEquals(AnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        File photo = new File(analysis.getStringExtra("url"));
        assertTrue(photo.exists());
        // The uri extra points at the same file as the path extra.
        assertEquals(photo.getName(), ((Uri) analysis.getParcelableExtra("uri")).getLastPathSegment());
    }

    /** Without the permissions the camera button asks for them and opens nothing; a refusal says so; once they are granted, the next tap opens the scan. Moving back and forth, each prompt plays again. */
    @Test
    public void permissionsAskedAndPromptsRepeat() {
        TestEnv.SERVER.url();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_paizhaocefu).performClick();
        // The first tap without permissions only requests them, and CAMERA has to be among those
        // asked for.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked, denied);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("权限获取失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The permission request itself shows up in the started-activity queue as an intent with
        // this action. Once it is consumed, the queue is empty, so nothing else was opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        shadowOf(main.getApplication()).grantPermissions(asked);
        main.findViewById(R.id.tv_paizhaocefu).performClick();
        assertEquals(ScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        phone();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        for (MediaPlayer player : new MediaPlayer[]{scan.mMediaPlayer_jin, scan.mMediaPlayer_yuan, scan.mMediaPlayer_heshi}) {
            // With EMULATE, a player call made in a state the real MediaPlayer disallows is
            // emulated instead of throwing in the test. Replaying stopped prompts would otherwise
            // hide behind exceptions.
            shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        }
        Camera.FaceDetectionListener camera = openCamera(scan);
        camera.onFaceDetection(face(800), null);
        camera.onFaceDetection(face(400), null);
        // Going far, near and far again must restart the far prompt, not leave it stopped after
        // its first run.
        camera.onFaceDetection(face(800), null);
        assertTrue(scan.mMediaPlayer_yuan.isPlaying());
        camera.onFaceDetection(face(400), null);
        assertTrue(scan.mMediaPlayer_jin.isPlaying());
    }

    /** ScanActivity2 starts, shows the distance in words and shoots at once in band. */
    @Test
    public void scanActivity2StartsAndShootsInBand() {
        phone();
        ScanActivity2 scan = Robolectric.buildActivity(ScanActivity2.class).setup().get();
        Camera.FaceDetectionListener camera = openCamera(scan);
        camera.onFaceDetection(face(700), null);
        assertEquals("远点", ((TextView) scan.findViewById(R.id.tv_kuan)).getText().toString());
        // ScanActivity2 shoots as soon as the face is in band, so the intent is checked with no
        // sleep.
        camera.onFaceDetection(face(600), null);
        Intent analysis = shadowOf(scan).getNextStartedActivity();
        assertEquals(AnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertTrue(new File(analysis.getStringExtra("url")).exists() && scan.isFinishing());
    }

    /** Asked on the scan screens themselves: once the camera is granted there, the camera opens. */
    @Test
    public void cameraOpensOnceGrantedOnTheScreen() {
        phone();
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Activity> screen : Arrays.asList(ScanActivity.class, ScanActivity2.class)) {
            // CAMERA is denied before building, so setup() asks for it on the screen. It is then
            // granted and the result delivered as the system would.
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(openCamera(controller.get()));
        }
    }

    /** Sent to the background during the countdown: no shot then; back with the face in band, a new countdown shoots. */
    @Test
    public void countdownStartsAgainAfterTheBackground() throws Exception {
        phone();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        openCamera(scan).onFaceDetection(face(600), null);
        SurfaceView surfaceView = scan.findViewById(R.id.surfaceView);
        // Destroying the surface stands in for going to the background while the countdown runs.
        for (SurfaceHolder.Callback c : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceDestroyed(surfaceView.getHolder());
        }
        Thread.sleep(3300);
        shadowOf(Looper.getMainLooper()).idle();
        // After the countdown time the screen has not finished, so no shot was taken.
        assertFalse(scan.isFinishing());
        // openCamera() recreates the surface, and a new in-band face starts a fresh countdown that
        // does end in a shot.
        openCamera(scan).onFaceDetection(face(600), null);
        Thread.sleep(3300);
        TestEnv.waitUntil(scan::isFinishing);
    }

    /** Pictures on read-only storage (a folder no one, not even root, can write): the scan says the photo was not saved and stays. */
    @Test
    public void unsavablePhotoSaysSo() throws Exception {
        phone();
        Path pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toPath();
        // Files.delete only removes an empty directory and throws DirectoryNotEmptyException
        // otherwise. The link to /proc then makes the photo file impossible to create.
        Files.delete(pictures);
        Files.createSymbolicLink(pictures, Paths.get("/proc"));
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        openCamera(scan);
        // The picture is taken directly, with no face or countdown, so the save failure is the
        // only thing under test.
        scan.takePicture();
        assertEquals("照片保存失败", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }
}
