/*
 * Image view that lets the user draw a free-hand stroke over a zoomable picture and crops the
 * stroke's bounding box out of the bitmap. Touch events record screen points and extend mPath. On
 * release, getCropPosition maps them back through the image matrix into image coordinates,
 * getCropRegion pads and clamps the box, and the cropped bitmap is saved to a file before the
 * listener receives the CropInfo. Separately, setFrames stores image-space polygons, which onDraw
 * re-maps through the current matrix and outlines on every draw.
 */
package com.tencent.easyearn.indoorbase.ui.picedit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.entity.cropper.CropInfo;
import com.tencent.easyearn.indoorbase.entity.cropper.PositionInfo;
import com.tencent.easyearn.indoorbase.utils.ImageUtility;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview.TouchImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 继承自{@link TouchImageView}用于展示图片并支持滑动截取图片区域
 */
public class PictureCropTouchImageView extends TouchImageView {

    /**
     * Wide (100px), round-capped stroke, so the drawn path appears as a thick swipe band over the
     * picture.
     */
    private Paint mOutterPaint = new Paint();
    private Paint mFramePaint;
    private Path mPath = new Path();
    private Canvas mCanvas;
    private Bitmap mBitmap;
    /**
     * Last accepted touch position in view pixels; moves below the threshold do not update it.
     */
    private int mLastX, mLastY;
    private SlideFinishedListener mOnSlideFinishedListener;
    private boolean mIsCropEnable = true;
    /**
     * Raw view-space points of the current stroke; cleared on every release.
     */
    private ArrayList<Point> mPoints = new ArrayList<Point>();
    //将图片中的区域使用 框精确标注  x1,y1,x2,y2,x3,y3,x4,y4 或者 x1,y1,x2,y2
    private ArrayList<float[]> frames = new ArrayList<float[]>();
    /**
     * One Path per entry of frames, rebuilt from it on each draw.
     */
    private ArrayList<Path> mFramePaths = new ArrayList<Path>();
    private Context mContext;

    public PictureCropTouchImageView(Context context) {
        super(context);
        init(context);
    }

    public PictureCropTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setSlideFinishedListener(SlideFinishedListener onSlideFinishedListener) {
        mOnSlideFinishedListener = onSlideFinishedListener;
    }

    public void setCropEnable(boolean enable) {
        mIsCropEnable = enable;
    }

    private void init(Context context) {
        mContext = context;
        Resources resources = context.getResources();
        mPath = new Path();
        mOutterPaint.setColor(resources.getColor(R.color.bg_slide));
        mOutterPaint.setAntiAlias(true);
        mOutterPaint.setDither(true);
        mOutterPaint.setStyle(Paint.Style.STROKE);
        mOutterPaint.setStrokeJoin(Paint.Join.ROUND);
        mOutterPaint.setStrokeCap(Paint.Cap.ROUND);
        mOutterPaint.setStrokeWidth(100f);

        mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFramePaint.setDither(true);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(10);
        mFramePaint.setColor(resources.getColor(R.color.new_red));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        calFrames();
        for (Path path : mFramePaths) {
            canvas.drawPath(path, mFramePaint);
        }
        if (!mIsCropEnable) {
            return;
        }
        canvas.drawPath(mPath, mOutterPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on DOWN means this view receives no further events for that
                // gesture; the listener must already be set here.
                if (!mIsCropEnable) {
                    mOnSlideFinishedListener.onSlideDisable();
                    return false;
                }

                mLastX = x;
                mLastY = y;
                mPath.moveTo(mLastX, mLastY);
                mPoints.add(new Point(mLastX, mLastY));
                break;
            case MotionEvent.ACTION_MOVE:
                // mCanSilde and saveScale come from TouchImageView, and the stroke only grows
                // while the picture is not zoomed.
                if (mCanSilde && !isScale()) {
                    int dx = Math.abs(x - mLastX);
                    int dy = Math.abs(y - mLastY);
                    // A move is dropped when it is within 5px of the last point on both axes.
                    // Example: from (100,100), a move to (104,103) is ignored, while (106,100) is
                    // accepted.
                    if (dx > 5 || dy > 5) {
                        mPath.lineTo(x, y);
                        mLastX = x;
                        mLastY = y;
                        mPoints.add(new Point(mLastX, mLastY));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;
        }
        invalidate();
        return true;
    }

    private void onTouchUp() {
        if (!mIsCropEnable) {
            mPath.reset();
            mPoints.clear();
            return;
        }
        CropInfo cropInfo = new CropInfo();
        // A stroke that is too small is discarded without notifying the listener.
        if (!getCropPosition(cropInfo)) {
            mPath.reset();
            mPoints.clear();
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap originBitmap = ((BitmapDrawable) drawable).getBitmap();
        float[] matrix = new float[9];
        getImageMatrix().getValues(matrix);

        CropRegion region = getCropRegion(originBitmap, cropInfo);

        try {
            // Any failure in cropping or saving, including an Error such as running out of memory,
            // is caught below and only discards the stroke.
            Bitmap bitmap = Bitmap.createBitmap(originBitmap, region.x, region.y, region.width, region.height);
            Uri bitmapFilePath = ImageUtility.savePicture(mContext, bitmap);
            if (bitmapFilePath == null) {
                return;
            }
            cropInfo.croppedImageFile = bitmapFilePath.getPath();
            bitmap.recycle();
        } catch (Error | Exception e) {
            mPath.reset();
            mPoints.clear();
            invalidate();
            return;
        }
        // The listener is reached only after the crop was saved and its file path was stored in
        // cropInfo.
        mOnSlideFinishedListener.onSlideFinished(cropInfo);
        mPath.reset();
        mPoints.clear();
        invalidate();
    }

    /**
     * Crop rectangle in bitmap pixels, in the form passed to Bitmap.createBitmap.
     */
    public class CropRegion implements Serializable {
        public int x;
        public int y;
        public int width;
        public int height;
    }


    private CropRegion getCropRegion(Bitmap originBitmap, CropInfo cropInfo) {
        CropRegion cropRegion = new CropRegion();

        // Pads the box by 40px on each side and clamps it to the bitmap. Example: a box spanning x
        // 10..700 on a 720-wide bitmap gives x=0, right=min(720,740)=720 and width=720.
        cropRegion.x = (int) Math.max(0, cropInfo.leftTopPosition.x - 40);
        int right = (int) Math.min(originBitmap.getWidth(), cropInfo.rightBottomPosition.x + 40);
        cropRegion.width = right - cropRegion.x;
        cropRegion.y = (int) Math.max(0, cropInfo.leftTopPosition.y - 40);
        int bottom = (int) Math.min(originBitmap.getHeight(), cropInfo.rightBottomPosition.y + 40);
        cropRegion.height = bottom - cropRegion.y;

        // Writes the padded, truncated bounds back, so the listener sees the region that was
        // actually cropped.
        cropInfo.leftTopPosition.x = cropRegion.x;
        cropInfo.leftTopPosition.y = cropRegion.y;
        cropInfo.rightBottomPosition.x = right;
        cropInfo.rightBottomPosition.y = bottom;
        return cropRegion;
    }

    private boolean getCropPosition(CropInfo mCropInfo) {
        float[] matrix = new float[9];
        // Values 0 and 4 are the scales, and 2 and 5 the translations; (screen - translation) /
        // scale inverts the mapping when there is no rotation or skew.
        getImageMatrix().getValues(matrix);
        //图片缩放比例
        float scaleX = matrix[0];
        float scaleY = matrix[4];
        //图片偏移量
        float transX = matrix[2];
        float transY = matrix[5];
        mCropInfo.mPoints = new ArrayList<>();
        // Keeps at most about 50 evenly spaced points. Example: 120 points give a section of 2.4,
        // so indexes 0, 2, 4, 7, 9 and so on are kept, while 50 or fewer points are all kept.
        double section = (mPoints.size() > 50) ? (mPoints.size() / 50.0) : 1;
        for (double i = 0; i < mPoints.size(); i += section) {
            // 坐标限定在 720x1280 范围内
            Point point = mPoints.get((int) i);
            mCropInfo.mPoints.add(new Point(Math.max(0,
                    Math.min((point.x - transX) / scaleX, 720)),
                    Math.max(0, Math.min((point.y - transY) / scaleY, 1280))));
        }

        // Sorts mPoints in place only to read the minimum and maximum, since the stroke order is
        // not needed after this and the list is cleared on release.
        Collections.sort(mPoints, new Comparator<Point>() {
            @Override
            public int compare(Point lhs, Point rhs) {
                if (lhs.x < rhs.x) {
                    return -1;
                } else if (lhs.x > rhs.x) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        float xMin = mPoints.get(0).x;
        float xMax = mPoints.get(mPoints.size() - 1).x;

        Collections.sort(mPoints, new Comparator<Point>() {
            @Override
            public int compare(Point lhs, Point rhs) {
                if (lhs.y < rhs.y) {
                    return -1;
                } else if (lhs.y > rhs.y) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        float yMin = mPoints.get(0).y;
        float yMax = mPoints.get(mPoints.size() - 1).y;

        // Rejected only when both spans are under 50 screen pixels, so a long, thin stroke still
        // counts.
        if (xMax - xMin < 50 && yMax - yMin < 50) {
            return false; // 滑动范围过小，不截取
        }
        // The box corners use the same inverse mapping as the sampled points, without the 720x1280
        // clamp.
        mCropInfo.leftTopPosition = new PositionInfo((xMin - transX) / scaleX, (yMin - transY) / scaleY);
        mCropInfo.rightBottomPosition = new PositionInfo((xMax - transX) / scaleX, (yMax - transY) / scaleY);

        return true;
    }


    private boolean isScale() {
        boolean isScale = false;
        // 放大之前，saveScale为1
        if (saveScale != 1) {
            isScale = true;
        }
        return isScale;
    }

    /**
     * Serializable float point, used both for raw screen points and for the image-space points
     * stored in CropInfo.
     */
    public static class Point implements Serializable {
        public float x;
        public float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * onSlideDisable fires on touch-down while cropping is off, and onSlideFinished fires once per
     * successful crop.
     */
    public interface SlideFinishedListener {

        void onSlideDisable();

        void onSlideFinished(CropInfo cropInfo);
    }

    public void setFrames(ArrayList<float[]> frames) {
        // The list is kept by reference, and calFrames indexes it by path position, so it must not
        // shrink below mFramePaths' size.
        this.frames = frames;
        mFramePaths.clear();
        for (int i = 0; i < frames.size(); i++) {
            mFramePaths.add(new Path());
        }
        calFrames();
        invalidate();
    }


    private void calFrames() {
        for (int i = 0; i < mFramePaths.size(); i++) {
            // Frame points are in image coordinates, and mapPoints converts them to view
            // coordinates using the current zoom and pan; running this from onDraw keeps the
            // outlines fixed to the picture.
            float[] points = frames.get(i);
            Path path = mFramePaths.get(i);
            path.reset();
            float[] pointArray = new float[points.length];
            getImageMatrix().mapPoints(pointArray, points);

            for (int j = 0; j < pointArray.length; j += 2) {
                if (j == 0) {
                    path.moveTo(pointArray[0], pointArray[1]);
                } else {
                    path.lineTo(pointArray[j], pointArray[j + 1]);
                }
            }
            // Closing joins the last point to the first, so a two-point frame is drawn as a single
            // segment.
            path.close();
        }
    }
}
