/*
 * Zoomable image view that lets the user trace a stroke over a photo and saves the traced region
 * as a cropped image. Touch events gather screen points into mPoints and mPath. On release,
 * onTouchUp maps the points' bounding box into bitmap pixels through the image matrix, pads it,
 * cuts that region out, saves it and reports a CropInfo to the listener. Path and points are
 * cleared after each finished gesture. Separately, setFrames supplies polygons in bitmap
 * coordinates that onDraw remaps through the current matrix on every draw.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo;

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
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.easyearn.poibasev2.utils.ImageUtility;
import com.tencent.easyearn.poibasev2.widget.scrollgallery.touchview.TouchImageView;
import com.tencent.easyearn.poiv2.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * @brief 门牌图片裁剪控件
 */
public class PictureCropTouchImageView extends TouchImageView {

	private Context mContext;

	private Canvas mCanvas;

	private Bitmap mBitmap;

	/**
	 * When false, touches are consumed without effect and onDraw draws only the image, with no
	 * frames or stroke.
	 */
	public boolean isAllowTouch = true;

	/**
	 * @brief 遮罩画笔（最外围）
	 */
	private Paint mOutterPaint = new Paint();

	/**
	 * @brief 上一次触屏的X坐标
	 */
	private int mLastX;

	/**
	 * @brief 上一次触屏的Y坐标
	 */
	private int mLastY;

	/**
	 * 绘制涂抹的路径。
	 */
	private Path mPath = new Path();

	/**
	 * @brief 绘制截取门牌图片
	 */
	private Paint mFramePaint;

	/**
	 * @brief 是否显示圈定图层
	 */
	private boolean mIsCropEnable = true;

	/**
	 * @brief 截屏完成回调接口
	 */
	private SlideFinishedListener mOnSlideFinishedListener;

	/**
	 * 绘制点集。
	 */
	private ArrayList<Point> mPoints = new ArrayList<Point>();

	/**
	 * Each array holds flat x,y pairs of one polygon in bitmap coordinates.
	 */
	private ArrayList<float[]> frames = new ArrayList<float[]>();

	/**
	 * One Path per entry of frames at the same index, rebuilt in view coordinates by calFrames.
	 */
	private ArrayList<Path> mFramePaths = new ArrayList<Path>();

	public PictureCropTouchImageView(Context context) {
		super(context);
		init(context);
	}

	public PictureCropTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setSlideFinishedListener(SlideFinishedListener onSlideFinishedListener) {
		this.mOnSlideFinishedListener = onSlideFinishedListener;
	}

	/**
	 * @brief 设置是否允许取屏（裁剪图片）
	 * @param isEnable
	 */
	public void setCropEnable(boolean isEnable) {
		this.mIsCropEnable = isEnable;
	}

	/**
	 * @brief 点集
	 */
	public static class Point implements Serializable {

		/**
		 * Holds screen coordinates in mPoints, but bitmap coordinates once copied into
		 * CropInfo.mPoints.
		 */
		public Point(float x, float y) {
			this.x = x;
			this.y = y;
		}

		public float x;

		public float y;
	}

	/**
	 * @brief 初始化
	 * @param context
	 */
	private void init(Context context) {
		this.mContext = context;
		Resources res = context.getResources();
		mPath = new Path();

		mOutterPaint.setColor(res.getColor(R.color.poi_bg_slide));
		mOutterPaint.setAntiAlias(true);
		mOutterPaint.setDither(true);
		mOutterPaint.setStyle(Paint.Style.STROKE);
		mOutterPaint.setStrokeJoin(Paint.Join.ROUND);
		mOutterPaint.setStrokeCap(Paint.Cap.ROUND);
		// A 100-pixel round-capped stroke turns the traced path into a wide band over the image.
		mOutterPaint.setStrokeWidth(100f);

		mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mFramePaint.setDither(true);
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setStrokeWidth(10f);
		mFramePaint.setColor(res.getColor(R.color.new_red));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isAllowTouch) {
			return;
		}
		// Frame paths are recomputed from the current image matrix on every draw, so outlines
		// follow zoom and pan.
		calFrames();
		for (Path path : mFramePaths) {
			canvas.drawPath(path, mFramePaint);
		}

		// Frames still show when cropping is off; only the traced stroke is hidden.
		if (!mIsCropEnable) {
			return;
		}

		canvas.drawPath(mPath, mOutterPaint);
	}

	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) {
		if (!isAllowTouch) {
			return true;
		}
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// The listener must already be set here; returning false means the rest of this
				// gesture is not delivered to the view.
				if (!mIsCropEnable) {
					// 此时不能截图
					mOnSlideFinishedListener.onSlideDisable();
					return false;
				}
				mLastX = x;
				mLastY = y;
				// Starts a new subpath; because the path is reset on release, each gesture traces
				// from scratch.
				mPath.moveTo(mLastX, mLastY);
				mPoints.add(new Point(mLastX, mLastY));
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				// mCanSilde comes from the base class; while zoomed, no points are recorded.
				if (mCanSilde) {
					if (!isScale()) {
						int dx = Math.abs(x - mLastX);
						int dy = Math.abs(y - mLastY);
						// Points closer than 6 pixels on both axes are skipped: from (100,100), a
						// move to (103,104) is ignored, one to (106,100) is recorded.
						if (dx > 5 || dy > 5) {
							mPath.lineTo(x, y);
							mLastX = x;
							mLastY = y;
							mPoints.add(new Point(mLastX, mLastY));
						}
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				onTouchUp();
			}
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Order matters: the bounding box must be checked before cropping, and the padded region
	 * rewrites the corners the listener receives.
	 */
	private void onTouchUp() {
		if (!mIsCropEnable) {
			mPath.reset();
			mPoints.clear();
			return;
		}

		CropInfo cropInfo = new CropInfo();
		// A too-small stroke is discarded and nothing reaches the listener.
		if (!getCropPosition(cropInfo)) {
			mPath.reset();
			mPoints.clear();
			return;
		}
		
		Drawable drawable = getDrawable();
		if (drawable == null || !(drawable instanceof BitmapDrawable)) {
			return;
		}

		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

		float[] matrixValues = new float[9];
		getImageMatrix().getValues(matrixValues);

		CropRegion cropRegion = getCropRegion(bitmap, cropInfo);
		// Any Error or Exception, including running out of memory, drops the crop quietly and
		// clears the stroke.
		try {
			Bitmap destBitmap = Bitmap.createBitmap(bitmap, cropRegion.x, cropRegion.y, cropRegion.width, cropRegion.height);
			Uri uri = ImageUtility.savePicture(mContext, destBitmap);
			if (uri == null) {
				return;
			}

			cropInfo.croppedImageFile = uri.getPath();
			// Only the saved file is passed on, so the cropped bitmap is released here.
			destBitmap.recycle();
		} catch (Error e) {
			mPath.reset();
			mPoints.clear();
			invalidate();
			return;
		} catch (Exception e) {
			mPath.reset();
			mPoints.clear();
			invalidate();
			return;
		}

		// The listener is called only after the file was saved and its path set.
		mOnSlideFinishedListener.onSlideFinished(cropInfo);
		mPath.reset();
		mPoints.clear();
		invalidate();
	}

	/**
	 * Rectangle in bitmap pixels that is cut out of the source bitmap.
	 */
	public class CropRegion implements Serializable {
		public int x;
		public int y;
		public int width;
		public int height;
	}

	/**
	 * @brief 拿到需要截取的区域信息
	 * @param bitmap
	 * @param cropInfo
	 * @return
	 */
	private CropRegion getCropRegion(Bitmap bitmap, CropInfo cropInfo) {
		// Pads the box by 40 bitmap pixels on every side, clamped to the bitmap: corners x 100 and
		// 300 on a 320-wide bitmap give x 60 and width 320 - 60 = 260.
		int offset = 40;
		CropRegion cropRegion = new CropRegion();
		cropRegion.x = (int) Math.max(0, cropInfo.leftTopPosition.x - offset);
		cropRegion.width = (int) Math.min(bitmap.getWidth(), cropInfo.rightBottomPosition.x + offset);
		cropRegion.width -= cropRegion.x;

		cropRegion.y = (int) Math.max(0, cropInfo.leftTopPosition.y - offset);
		cropRegion.height = (int) Math.min(bitmap.getHeight(), cropInfo.rightBottomPosition.y + offset);
		cropRegion.height -= cropRegion.y;

		// Writes the padded bounds back, so the reported corners match the saved file exactly.
		cropInfo.leftTopPosition.x = cropRegion.x;
		cropInfo.leftTopPosition.y = cropRegion.y;
		cropInfo.rightBottomPosition.x = cropRegion.x + cropRegion.width;
		cropInfo.rightBottomPosition.y = cropRegion.y + cropRegion.height;

		return cropRegion;
	}

	/**
	 * @brief 根据绘制的轨迹计算坐标
	 * @param cropInfo
	 */
	private boolean getCropPosition(CropInfo cropInfo) {
		float[] matrixValues = new float[9];
		getImageMatrix().getValues(matrixValues);
		// Only the scale and translation entries are used, so screen to bitmap is (screen - trans)
		// / scale.
		float scaleX = matrixValues[Matrix.MSCALE_X];
		float scaleY = matrixValues[Matrix.MSCALE_Y];

		float transX = matrixValues[Matrix.MTRANS_X];
		float transY = matrixValues[Matrix.MTRANS_Y];

		cropInfo.mPoints = new ArrayList<Point>();
		// 点数过多时按步长抽样，最多取约50个点
		double step = 1;
		if (mPoints.size() > 50) {
			step = 1.0 * mPoints.size() / 50;
		}

		// With 120 points the step is 2.4, taking indices 0, 2, 4, 7, 9 and so on, roughly 50
		// points in stroke order.
		double i = 0;
		while (i < this.mPoints.size()) {
			Point curPoint = mPoints.get((int) i);
			// Each sampled point is clamped to 0..720 on x and 0..1280 on y after conversion.
			cropInfo.mPoints.add(new Point(Math.max(0, Math.min((1f * curPoint.x - transX) / scaleX, 720f)), Math.max(0, Math.min((1f * curPoint.y - transY) / scaleY,
					1280f))));
			i += step;
		}

		// Sorting reorders mPoints in place, which is harmless because they are cleared after the
		// gesture and sampling has already kept stroke order.
		Collections.sort(mPoints, new Comparator<PictureCropTouchImageView.Point>() {
			public int compare(Point left, Point right) {
				if (left.x < right.x)
					return -1;
				if (left.x > right.x)
					return 1;
				return 0;
			}
		});

		// Needs at least one point, which ACTION_DOWN adds whenever cropping is enabled.
		float minX = mPoints.get(0).x;
		float maxX = mPoints.get(mPoints.size() - 1).x;

		Collections.sort(mPoints, new Comparator<PictureCropTouchImageView.Point>() {
			public int compare(Point left, Point right) {
				if (left.y < right.y)
					return -1;
				if (left.y > right.y)
					return 1;
				return 0;
			}
		});

		float minY = mPoints.get(0).y;
		float maxY = mPoints.get(mPoints.size() - 1).y;

		// Rejected only when both spans are under 50 screen pixels; a 200 by 10 stroke still
		// passes.
		if ((maxX - minX) < 50 && (maxY - minY) < 50) {
			// 此时不处理
			return false;
		}

		// With scale 2 and translation 100, screen x 300 becomes (300 - 100) / 2 = 100 in bitmap
		// pixels.
		cropInfo.leftTopPosition = new PositionInfo(1f * (minX - transX) / scaleX, 1f * (minY - transY) / scaleY);
		cropInfo.rightBottomPosition = new PositionInfo(1f * (maxX - transX) / scaleX, 1f * (maxY - transY) / scaleY);

		return true;
	}

	/**
	 * @brief 当前是否处于缩放状态
	 * @return
	 */
	private boolean isScale() {
		// saveScale is the base class's zoom factor; any value other than 1 counts as zoomed.
		return saveScale != 1.0f;
	}

	/**
	 * @brief 截屏完成回调
	 */
	public interface SlideFinishedListener {

		/**
		 * @brief 截屏完成
		 * @param cropInfo
		 *          : 截屏信息
		 */
		public void onSlideFinished(CropInfo cropInfo);

		/**
		 * @brief 当前不能裁剪图片
		 */
		public void onSlideDisable();

	}

	/**
	 * Replaces the frame list and sizes the path list to match it, since calFrames pairs them by
	 * index.
	 */
	public void setFrames(ArrayList<float[]> frames) {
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
			float[] ints = frames.get(i);

			Path path = mFramePaths.get(i);
			path.reset();
			float[] dst = new float[ints.length];
			// Maps the polygon from bitmap to view coordinates with the current image matrix.
			getImageMatrix().mapPoints(dst, ints);

			// The first pair starts the path, later pairs add edges, and close joins the last
			// point back to the first.
			for (int s = 0; s < dst.length; s += 2) {
				if (s == 0) {
					path.moveTo(dst[0], dst[1]);
				} else {
					path.lineTo(dst[s], dst[s + 1]);
				}
			}

			path.close();
		}
	}
}
