/*
 * Runs a camera screen that shows the live preview with a face-box overlay. It prompts the user
 * about distance from the size of the first detected face, and takes one JPEG when that size is in
 * range. Once camera permission is held, a surface callback opens the camera when the surface
 * appears, reconfigures and restarts preview on each size change, and releases it when the surface
 * is destroyed. FaceDetectorListener updates tv_kuan and facesView and may call takePicture. The
 * picture callback saves the bytes and hands the file's content URI and path to AnalysisActivity
 * before finishing. mCamera is shared state that most camera methods use without a null check.
 */
package com.brilario.meiji.ui.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.ui.scan.view.DrawFacesView;
import com.brilario.meiji.utils.ClientUtil;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.view.dialogs.UseTypeDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ScanActivity2 extends BaseActivity {


    private static final String TAG = ScanActivity2.class.getSimpleName();
    /**
     * Ties the result in onRequestPermissionsResult back to the request made in initView.
     */
    private static final int REQUEST_CAMERA_CODE = 256;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    private SurfaceHolder mHolder;
    private Camera mCamera;
    /**
     * Mirrors the flash mode last written by setFLASH: true for torch, false for off.
     */
    private boolean flushOPen = true;
    /**
     * Shows the distance prompt chosen in onFaceDetection.
     */
    private TextView tv_kuan;
    /**
     * Draws the detected face boxes; initViews adds it above the layout.
     */
    private DrawFacesView facesView;
    /**
     * Created on the first tap and reused afterwards.
     */
    private UseTypeDialog mUseTypeDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Runs before the camera is set up, so tv_kuan and facesView exist before any face
        // callback can arrive.
        initViews();

        // Below Lollipop neither branch runs. When permission is missing, the request goes out and
        // the preview is not set up here; onRequestPermissionsResult makes the screen again once
        // it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // 请求所需的权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                // Activity.requestPermissions exists only from API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);

                }
                return;
            } else {
                // Only registers the surface callback; the camera opens later, when the surface is
                // created.
                openSurfaceView();

            }
        }

    }

    // Granted at the prompt: the screen is made again, so initView registers the surface callback
    // before the surface exists (a callback added now would miss surfaceCreated).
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
     * Adds facesView as a second full-size content view, so it draws above the layout from
     * getLayoutId.
     */
    private void initViews() {
        tv_kuan = findViewById(R.id.tv_kuan);
        surfaceView = findViewById(R.id.surfaceView);
        facesView = new DrawFacesView(this);
        addContentView(facesView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void openSurfaceView() {

        mHolder = surfaceView.getHolder();
        // The callback owns the camera's lifetime: it opens the camera on create, reconfigures it
        // on change and releases it on destroy.
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {

                // The Surface has been created, acquire the camera and tell it where to draw.
                if (mCamera == null) {
                    // Camera.open() with no id opens the first back-facing camera.
                    mCamera = Camera.open();
                    // Torch turns on as soon as the camera opens and stays on for the whole
                    // session.
                    setFLASH(true);

                    try {
                        mCamera.setFaceDetectionListener(new FaceDetectorListener());
                        // Preview is not started here; surfaceChanged, which always follows
                        // creation, starts it.
                        mCamera.setPreviewDisplay(surfaceHolder);
                        startFaceDetection();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

                if (mHolder.getSurface() == null) {
                    Log.e(TAG, "mHolder.getSurface() == null");
                    return;
                }
                try {
                    // Preview must stop before its parameters change; an exception here, as when
                    // preview never started, is logged and ignored.
                    mCamera.stopPreview();
                } catch (Exception e) {
                    Log.e(TAG, "Error stopping camera preview: " + e.getMessage());
                }
                try {
                    mCamera.setPreviewDisplay(mHolder);
                    int width1 = surfaceView.getMeasuredWidth();
                    int height1 = surfaceView.getMeasuredHeight();
                    setCameraParms(mCamera, width1, height1);
                    mCamera.startPreview();
                    // Detection is started after every startPreview, so it runs again after each
                    // preview restart.
                    startFaceDetection();
                } catch (Exception e) {
                    Log.d(TAG, "Error starting camera preview: " + e.getMessage());
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                mCamera.stopPreview();
                // Releasing frees the device; nulling mCamera lets a later surfaceCreated open it
                // again.
                mCamera.release();
                mCamera = null;
            }
        });

    }

    private void setFLASH(boolean openS) {
        Camera.Parameters parameters = mCamera.getParameters();
        if (openS) {
            flushOPen = true;
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            flushOPen = false;
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        // getParameters returns a copy, so nothing takes effect until the copy is written back
        // here.
        mCamera.setParameters(parameters);
    }

    //设置相机参数
    private void setCameraParms(Camera camera, int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setJpegQuality(100);

        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // Stops any autofocus in progress before the new focus mode is applied.
        camera.cancelAutoFocus();
        // Rotates only the on-screen preview; face rectangles stay in sensor orientation, which is
        // why updateFaceRect rotates them.
        camera.setDisplayOrientation(90);//旋转90度
        camera.setParameters(parameters); // 将Camera.Parameters设定予Camera
    }


    @OnClick({R.id.tv_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_use:
                UseTypeDialog();
                break;


        }
    }

    public void UseTypeDialog() {
        if (mUseTypeDialog == null)
            mUseTypeDialog = new UseTypeDialog(this);
        mUseTypeDialog.show();
    }

    /**
     * Maps face coordinates in -1000..1000 onto the view. For a 1080-wide view, sensor point
     * (1000, 0) rotates to (0, 1000), scales to (0, height/2), then shifts to (540, height).
     */
    private Matrix updateFaceRect() {
        // info is not filled by getCameraInfo, so facing keeps its default 0, which is
        // CAMERA_FACING_BACK, and mirror stays false.
        Camera.CameraInfo info = new Camera.CameraInfo();
        // 将相机的人脸坐标(-1000..1000)映射到预览视图坐标
        Matrix matrix = new Matrix();
        boolean mirror = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(90);
        matrix.postScale(surfaceView.getWidth() / 2000f, surfaceView.getHeight() / 2000f);
        matrix.postTranslate(surfaceView.getWidth() / 2f, surfaceView.getHeight() / 2f);
        return matrix;
    }

    /**
     * Starts driver face detection when the camera reports support; otherwise it shows a toast
     * each time it is called.
     */
    public void startFaceDetection() {
        // Try starting Face Detection
        Camera.Parameters params = mCamera.getParameters();

        // Zero means the driver reports no face detection.
        if (params.getMaxNumDetectedFaces() > 0) {
            // camera supports face detection, so can start it:
            try {
                // A failed start is printed and ignored, so the screen keeps running without face
                // results.
                mCamera.startFaceDetection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Device not support face detection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Callbacks arrive on the looper of the thread that opened the camera (the main thread here),
     * so views are updated directly.
     */
    private class FaceDetectorListener implements Camera.FaceDetectionListener {

        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera camera) {
            if (faces.length > 0) {
                // Only the first face decides the prompt; the overlay receives all faces.
                Camera.Face face = faces[0];
                Rect bound = face.rect;
                Log.d("FaceDetection", "confidence：" + face.score +
                        "face detected: " + faces.length +
                        " Face 1 Location X: " + bound.centerX() +
                        "Y: " + bound.centerY() + "   " + bound.left + " " +
                        bound.top + " " + bound.right + " " + bound.bottom
                );

                Matrix matrix = updateFaceRect();
                Log.e("kakan===", face.rect.width() + "---" + (bound.right - bound.left));
                // Widths are in the -1000..1000 space, so 650 is 32.5% of the frame's span. A
                // width of 700 gives the first prompt and 500 gives the second. A width of 600, in
                // 580..650, triggers capture.
                if (face.rect.width() > 650) {
                    tv_kuan.setText("远点");
                } else if (face.rect.width() < 580) {
                    tv_kuan.setText("近点");
                } else {
                    // The flag is never cleared in this instance, so the screen takes at most one
                    // picture; recreate builds a fresh instance with it false.
                    if (!takePicture) {
                        takePicture();
                        takePicture = true;
                    }

                    tv_kuan.setText("合适");
                }
                facesView.updateFaces(matrix, faces);

            } else {
                Log.e("tag", "【FaceDetectorListener】类的方法：【onFaceDetection】: 没有脸部");
                // With no face, the boxes are cleared and the prompt keeps its last text.
                facesView.removeRect();
            }
        }
    }

    boolean takePicture = false;

    /**
     * Sets picture and preview sizes for the device model, then asks for a JPEG that is delivered
     * to jpeg.
     */
    public void takePicture() {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int W = dm.widthPixels;//获取屏幕宽度

        int H = dm.heightPixels;//获取屏幕高度


        // HD1900 keeps the parameters already in force; MED-AL00 requests 1280x720; any other
        // model requests the screen size in pixels.
        if (ClientUtil.getModel().contains("HD1900")) {
            DebugLog.e("zhejiushi11111111111");
        } else if (ClientUtil.getModel().contains("MED-AL00")) {
            setCameraParams(mCamera, 1280, 720);
            DebugLog.e("zhejiushi22222222222");
        } else {
            DebugLog.e("尺寸===zhejiushi333333333333---" + W + "---" + H);
            setCameraParams(mCamera, W, H);
        }


        // Shutter and raw callbacks are null; only the JPEG callback runs.
        mCamera.takePicture(null, null, jpeg);

    }


    private void setCameraParams(Camera camera, int width, int height) {
        Camera.Parameters parameters = mCamera.getParameters();
        fitPictureSize(parameters, width, height);
        fitPreviewSize(parameters, width, height);
        // setRotation affects the saved JPEG, not the preview, so the picture matches the portrait
        // display.
        parameters.setRotation(90);
        parameters.setJpegQuality(100);
        parameters.setPictureFormat(ImageFormat.JPEG);
        // Sets the same quality again through the raw parameter key.
        parameters.set("jpeg-quality", 100);
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        mCamera.cancelAutoFocus();
        // If the driver rejects the combination, preview is tried at 720x720. If that is rejected
        // too, the shot is taken with the parameters already in force.
        try {
            mCamera.setParameters(parameters);
        }catch (Exception e){
            parameters.setPreviewSize(720, 720);
            try {
                mCamera.setParameters(parameters);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Chooses, in order: the last supported size whose width equals width and whose height exceeds
     * height; the size getProperSize gives for the width tier; the current picture size; or the
     * widest size. For a 1280x720 request with 1280x960 supported, the first step picks 1280x960.
     */
    private void fitPictureSize(Camera.Parameters parameters, int width, int height) {
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        Camera.Size p1 = null;
        for (Camera.Size p : sizes) {
            if (p.width == width && p.height > height) {
                p1 = p;
            }
        }
        if (p1 == null) {
            p1 = getProperSize(sizes, width, height);
        }

        if (p1 == null) {
            p1 = parameters.getPictureSize();
        }

        if (p1 == null) {
            // sizes.get(0) needs a non-empty list.
            p1 = sizes.get(0);
            for (Camera.Size p : sizes) {
                if (p.width > p1.width) {
                    p1 = p;
                }
            }
        }
        DebugLog.e("picSize=== " + p1.width + "  picSize.height=" + p1.height);
        parameters.setPictureSize(p1.width, p1.height);
    }

    /**
     * Uses the same order of choice as fitPictureSize, but on the supported preview sizes.
     */
    private void fitPreviewSize(Camera.Parameters parameters, int width, int height) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size p = null;
        for (Camera.Size p1 : sizes) {
            if (p1.width == width && p1.height > height) {
                p = p1;
            }
        }
        if (p == null) {
            p = getProperSize(sizes, width, height);
        }

        // This fallback keeps the current preview size.
        if (p == null) {
            p = parameters.getPreviewSize();
        }

        if (p == null) {
            p = sizes.get(0);
            for (Camera.Size size : sizes) {
                if (size.width > p.width) {
                    p = size;
                }
            }

        }
        if (p != null) {
            parameters.setPreviewSize(p.width, p.height);
        }

    }

    // 先找宽高比等于ratio的尺寸，找不到再找4:3的
    private Camera.Size getProperSize(List<Camera.Size> sizes, float ratio) {
        Camera.Size result = null;
        for (Camera.Size size : sizes) {
            // The comparison is exact on floats, so a ratio must round to the same float.
            // 1.3333334f is 4/3 as a float, which 1440x1080 matches.
            if ((float) size.width / size.height - ratio == 0) {
                result = size;
                break;
            }
        }
        if (result == null) {
            for (Camera.Size size : sizes) {
                if ((float) size.width / size.height == 1.3333334f) {
                    result = size;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Height is ignored. A width of 1080 or more looks for 1920x1080, a width below 1080 looks for
     * 1280x960, and the result is null when that size is absent.
     */
    private Camera.Size getProperSize(List<Camera.Size> pictures, int width, int height) {
        Camera.Size result = null;
        if (width == 1080) {
            for (Camera.Size size : pictures) {
                if (size.height == 1080 && size.width == 1920) {
                    result = size;
                    break;
                }
            }
        }
        if (width > 1080) {
            for (Camera.Size size : pictures) {
                if (size.height == 1080 && size.width == 1920) {
                    result = size;
                    break;
                }
            }
        }
        if (width < 1080) {

            for (Camera.Size size : pictures) {
                if (size.height == 960 && size.width == 1280) {
                    result = size;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Saves the JPEG bytes and opens the analysis screen with the file.
     */
    private Camera.PictureCallback jpeg = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            DebugLog.e("data===" + data.toString());

            String fileName = System.currentTimeMillis() + ".png";
            File rootDir = Environment.getExternalStorageDirectory();
            // Each shot gets a millisecond-stamped name in a test folder on external storage;
            // mkdirs creates the folder when needed.
            File file = new File(rootDir.getAbsolutePath() + "/test/" + fileName);
            file.getParentFile().mkdirs();


            // The authority must match a manifest provider whose paths cover this folder, or
            // getUriForFile throws IllegalArgumentException.
            Uri url = FileProvider.getUriForFile(mContext, "com.brilario.meiji.provider", file);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(data);
                fos.close();
                DebugLog.e("picPath===" + file.getAbsolutePath());
                DebugLog.e("1picPath===" + url.toString());
                DebugLog.e("2picPath===" + url.getPath());

                // Both the content URI and the plain path go to AnalysisActivity; finishing
                // removes this screen, and surface destruction then releases the camera.
                Intent intent = new Intent(mContext, AnalysisActivity.class);
                intent.putExtra("uri", url);
                intent.putExtra("url", file.getPath());
                mContext.startActivity(intent);
                finish();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs after both success and an I/O failure; on failure no analysis screen starts
                // and the preview stays stopped.
                mCamera.stopPreview();
            }

        }
    };


}
