/*
 * Screen state shared by the collection activity and its view: task identity and flags, the road
 * tracks used by the shot checks, the pictures taken so far, and the camera parameters.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.collect;

import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectionDTO;

import ralsaRix.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContShotsData implements UIData {

	private static final long serialVersionUID = 1L;
	
	public boolean mFromMap;
	public boolean mIsNoNeedEdit;
	public boolean mIsContinueShotting = false;
	public String mOrderId;
	public String mRoadName;
	public boolean mIsPackTask;
	public ShotParam mShotParam = new ShotParam();
	/**
	 * A boxed value, set on each resume and zeroed after a collection is finished.
	 */
	public Long mStartTime;
	// 拍照数据
	public List<StreetTaskCollectPicDTO> mPictureList = new ArrayList<StreetTaskCollectPicDTO>();
	// 任务信息
	public StreetTaskCollectionDTO mOrder = null;
	// 道路中线
	public ArrayList<Point> mRoadTrack = new ArrayList<Point>();
	public ArrayList<Point> mNoCheckRoadTrack = new ArrayList<Point>();
	// 方向
	public ArrayList<Point> mDirection = new ArrayList<Point>();
	
	/**
	 * Camera preferences saved and restored through StorageUtil. mAutoShotSpan is the delay in
	 * milliseconds between continuous shots, and mPreviewSpan is passed to
	 * PhotoModule.setPreviewSpan.
	 */
	static public class ShotParam implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		public String mFlashMode = "auto";
		public boolean mIsAutoShot = false;
		public long mAutoShotSpan = 1000;
		public long mPreviewSpan = 1000;
		
	}
}
