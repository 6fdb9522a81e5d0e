/*
 * Draws detected camera faces as an overlay. A caller passes a Matrix and a Face array to
 * updateFaces, and onDraw applies that matrix to the canvas before stroking each face rectangle
 * and any eye and mouth points in green. removeRect sets a one-shot flag, so the next draw wipes
 * the canvas to transparent after painting. faces starts as an empty array, so a draw before any
 * update paints nothing.
 */
package com.brilario.meiji.ui.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

public class DrawFacesView extends View {

    private Paint paint;
    private Matrix matrix;
    /**
     * Holds the array passed to updateFaces by reference, and onDraw reads it on every pass.
     */
    private Camera.Face[] faces;

    /**
     * Set by removeRect and reset by onDraw right after the wipe, so it only affects one draw.
     */
    private boolean isClear;

    public DrawFacesView(Context context) {
        this(context, null);
    }

    public DrawFacesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawFacesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // 初始化画笔
        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setAntiAlias(true);//setAntiAlias设置画笔的锯齿效果

        // 设置样式为空心
        paint.setStyle(Paint.Style.STROKE);//设置填充样式： Paint.Style.FILL实心 Paint.Style.STROKE空心

        // 初始化人脸数组
        faces = new Camera.Face[0];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The matrix given with the faces converts their coordinates for this canvas; before the
        // first updateFaces it is null, and Canvas.setMatrix treats null as the identity matrix.
        canvas.setMatrix(matrix);
        for (Camera.Face face : faces) {
            // The loop stops at the first null entry, so no entries after it are drawn.
            if (face == null) {
                break;
            }

            // 绘制面部
            canvas.drawRect(face.rect, paint);

            // 绘制左眼
            if (face.leftEye != null) {
                canvas.drawPoint(face.leftEye.x, face.leftEye.y, paint);
            }

            // 绘制右眼
            if (face.rightEye != null) {
                canvas.drawPoint(face.rightEye.x, face.rightEye.y, paint);
            }

            // 绘制嘴唇
            if (face.mouth != null) {
                canvas.drawPoint(face.mouth.x, face.mouth.y, paint);
            }
        }

        // 初始全屏并调用此类来清楚屏幕
        if (isClear) {
            // CLEAR mode sets every pixel to transparent whatever colour is passed, so it erases
            // the faces drawn earlier in this same pass.
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
            isClear = false;
        }
    }

    /**
     * 更新矩形画布
     */
    public void updateFaces(Matrix matrix, Camera.Face[] faces) {
        // Both fields are replaced before invalidate, which only schedules onDraw; the new data is
        // drawn on the next frame.
        this.matrix = matrix;
        this.faces = faces;

        // 执行自定义View的onDraw(canvas)
        invalidate();
    }

    /**
     * 删除矩形边框
     */
    public void removeRect() {
        isClear = true;

        // 执行自定义View的onDraw(canvas)
        invalidate();
    }
}
