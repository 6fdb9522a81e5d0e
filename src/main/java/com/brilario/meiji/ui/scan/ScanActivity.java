/*
 * Drives a face-guided capture screen. Once camera permission is held, a surface callback opens
 * the camera, starts the preview and face detection, and releases the camera when the surface goes
 * away. Each detection result measures the first face's width in driver units, plays one of three
 * voice prompts while a switch is on, and passes the faces with a driver-to-view matrix to an
 * overlay view. A face inside the accepted width band starts a single 3-second countdown; its
 * Timer thread posts to a main-thread Handler, which turns on the torch, picks picture and preview
 * sizes and captures once. The JPEG is written under the public Pictures folder and handed, as a
 * content URI and a path, to AnalysisActivity before this screen finishes.
 */
package com.brilario.meiji.ui.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.scan.view.DrawFacesView;
import com.brilario.meiji.utils.ClientUtil;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.view.dialogs.UseTypeDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ClassName:ScanActivity
 * Description: 扫描界面
 */
public class ScanActivity extends BaseActivity {
    /**
     * Bound by ButterKnife and looked up again in initViews; its laid-out size feeds both the
     * preview setup and the face matrix.
     */
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    private static final String TAG = ScanActivity.class.getSimpleName();
    private static final int REQUEST_CAMERA_CODE = 0x100;
    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * Overlay added above the layout in initViews; it receives each detection's faces together
     * with the mapping matrix, or is cleared when no face is seen.
     */
    private DrawFacesView facesView;

    /**
     * Mirrors the last torch state written through setFLASH.
     */
    private boolean flushOPen = true;
    /**
     * When unchecked, detection still drives the countdown, but no voice prompt plays.
     */
    @BindView(R.id.switchMsg)
    Switch switchMsg;
    private boolean isYuYin = true;
    MediaPlayer mMediaPlayer_heshi;
    MediaPlayer mMediaPlayer_jin;
    MediaPlayer mMediaPlayer_yuan;
    /**
     * One-shot latch: set after the first capture, so later countdown messages take no second
     * picture on this screen.
     */
    boolean takePicture = false;
    /**
     * Holds the value computed from the last in-band face in onFaceDetection, and is 300 until
     * such a face is seen; being static, it keeps its value across instances of this screen.
     */
    public static int AREA = 300;
    @BindView(R.id.tv_place)
    TextView tv_place;
    /**
     * Created on the first tap of the use button and reused afterwards.
     */
    private UseTypeDialog mUseTypeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The three prompt players are created here before any permission check and released in
        // onDestroy; onFaceDetection switches between them with pause and start.
        mMediaPlayer_jin = MediaPlayer.create(this, R.raw.jinyidian);
        mMediaPlayer_yuan = MediaPlayer.create(this, R.raw.yuanyidian);
        mMediaPlayer_heshi = MediaPlayer.create(this, R.raw.juliheshi2);
        initViews();
        // The surface callback is registered only when camera permission is already held. On API
        // 23+ without it, a request is made and setup stops here; onRequestPermissionsResult
        // makes the screen again once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);
                }
                return;
            } else openSurfaceView();
        }

    }

    /**
     * Granted at the prompt: the screen is made again, so initView finds the permission and
     * registers the surface callback before the surface exists (a callback added now would
     * miss surfaceCreated).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * Adds the full-size overlay above the layout and starts the place request; both happen even
     * while the permission prompt is showing.
     */
    private void initViews() {
        surfaceView = findViewById(R.id.surfaceView);
        facesView = new DrawFacesView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addContentView(facesView, layoutParams);
        getPlace();
    }


    /**
     * Registers the callback that owns the camera's lifetime: opened in surfaceCreated, configured
     * and previewed in surfaceChanged, released and nulled in surfaceDestroyed. The countdown
     * handler checks mCamera for null because of this.
     */
    private void openSurfaceView() {
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The null check keeps a second open from happening while a camera is still held;
                // Camera.open() with no argument opens the first back-facing camera.
                if (null == mCamera) {
                    mCamera = Camera.open();
                    try {
                        mCamera.setFaceDetectionListener(new FaceDetectorListener());
                        mCamera.setPreviewDisplay(holder);
                        // Detection is started here before any preview exists, and started again
                        // in surfaceChanged after the preview is running.
                        startFaceDetection();
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mHolder.getSurface() == null) {
                    Log.e(TAG, "mHolder.getSurface() == null");
                    return;
                }
                // stop preview before making changes
                try {
                    mCamera.stopPreview();
                } catch (Exception e) {
                    Log.e(TAG, "Error stopping camera preview: " + e.getMessage());
                }
                try {

                    mCamera.setPreviewDisplay(mHolder);
                    int viewLayoutWidth = surfaceView.getMeasuredWidth();
                    int viewLayoutHeight = surfaceView.getMeasuredHeight();
                    // Orientation and focus are applied while the preview is stopped; the preview
                    // and detection then restart with them.
                    setCameraParms(mCamera, viewLayoutWidth, viewLayoutHeight);
                    mCamera.startPreview();
                    startFaceDetection();
                } catch (Exception e) {
                    Log.d(TAG, "Error starting camera preview: " + e.getMessage());
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releasing and nulling here lets surfaceCreated open a fresh camera when the
                // surface returns, and lets the countdown handler see that the camera is gone.
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }

        });
    }

    /**
     * Turns the on-screen preview 90 degrees, the same angle updateFaceRect rotates by, and asks
     * for continuous focus only when it is listed as supported, because setParameters throws on an
     * unsupported value.
     */
    private void setCameraParms(Camera mCamera, int viewLayoutWidth, int viewLayoutHeight) {
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setJpegQuality(100);
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            // 连续对焦模式
            parameters
                    .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        mCamera.cancelAutoFocus();
        mCamera.setDisplayOrientation(90);
        mCamera.setParameters(parameters);
    }

    /**
     * 开关灯
     */
    private void setFLASH(boolean b) {
        // Reads, changes and writes back the whole parameter set; torch mode keeps the light on
        // steadily and is switched on just before the capture.
        Camera.Parameters parame = mCamera.getParameters();
        if (b) {
            flushOPen = true;
            parame.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            flushOPen = false;
            parame.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        mCamera.setParameters(parame);
    }

    /**
     * Cancel finishes the screen; onDestroy then drops any pending countdown and frees the
     * players.
     */
    @OnClick({R.id.tv_use, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_use:
                UseTypeDialog();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    public void UseTypeDialog() {
        if (mUseTypeDialog == null) {
            mUseTypeDialog = new UseTypeDialog(this);
        }
        mUseTypeDialog.show();
    }


    private Timer timer;
    private TimerTask task;
    /**
     * Created in a field initializer, so it is bound to the main thread's looper; the capture and
     * camera calls triggered by the Timer thread therefore run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only one sent, and only by the countdown task.
            if (msg.what == 1) {
                if (mCamera == null) {
                    // The surface (and with it the camera) went away during the countdown, e.g.
                    // the app was sent to the background: drop this countdown, so an in-band face
                    // starts a new one once the surface is back.
                    timer.cancel();
                    timer = null;
                } else if (!takePicture) {
                    // The torch is lit first, so takePicture sizes and captures with the light
                    // already on.
                    setFLASH(true);
                    takePicture();
                    takePicture = true;
                    // Clearing timer and task lets timerTask create a new countdown later; because
                    // takePicture stays true, such a countdown captures nothing.
                    timer.cancel();
                    task.cancel();
                    timer = null;
                    task = null;
                }
            }

        }
    };

    /**
     * Starts at most one countdown: while timer is non-null, further in-band detections return at
     * once, so the 3000 ms runs from the first in-band face, not the latest. The task itself only
     * posts message 1 to mHandler from the Timer's thread.
     */
    private void timerTask() {
        if (timer == null) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            };
            timer.schedule(task, 3000);
        }
    }

    /**
     * Builds the matrix that maps a face rectangle from driver space to surfaceView pixels:
     * optional mirror, then a 90-degree rotation, then scaling of the 2000-unit span, then a shift
     * to the view centre.
     */
    private Matrix updateFaceRect() {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();

        boolean isMirror = false;
        isMirror = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        Matrix matrix = new Matrix();

        // Need mirror for front camera.
        matrix.setScale(isMirror ? -1 : 1, 1);

        // This is the value for android.hardware.Camera.setDisplayOrientation.
        matrix.postRotate(90);

        // Camera driver coordinates range from (-1000, -1000) to (1000, 1000).
        // UI coordinates range from (0, 0) to (width, height).
        matrix.postScale(surfaceView.getWidth() / 2000f, surfaceView.getHeight() / 2000f);
        // Example for a 1080x1920 view without mirroring: driver point (1000, -1000) becomes
        // (1000, 1000) after the rotation, (540, 960) after scaling and (1080, 1920) after this
        // shift; the driver centre (0, 0) lands on (540, 960).
        matrix.postTranslate(surfaceView.getWidth() / 2f, surfaceView.getHeight() / 2f);
        return matrix;
    }


    /*人脸检测回调函数*/
    private class FaceDetectorListener implements Camera.FaceDetectionListener {

        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera camera) {
            // Only faces[0] is measured and drives the prompts and the countdown, while the
            // overlay receives the whole array.
            if (faces.length > 0) {
                Camera.Face face = faces[0];
                Rect faceRect = face.rect;
                int hiehgt, with;
                hiehgt = faceRect.right - faceRect.left;
                with = faceRect.top - faceRect.bottom;
                int centerX = faceRect.centerX();
                int centerY = faceRect.centerY();
                Log.d("FaceDetection", "confidence：" + face.score + "face detected: " + faces.length +
                        " Face 1 Location X: " + centerX + "Y: " + centerY + "   " + faceRect.left + " " + faceRect.top
                        + " " + faceRect.right + " " + faceRect.bottom);
                Matrix matrix = updateFaceRect();
                Log.e("kakan==width=", face.rect.width() + "---" + hiehgt);
                Log.e("kakan==height=", face.rect.height() + "---" + with);
                // Width is in driver units (-1000..1000, so at most 2000). Above 700 and below 550
                // only voice prompts play. Only the band 550..700 inclusive records AREA and
                // starts the capture countdown.
                // 切换提示音时用 pause：stop 后不重新 prepare 就无法再 start，提示音会从此不响
                if (face.rect.width() > 700) {//靠的太近
                    if (switchMsg.isChecked()) {
                        if (mMediaPlayer_heshi.isPlaying()) {
                            mMediaPlayer_heshi.pause();
                        }
                        if (mMediaPlayer_jin.isPlaying()) {
                            mMediaPlayer_jin.pause();
                        }
                        mMediaPlayer_yuan.start();
                    }
                } else if (face.rect.width() < 550) {
                    if (switchMsg.isChecked()) {
                        if (mMediaPlayer_yuan.isPlaying()) {
                            mMediaPlayer_yuan.pause();
                        }
                        if (mMediaPlayer_heshi.isPlaying()) {
                            mMediaPlayer_heshi.pause();
                        }
                        mMediaPlayer_jin.start();
                    }
                } else {
                    if (switchMsg.isChecked()) {
                        if (mMediaPlayer_yuan.isPlaying()) {
                            mMediaPlayer_yuan.pause();
                        }
                        if (mMediaPlayer_jin.isPlaying()) {
                            mMediaPlayer_jin.pause();
                        }
                        mMediaPlayer_heshi.start();
                    }
                    // Integer arithmetic: a 600 by 650 face gives 600*650*4/10000 = 156; the
                    // largest driver rectangle, 2000 by 2000, gives 1600, well within int range.
                    AREA = face.rect.width() * face.rect.height() * 4 / 10000;
                    // Called on every in-band detection; timerTask ignores the call while a
                    // countdown is pending.
                    timerTask();
                }
                // The matrix is rebuilt on each callback from the view's current size, so a layout
                // change takes effect at the next detection.
                facesView.updateFaces(matrix, faces);
            } else {
                //移除扫描框
                Log.e("tag", "【FaceDetectorListener】类的方法：【onFaceDetection】: 没有脸部");
                // Clearing the overlay does not cancel a pending countdown; the same holds when
                // the face leaves the band, so the capture still happens when the 3 seconds end.
                facesView.removeRect();
            }
        }
    }

    /**
     * Called from both surfaceCreated and surfaceChanged, so it can run while detection is already
     * on; any exception is caught and printed. A device reporting zero detectable faces gets only
     * a toast and never reaches the automatic capture.
     */
    public void startFaceDetection() {
        // Try starting Face Detection
        Camera.Parameters params = mCamera.getParameters();
        if (params.getMaxNumDetectedFaces() > 0) {
            try {
                mCamera.startFaceDetection();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // camera does not support face detection
            Toast.makeText(this, "Device not support face detection", Toast.LENGTH_SHORT).show();
        }
    }

    private Camera.Size getProperSize(List<Camera.Size> pictureSizeList, float screenRatio) {
        Camera.Size result = null;
        for (Camera.Size size : pictureSizeList) {
            float currentRatio = ((float) size.width) / size.height;
            if (currentRatio - screenRatio == 0) {
                result = size;
                break;
            }
        }

        if (null == result) {
            for (Camera.Size size : pictureSizeList) {
                float curRatio = ((float) size.width) / size.height;
                if (curRatio == 1.3333334f) {
                    result = size;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Chooses the target size from the device model string: one model leaves the parameters
     * unchanged, two others get fixed sizes of 1280x720 and 1459x720, and any other device uses
     * the screen's pixel size before capturing.
     */
    public void takePicture() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        String model = ClientUtil.getModel();
        DebugLog.e("sbsbsb--" + model);
        if (ClientUtil.getModel().contains("HD1900")) {
            DebugLog.e("zhejiushi11111111111");
        } else if (ClientUtil.getModel().contains("MED-AL00")) {
            setCameraParams(1280, 720);
        } else if (ClientUtil.getModel().contains("V2065A")) {
            setCameraParams(1459, 720);
        } else {
            DebugLog.e("尺寸===zhejiushi333333333333---" + width + "---" + height);
            setCameraParams(width, height);
        }
        // Only the JPEG callback is given, so the capture ends in pictureCallback.
        mCamera.takePicture(null, null, pictureCallback); //写照片的东西

    }

    /**
     * Picture and preview sizes are chosen from the supported lists before the single
     * setParameters call; setRotation(90) marks the JPEG to be turned the same way as the preview.
     * If the driver rejects the set, the exception is dropped and the capture proceeds with the
     * previous parameters.
     */
    private void setCameraParams(int width, int height) {
        Camera.Parameters p = mCamera.getParameters();
        fitPictureSize(p, width, height);
        fitPreviewSize(p, width, height);
        p.setRotation(90);
        p.setJpegQuality(100);
        p.setPictureFormat(PixelFormat.JPEG);// 设置图片格式
        p.set("jpeg-quality", 100);//图像质量
        if (p.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            // 连续对焦模式
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        mCamera.cancelAutoFocus();
        try {
            mCamera.setParameters(p);
        } catch (Exception e) {

        }
    }

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            DebugLog.e("data===" + data.toString());
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File picStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            String imageFileName = "JPEG_" + timeStamp + "_";
            File picStorageImage = null;
            try {
                // mkdirs makes sure the Pictures folder exists; createTempFile inserts a unique
                // number between the timestamp prefix and ".jpg", so two captures in the same
                // second do not collide.
                picStorageDir.mkdirs();
                picStorageImage = File.createTempFile(imageFileName, /* prefix */
                        ".jpg", /* suffix */
                        picStorageDir /* directory */
                );
            } catch (IOException e) {
                Log.d("YJW", e.getMessage());
                Toast.makeText(mContext, "照片保存失败", Toast.LENGTH_SHORT).show();
                // On this failure nothing is launched and the screen stays open.
                return;
            }
            // getUriForFile throws if no provider with this authority covers the Pictures path,
            // before any bytes are written.
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.brilario.meiji.provider", picStorageImage);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(picStorageImage);
                fileOutputStream.write(data); //向FIle中写入数据 data是拍摄好的照片
                fileOutputStream.close();
                DebugLog.e("picPath===" + picStorageImage.getAbsolutePath());
                DebugLog.e("1picPath===" + contentUri.toString());
                DebugLog.e("2picPath===" + contentUri.getPath());
                // The next screen gets both the content URI and the file path; finish() then ends
                // this screen, whose onDestroy cancels any countdown and frees the players.
                Intent mIntent = new Intent(mContext, AnalysisActivity.class);
                mIntent.putExtra("uri", contentUri);
                mIntent.putExtra("url", picStorageImage.getPath());
                mContext.startActivity(mIntent);
                finish();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs whether the write succeeded or failed.
                mCamera.stopPreview();
            }
        }
    };

    /**
     * Tries four sources in order: a listed size with exactly the requested width and a larger
     * height, then getProperSize, then the current picture size, then the widest listed size. The
     * first loop has no break, so among several matches the last listed wins. Example: if no
     * listed size is 1080 wide, a 1080-wide screen falls through to getProperSize and gets
     * 1920x1080 when listed.
     */
    private void fitPictureSize(Camera.Parameters p, int width, int height) {
        List<Camera.Size> sizeList = p.getSupportedPictureSizes();
        Camera.Size result = null;
        for (Camera.Size size : sizeList) {
            if (size.width == width && (size.height > height)) {
                result = size;
            }
        }

        if (null == result) {
            result = getProperSize(sizeList, width, height);
        }

        if (null == result) {
            result = p.getPictureSize();
        }

        if (null == result) {
            // 取宽度最大的尺寸
            result = sizeList.get(0);
            for (Camera.Size size : sizeList) {
                if (size.width > result.width) {
                    result = size;
                }
            }
        }
        DebugLog.e("picSize=== " + result.width + "  picSize.height=" + result.height);
        p.setPictureSize(result.width, result.height);
    }

    /**
     * Follows the same order of choices as fitPictureSize, but the last fallback is the current
     * preview size. If every step yields null, the preview size stays as it was.
     */
    private void fitPreviewSize(Camera.Parameters p, int width, int height) {
        Camera.Size result = null;
        List<Camera.Size> sizeList = p.getSupportedPreviewSizes();
        for (Camera.Size size : sizeList
                ) {
            if (size.width == width && (size.height > height)) {
                result = size;
            }
        }


        if (null == result) {
            DebugLog.e("1null=kankan===");
            result = getProperSize(sizeList, width, height);
            if (result != null) {
                DebugLog.e("1null=kankan===" + result.width + "==" + result.height);
            }
        }

        if (null == result) {
            DebugLog.e("2null=kankan===");
            result = p.getPreviewSize();
            if (result != null) {
                DebugLog.e("2null=kankan===" + result.width + "==" + result.height);
            }
        }
        if (result != null) {
            p.setPreviewSize(result.width, result.height);
        }
    }

    /**
     * Matches on width alone: 1080 or more maps to 1920x1080, exactly 960 to 1280x960, below 960
     * to 1600x720, each only if that size is listed. Widths from 961 to 1079 match nothing and
     * return null; for example, width 720 yields 1600x720 when supported.
     */
    private Camera.Size getProperSize(List<Camera.Size> pictureSizeList, int width, int height) {
        DebugLog.e("kankan传===" + width + "==" + height);
        Camera.Size result = null;
        if (width == 1080) {

            for (Camera.Size size : pictureSizeList) {
                if (size.height == 1080 && size.width == 1920) {
                    DebugLog.e("kankanqu3===" + size.toString() + "==" + size.height);
                    result = size;
                    break;
                }
            }
        }
        if (width > 1080) {

            for (Camera.Size size : pictureSizeList) {
                if (size.height == 1080 && size.width == 1920) {
                    DebugLog.e("kankanqu2===" + size.toString() + "==" + size.height);
                    result = size;
                    break;
                }
            }
        }

        if (width < 1080) {
            if (width == 960) {
                for (Camera.Size size : pictureSizeList) {
                    if (size.height == 960 && size.width == 1280) {
                        DebugLog.e("kankanqu1===" + size.toString() + "==" + size.height);
                        result = size;
                        break;
                    }
                }
            }
            if (width < 960) {

                for (Camera.Size size : pictureSizeList) {
                    if (size.width == 1600 && size.height == 720) {
                        DebugLog.e("kankanqu0===" + size.width + "==" + size.height);
                        result = size;
                        break;
                    }
                }
            }
            // Logs every supported size for widths below 1080, whatever was chosen.
            for (Camera.Size size : pictureSizeList) {
                DebugLog.e("kankanqusize===" + size.width + "==" + size.height);
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued messages means a countdown that already posted cannot reach takePicture
        // after destroy; cancelling the timer stops one that has not fired yet.
        mHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            task.cancel();
        }
        mMediaPlayer_jin.release();
        mMediaPlayer_yuan.release();
        mMediaPlayer_heshi.release();
    }

    /**
     * Shows the server's place text only when the response code marks success and the data is
     * non-null; otherwise, and on error, the label keeps its layout text.
     */
    private void getPlace() {
        apiGo(api().getCity(), new OnResponse<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> dataBeanBaseBean) {
                super.onNext(dataBeanBaseBean);
                if (dataBeanBaseBean.isCodeSuccess()) {
                    if (dataBeanBaseBean.getData() != null) {
                        tv_place.setText(dataBeanBaseBean.getData());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }
}
