/*
 * Zoomable image view on which a finger stroke marks a region to crop. On release, the stroke's
 * bounding box is mapped from view to bitmap coordinates through the image matrix and padded by 40
 * pixels. That region is cut from the bitmap, saved with ImageUtility and reported to the
 * SlideFinishedListener, after which the stroke is cleared. Separately, setFrames supplies
 * polygons in bitmap coordinates. onDraw re-maps them through the current image matrix on every
 * draw, so they follow zoom and pan. When isAllowTouch is false, touches are consumed without
 * effect and only the image is drawn.
 */
package com.tencent.easyearn.streetbasev2.ui.picedit;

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

import com.tencent.easyearn.streetbasev2.R;
import com.tencent.easyearn.streetbasev2.entity.cropper.CropInfo;
import com.tencent.easyearn.streetbasev2.entity.cropper.PositionInfo;
import com.tencent.easyearn.streetbasev2.utils.ImageUtility;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview.TouchImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PictureCropTouchImageView extends TouchImageView{
	public boolean isAllowTouch = true ;
	private Context mContext;
	private Bitmap mBitmap;
	private Canvas mCanvas;

	private int mLastX = 0;
	private int mLastY = 0;
	private Paint mOutterPaint = new Paint();
	private Paint mFramePaint;
	private Path mPath = new Path();
	private boolean mIsCropEnable = true;
	/**
	 * Stroke points in view coordinates; getCropPosition sorts this list in place, so drawing
	 * order is not kept.
	 */
	private ArrayList<Point> mPoints = new ArrayList<Point>();
	/**
	 * Each array is a flat x,y list of polygon vertices in image coordinates, and mFramePaths
	 * holds one Path per entry.
	 */
	private ArrayList<float[]> frames = new ArrayList<float[]>();
	private ArrayList<Path> mFramePaths = new ArrayList<Path>();

	
    private SlideFinishedListener mOnSlideFinishedListener ;
    
    
    
    
    public interface SlideFinishedListener{
    	public void onSlideFinished(CropInfo c);
    	public void onSlideDisable();
    }
    public void setSlideFinishedListener( SlideFinishedListener l){
    	mOnSlideFinishedListener = l;
    }
    public void setCropEnable(boolean e){
    	mIsCropEnable = e;
    }
	  public PictureCropTouchImageView(Context context) {
	        super(context);

	        this.init(context);
	    }

	    public PictureCropTouchImageView(Context context, AttributeSet attrs) {
	        super(context, attrs);

	        this.init(context);
	    }
	    private void init(Context context){
	    	mContext = context;
	    	final Resources r = context.getResources();
	    	mPath = new Path();
	    	mOutterPaint.setColor(r.getColor(R.color.street_bg_slide));
			mOutterPaint.setAntiAlias(true);
			mOutterPaint.setDither(true);
			mOutterPaint.setStyle(Paint.Style.STROKE);
			mOutterPaint.setStrokeJoin(Paint.Join.ROUND);
			mOutterPaint.setStrokeCap(Paint.Cap.ROUND);
			// A 100-pixel round stroke turns the drawn line into a broad brush over the selected
			// area.
			mOutterPaint.setStrokeWidth(100.0f);
			
			mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mFramePaint.setDither(true);
			mFramePaint.setStyle(Paint.Style.STROKE);
			mFramePaint.setStrokeWidth(10.0f);
			mFramePaint.setColor(r.getColor(R.color.new_red));
		
	    }
	    
	    


		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if(!isAllowTouch){
				return;
			}
			//计算矩形 
			calFrames();
			for(Path p:mFramePaths){
				canvas.drawPath(p, mFramePaint);
			}
			if(!mIsCropEnable){
				return;
			}
			canvas.drawPath(mPath, mOutterPaint);
			
		}

	public boolean onTouchEvent(MotionEvent ev) {
		if(!isAllowTouch){
			return true;
		}
		final int action =ev.getAction();
		final int x = (int ) ev.getX();
		final int y = (int ) ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The listener is called here without a null check, so it must be set before touching
			// while cropping is disabled. Returning false on ACTION_DOWN stops the rest of this
			// gesture from reaching the view.
			if(mIsCropEnable == false){
				//不让画的时候，先隐藏遮盖层
				mOnSlideFinishedListener.onSlideDisable();
				return false;
			}
			mLastX = x;
			mLastY = y;
			mPath.moveTo(mLastX, mLastY);
			mPoints.add(new Point(mLastX, mLastY));
			break;
		case MotionEvent.ACTION_MOVE:
			// Points are added only while the zoom is exactly 1 and after a move of more than 5
			// pixels on either axis. For example, from (100,100) a move to (104,103) is dropped
			// and a move to (106,100) is kept.
			if(mCanSilde && !isScale()){
				int dx = Math.abs(x - mLastX);
				int dy = Math.abs(y - mLastY);
				if(dx >5 || dy >5){
					mPath.lineTo(x, y);
					mLastX = x;
					mLastY = y;
					mPoints.add(new Point(mLastX, mLastY));
				}
			}
			break ;
		case MotionEvent.ACTION_UP:
			//save
			onTouchUp();
			break;
			
		}
		// Redraws after every handled event so the stroke follows the finger.
		invalidate();
		return true;
	}
	private void onTouchUp(){
		if(!mIsCropEnable){
			mPath.reset();
			mPoints.clear();
			return ;
		}
		CropInfo cropInfo = new CropInfo();
		// False means the stroke was too small, so it is discarded.
		if(!getCropPosition(cropInfo)){
			mPath.reset();
			mPoints.clear();
			return;
		}
		Drawable d =this.getDrawable();
		Bitmap b = null;
		// Only a BitmapDrawable can be cropped; any other drawable ends the handling here.
		if(d!= null && d instanceof BitmapDrawable ){
			b = ((BitmapDrawable)d).getBitmap();
		}else{
			return ;
		}
		float[] values = new float[9];
		Matrix matrix = this.getImageMatrix();
        matrix.getValues(values);
		CropRegion cropRegion = getCropRegion(b,cropInfo);
		try {
			// The crop region is clamped to the bitmap, but stroke coordinates are capped at 720
			// by 1280 only in the sampled points, so this can still throw, which clears the stroke.
			Bitmap croppedBitmap = Bitmap.createBitmap(b, cropRegion.x, cropRegion.y, cropRegion.width, cropRegion.height);

			Uri uri = ImageUtility.savePicture(mContext, croppedBitmap);
			if (uri == null) {
				return;
			}
			cropInfo.croppedImageFile = uri.getPath();

			croppedBitmap.recycle();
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
		// The listener gets the corners as widened by getCropRegion and the path of the saved
		// file.
		mOnSlideFinishedListener.onSlideFinished(cropInfo);
		mPath.reset();
		mPoints.clear();
		invalidate();
	}
	
	/**
	 * Pads the box by 40 pixels on each side, clamps it to the bitmap and writes the clamped
	 * corners back into cropInfo. Example: corners (30,200) and (500,600) on a 720x1280 bitmap
	 * give x 0, y 160, right 540 and bottom 640, so width is 540 and height is 480.
	 */
	private CropRegion getCropRegion(Bitmap originImg, CropInfo cropInfo) {
		CropRegion ret = new CropRegion(); 
		final int offset = 40;
		ret.x = (int) Math.max(0, cropInfo.leftTopPosition.x - offset);
		int right = (int) Math.min(originImg.getWidth(), cropInfo.rightBottomPosition.x + offset);
		ret.width = right - ret.x;
		ret.y = (int) Math.max(0, cropInfo.leftTopPosition.y - offset);
		int bottom = (int) Math.min(originImg.getHeight(), cropInfo.rightBottomPosition.y + offset);
		ret.height = bottom - ret.y;
		
		cropInfo.leftTopPosition.x = ret.x;
		cropInfo.leftTopPosition.y = ret.y;
		cropInfo.rightBottomPosition.x = right;
		cropInfo.rightBottomPosition.y = bottom;
		
		return ret;
	}
	public class CropRegion implements Serializable{
		public int x;
		public int y;
		public int width;
		public int height;
	}
	/**
	 * 
	 * 计算选取的区域
	 * 
	 * @param cropInfo
	 * @return 是否选中了区域
	 */
	private boolean getCropPosition(CropInfo cropInfo){
		boolean succ = true;
		float[] values = new float[9];
		Matrix matrix = this.getImageMatrix();
		matrix.getValues(values);
		// View coordinates map to bitmap coordinates as (v - trans) / scale.
		float scaleX = values[Matrix.MSCALE_X];
		float scaleY = values[Matrix.MSCALE_Y];
		float transX = values[Matrix.MTRANS_X];
		float transY = values[Matrix.MTRANS_Y];
		
		cropInfo.mPoints = new ArrayList<Point>();
		
		// 最多50个点
		double incrementByNum = mPoints.size() > 50 ? (mPoints.size() / 50.0) : 1;
		
		// Example: 120 points give a step of 2.4, so indices 0, 2, 4, 7, 9 and so on are taken.
		// Each sampled point is mapped to bitmap space and clamped to 0..720 and 0..1280.
		for(double i = 0; i < mPoints.size(); i += incrementByNum){
			Point point = mPoints.get((int) i);
			cropInfo.mPoints.add(new Point(Math.max(0, Math.min((point.x - transX) / scaleX, 720)) ,Math.max(0, Math.min((point.y - transY) / scaleY, 1280))));
		}
		
		// Sorting by x and then by y puts the extremes at the ends, which gives the stroke's
		// bounding box in view coordinates.
		Collections.sort(mPoints, new Comparator<Point>() {

			@Override
			public int compare(Point lhs, Point rhs) {
				if(lhs.x < rhs.x){
					return -1;
				}else if(lhs.x > rhs.x){
					return 1;
				}
				return 0;
			}
			
		});
		float minX = mPoints.get(0).x;
		float maxX = mPoints.get(mPoints.size() - 1).x;
		Collections.sort(mPoints, new Comparator<Point>() {

			@Override
			public int compare(Point lhs, Point rhs) {
				if(lhs.y < rhs.y){
					return -1;
				}else if(lhs.y > rhs.y){
					return 1;
				}
				return 0;
			}
			
		});
		float minY = mPoints.get(0).y;
		float maxY = mPoints.get(mPoints.size() - 1).y;
		// The selection is rejected only when both sides are under 50 view pixels, so a 200 by 10
		// stroke still counts.
		if((maxX - minX) < 50 && (maxY - minY) < 50){
			return false;
		}
		// The corners are mapped to bitmap space without the 720/1280 clamp applied to the sampled
		// points.
		cropInfo.leftTopPosition = new PositionInfo((minX - transX) / scaleX, (minY - transY) / scaleY);
		cropInfo.rightBottomPosition = new PositionInfo((maxX - transX) / scaleX, (maxY -transY) / scaleY);
		return succ;
		
	}
	public static class Point implements Serializable{
		public float x;
		public float y;
		public Point(float x, float y){
			this.x = x;
			this.y = y;
		}
	}
	
	/**
	 * This is an exact float comparison, so any zoom other than exactly 1 blocks stroke drawing.
	 */
	private boolean isScale(){
		return (saveScale != 1.0f);  
	}
	/**
	 * Keeps the caller's list and creates one Path per frame; calFrames rebuilds these paths from
	 * the list.
	 */
	public void setFrames(ArrayList<float[]> f){
		frames = f;
		mFramePaths.clear();
		for(int i =0; i< frames.size();i++){
			mFramePaths.add(new Path());
		}
		calFrames();
		invalidate();
	}
	private void calFrames(){
		for(int i =0; i< mFramePaths.size();i++){
			float[] f = frames.get(i);
			Path p = mFramePaths.get(i);
			p.reset();
			float [] dst = new float[f.length];
			Matrix matrix = this.getImageMatrix();
			// Converts each x,y pair from image to view coordinates with the current matrix, and
			// the polygon is closed back to its first vertex.
			matrix.mapPoints(dst, f);
			for(int index = 0; index <  dst.length; index += 2){
				if(index == 0){
					p.moveTo(dst[0], dst[1]);
				}else{
					p.lineTo(dst[index], dst[index+1]);
				}
				
			}
			p.close();
		}
	}

}
