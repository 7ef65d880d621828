/*
 * Draws face rectangles given in the camera driver's coordinate space (-1000 to 1000 on both axes)
 * over the preview, and serves as a focus indicator by changing the rectangle colour. Orientation,
 * mirroring and the uncropped surface size are set by callers and read only in onDraw, where one
 * matrix maps driver coordinates to view pixels. pause stops drawing without dropping the face
 * data; clear drops the data and resets the colour.
 */
package com.tencent.camerasdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.camerasdk.PhotoUI;

/**
 * 人脸框：把相机检测到的人脸（驱动坐标 [-1000, 1000]）画在预览上；有人脸时也兼做对焦指示。
 */
public class FaceView extends View implements FocusIndicator, PhotoUI.SurfaceTextureSizeChangedListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private Camera.Face[] mFaces;
    private int mDisplayOrientation;
    private boolean mMirror;
    private boolean mPause;
    private int mUncroppedWidth;
    private int mUncroppedHeight;
    /**
     * Colour used for every rectangle; the focus callbacks switch it and request a redraw.
     */
    private int mColor = Color.WHITE;

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onSurfaceTextureSizeChanged(int uncroppedWidth, int uncroppedHeight) {
        mUncroppedWidth = uncroppedWidth;
        mUncroppedHeight = uncroppedHeight;
    }

    public void setDisplayOrientation(int orientation) {
        mDisplayOrientation = orientation;
    }

    public void setMirror(boolean mirror) {
        mMirror = mirror;
    }

    public boolean faceExists() {
        return mFaces != null && mFaces.length > 0;
    }

    public void pause() {
        mPause = true;
    }

    public void resume() {
        mPause = false;
    }

    public void clear() {
        mColor = Color.WHITE;
        mFaces = null;
        invalidate();
    }

    @Override
    public void showStart() {
        mColor = Color.WHITE;
        invalidate();
    }

    @Override
    public void showSuccess(boolean timeout) {
        mColor = Color.GREEN;
        invalidate();
    }

    @Override
    public void showFail(boolean timeout) {
        mColor = Color.RED;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPause || !faceExists()) {
            return;
        }
        // Until the surface size is known the view's own size is used, which makes the canvas
        // translation below zero.
        int width = mUncroppedWidth > 0 ? mUncroppedWidth : getWidth();
        int height = mUncroppedHeight > 0 ? mUncroppedHeight : getHeight();
        // Order matters: mirror in driver space, rotate to the display orientation, scale 2000
        // units to the width and height, then move the origin to the centre. Example with a
        // 1080x1440 area, orientation 90 and no mirror: driver point (1000, 0) rotates to (0,
        // 1000), scales to (0, 720) and lands at (540, 1440), the bottom centre.
        mMatrix.setScale(mMirror ? -1 : 1, 1);
        mMatrix.postRotate(mDisplayOrientation);
        mMatrix.postScale(width / 2000f, height / 2000f);
        mMatrix.postTranslate(width / 2f, height / 2f);
        canvas.save();
        // 预览被裁剪居中时，未裁剪区域的中心与本 View 的中心重合
        canvas.translate((getWidth() - width) / 2f, (getHeight() - height) / 2f);
        mPaint.setColor(mColor);
        for (Camera.Face face : mFaces) {
            mRect.set(face.rect);
            mMatrix.mapRect(mRect);
            canvas.drawRect(mRect, mPaint);
        }
        canvas.restore();
    }
}
