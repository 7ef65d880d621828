/*
 * Lets the user paint a wide stroke over a zoomable image and turns that stroke into a cropped
 * image file. Touch events collect stroke points in view coordinates and extend a Path drawn over
 * the picture. On finger up, finishCrop maps the points into image coordinates through the current
 * image matrix and derives a bounding box. It then pads the box, clamps it to the bitmap, saves
 * the cut-out and hands a CropInfo to the SlideFinishedListener. The path and the point list are
 * shared by onTouchEvent, onDraw and finishCrop, and finishCrop resets both.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.edit.detail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview.TouchImageView;
import com.tencent.easyearn.streetbasev2.utils.ImageUtility;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.cropper.entity.CropInfo;
import com.tencent.easyearn.scanstreet.cropper.entity.PositionInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PictureCropTouchImageView extends TouchImageView {

    private Context context;
    private SlideFinishedListener slideFinishedListener;
    private Paint paint = new Paint();
    private Path path = new Path();
    /**
     * Last recorded stroke point in view pixels; a move only extends the stroke once it is more
     * than 5 pixels away from this point on either axis.
     */
    private int lastTouchX;
    private int lastTouchY;
    /**
     * When false, the stroke is not drawn and finishing it only discards the collected points.
     */
    private boolean cropEnable = true;
    /**
     * Stroke points in view coordinates, kept in touch order until buildCropInfo sorts them;
     * cleared after every finished stroke.
     */
    private ArrayList<Point> points = new ArrayList<>();

    public PictureCropTouchImageView(Context context) {
        super(context);
        initView(context);
    }

    public PictureCropTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Pads the image-space bounding box by 40 pixels on each side, clamps it to the bitmap, and
     * writes the padded box back into cropInfo so it matches the saved image. Example: a 720-wide
     * bitmap and a box from x 20 to 700 gives x 0 and a right edge of 720 (not 740), so the width
     * is 720.
     */
    private CropRegion computeCropRegion(Bitmap srcBitmap, CropInfo cropInfo) {
        CropRegion region = new CropRegion();
        region.x = (int) Math.max(0, cropInfo.leftTopPosition.x - 40);
        int rightBottomX = (int) Math.min(srcBitmap.getWidth(), cropInfo.rightBottomPosition.x + 40);
        region.width = rightBottomX - region.x;
        region.y = (int) Math.max(0, cropInfo.leftTopPosition.y - 40);
        int rightBottomY = (int) Math.min(srcBitmap.getHeight(), cropInfo.rightBottomPosition.y + 40);
        region.height = rightBottomY - region.y;
        cropInfo.leftTopPosition.x = region.x;
        cropInfo.leftTopPosition.y = region.y;
        cropInfo.rightBottomPosition.x = rightBottomX;
        cropInfo.rightBottomPosition.y = rightBottomY;
        return region;
    }

    private void initView(@NonNull Context context) {
        this.context = context;
        Resources res = context.getResources();
        path = new Path();
        paint.setColor(res.getColor(R.color.bg_slide));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(100);
    }

    /**
     * Fills cropInfo from the stroke and returns false when the stroke is too small to count. View
     * coordinates are mapped into image coordinates by undoing the matrix translation and scale,
     * as (v - trans) / scale.
     */
    private boolean buildCropInfo(CropInfo cropInfo) {
        float[] matrixValues = new float[9];
        getImageMatrix().getValues(matrixValues);
        float scaleValueX = matrixValues[Matrix.MSCALE_X];
        float scaleValueY = matrixValues[Matrix.MSCALE_Y];
        float transValueX = matrixValues[Matrix.MTRANS_X];
        float transValueY = matrixValues[Matrix.MTRANS_Y];

        // sample about 50 of the touched points, mapped into image coordinates
        cropInfo.mPoints = new ArrayList<>();
        // Up to 50 points keep a step of 1 and are all kept. Example: 200 points give a step of
        // 4.0 and keep indices 0, 4, ..., 196; 120 points give 2.4 and keep indices 0, 2, 4, 7, 9
        // and so on, 50 samples in both cases.
        double step = 1;
        if (points.size() > 50) {
            step = points.size() / 50.0;
        }
        for (double i = 0; i < points.size(); i += step) {
            Point point = points.get((int) i);
            cropInfo.mPoints.add(new Point(Math.max(0, Math.min((point.X - transValueX) / scaleValueX, 720)),
                    Math.max(0, Math.min((point.Y - transValueY) / scaleValueY, 1280))));
        }

        // Sorting the raw view-space points by X and then by Y yields the bounding box extremes.
        // This reorders points in place, and finishCrop discards the list right after.
        Collections.sort(points, new Comparator<Point>() {
            @Override
            public int compare(Point left, Point right) {
                if (left.X < right.X)
                    return -1;
                else if (left.X > right.X)
                    return 1;
                else
                    return 0;
            }
        });

        float minX = points.get(0).X;
        float maxX = points.get(points.size() - 1).X;

        Collections.sort(points, new Comparator<Point>() {
            @Override
            public int compare(Point left, Point right) {
                if (left.Y < right.Y)
                    return -1;
                else if (left.Y > right.Y)
                    return 1;
                else
                    return 0;
            }
        });

        float minY = points.get(0).Y;
        float maxY = points.get(points.size() - 1).Y;
        // A stroke counts only if its box spans at least 50 view pixels on one axis: a 30 by 200
        // stroke passes, but a 30 by 30 dab is rejected.
        if (maxX - minX < 50 && maxY - minY < 50) {
            return false;
        }
        // Corners use the same mapping as the samples but are not clamped here; computeCropRegion
        // clamps them to the bitmap.
        cropInfo.leftTopPosition = new PositionInfo((minX - transValueX) / scaleValueX, (minY - transValueY) / scaleValueY);
        cropInfo.rightBottomPosition = new PositionInfo((maxX - transValueX) / scaleValueX, (maxY - transValueY) / scaleValueY);
        return true;
    }

    /**
     * Runs on finger up and resets the path and points on every outcome, so the next stroke starts
     * empty. The listener gets the CropInfo only when cropping is enabled, the stroke is large
     * enough, the drawable is a BitmapDrawable and the image is saved.
     */
    private void finishCrop() {
        if (!cropEnable) {
            path.reset();
            points.clear();
            return;
        }
        CropInfo cropInfo = new CropInfo();
        if (!buildCropInfo(cropInfo)) {
            path.reset();
            points.clear();
            return;
        }
        path.reset();
        points.clear();
        Drawable d = getDrawable();
        if (d == null || !(d instanceof BitmapDrawable)) {
            return;
        }
        Bitmap srcBM = ((BitmapDrawable) d).getBitmap();
        float[] matrixValues = new float[9];
        getImageMatrix().getValues(matrixValues);
        CropRegion region = computeCropRegion(srcBM, cropInfo);
        // Errors are caught as well as exceptions, so a failed bitmap allocation or an invalid
        // region drops the crop without notifying the listener.
        try {
            Bitmap cropBitmap = Bitmap.createBitmap(srcBM, region.x, region.y, region.width, region.height);
            Uri cropUri = ImageUtility.savePicture(context, cropBitmap);
            if (cropUri == null)
                return;
            cropInfo.croppedImageFile = cropUri.getPath();
            cropBitmap.recycle();
        } catch (Error | Exception e) {
            return;
        }
        // A listener must have been set by this point. It receives the padded image-space box, the
        // sampled points and the saved file path.
        slideFinishedListener.onSlideFinished(cropInfo);
    }

    /**
     * saveScale comes from TouchImageView. Any value other than exactly 1.0 counts as zoomed, and
     * then moves do not extend the stroke.
     */
    public boolean isZoomed() {
        return saveScale != 1.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is drawn on top of the image only while cropping is enabled.
        if (cropEnable)
            canvas.drawPath(path, paint);
    }

    /**
     * Consumes every event and handles only down, move and up itself; TouchImageView's own touch
     * handling is not invoked from here. A down starts a new subpath at the touch point and
     * records it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                path.moveTo(lastTouchX, lastTouchY);
                points.add(new Point(lastTouchX, lastTouchY));
                break;
            case MotionEvent.ACTION_UP:
                finishCrop();
                break;
            case MotionEvent.ACTION_MOVE:
                // mCanSilde comes from TouchImageView; strokes grow only while it is set and the
                // image is not zoomed.
                if (mCanSilde && !isZoomed()) {
                    int disX = Math.abs(x - lastTouchX);
                    int disY = Math.abs(y - lastTouchY);

                    if (disX > 5 || disY > 5) {
                        path.lineTo(x, y);
                        lastTouchX = x;
                        lastTouchY = y;
                        points.add(new Point(lastTouchX, lastTouchY));
                    }
                }
                break;
        }
        // Redraws after every event, so the growing stroke, or its removal after finishCrop, shows
        // at once.
        invalidate();
        return true;
    }

    public void setCropEnable(boolean cropEnable) {
        this.cropEnable = cropEnable;
    }

    public void setSlideFinishedListener(SlideFinishedListener slideFinishedListener) {
        this.slideFinishedListener = slideFinishedListener;
    }

    public interface SlideFinishedListener {
        void onSlideFinished(CropInfo cropInfo);
    }

    /**
     * Plain float pair used both for view-space stroke points and for the image-space samples
     * stored in CropInfo.mPoints.
     */
    public static class Point implements Serializable {
        public float X;
        public float Y;

        public Point(float X, float Y) {
            this.X = X;
            this.Y = Y;
        }
    }

    /**
     * Integer pixel rectangle within the source bitmap, in the form Bitmap.createBitmap takes.
     */
    public class CropRegion implements Serializable {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
