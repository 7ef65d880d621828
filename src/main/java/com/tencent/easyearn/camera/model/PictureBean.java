/*
 * Records one captured picture or video: ids for the picture, order and sub-task, group and type
 * codes, file path and cloud name, file size, location with accuracy, direction and provider, and
 * start and end times by both system and GPS clock. The constructor sets defaults, including -1
 * latitude and longitude as the no-fix marker read by isLocateSuccces. The nested Builder gathers
 * the same values, and build() copies each one into a freshly constructed instance through the
 * setters. Duration can be stored directly or derived from the system start and end times.
 */
package com.tencent.easyearn.camera.model;

import com.tencent.easyearn.common.util.TimeUtil;

import java.io.Serializable;

public class PictureBean implements Serializable {
	private long mPid;
	private long mOrderId;
	private long mSubId;
	private int  mEntryGroup;
	private int mMediaType;
	/**
	 * Public and also reached through getDuration; any value of 0 or less makes the getters fall
	 * back to the system-time span.
	 */
	public double duration = 0;
	private double mPicLat;
	private double mPicLng;
	private String mLocalUrl;
	private long mStartSystemTime;
	private long mEndSystemTime;
	private long mStartGpsTime;
	private long mEndGpsTime;
	private long mTimestamp;
	private int mType;
	private boolean isEncrypted;	// 是否需要加密
	private String  mCloudFileName = "";
	private String  mPictureId;
	private long mPicFileSize;

	//精度、方向、以及GPS定位来源字段
	private float accuracy;
	private double direction;
	private String gpsProvider;

	/**
	 * Sets explicit defaults: empty strings for path, cloud name and provider, encryption on, and
	 * zero for times, media type, accuracy, direction and duration. Ids, type, timestamp and size
	 * keep Java's zero defaults, and the picture id stays null.
	 */
	public PictureBean() {
		mLocalUrl = "";
		mCloudFileName = "";
		// A value of -1 for both coordinates is the marker isLocateSuccces treats as no location
		// fix.
		mPicLat = -1;
		mPicLng = -1;
		isEncrypted = true;
		mStartGpsTime = 0;
		mEndGpsTime = 0;
		mStartSystemTime = 0;
		mEndSystemTime = 0;
		mMediaType = 0;
		accuracy = 0f;
		direction = 0;
		gpsProvider = "";
		duration = 0;
	}

	public String getLocalUrl() {
		return mLocalUrl;
	}

	public void setLocalUrl(String mLocalUrl) {
		this.mLocalUrl = mLocalUrl;
	}

	public double getPicLat() {
		return mPicLat;
	}


	public void setPicLat(double mPicLat) {
		this.mPicLat = mPicLat;
	}


	public double getPicLng() {
		return mPicLng;
	}


	public void setPicLng(double mPicLng) {
		this.mPicLng = mPicLng;
	}


	public long getTimestamp() {
		return mTimestamp;
	}


	public void setTimestamp(long mTimestamp) {
		this.mTimestamp = mTimestamp;
	}


	public int getEntryGroup() {
		return mEntryGroup;
	}

	public void setEntryGroup(int mEntryGroup) {
		this.mEntryGroup = mEntryGroup;
	}

	public boolean isEncrypted() {
		return isEncrypted;
	}

	public void setEncrypted(boolean isEncrypted) {
		this.isEncrypted = isEncrypted;
	}

	public String getPictureId() {
		return mPictureId;
	}


	public void setPictureId(String mPictureId) {
		this.mPictureId = mPictureId;
	}


	/**
	 * Returns false when either coordinate still equals -1, so a fix with only one coordinate set
	 * counts as unlocated.
	 */
	public boolean isLocateSuccces() {
		if (mPicLat != -1 && mPicLng != -1) {
			return true;
		}
		return false;
	}


	public long getPicFileSize() {
		return mPicFileSize;
	}


	public void setPicFileSize(long mPicFileSize) {
		this.mPicFileSize = mPicFileSize;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public double getDirection() {
		return direction;
	}

	public void setDirection(double direction) {
		this.direction = direction;
	}

	public String getGpsProvider() {
		return gpsProvider;
	}

	public void setGpsProvider(String gpsProvider) {
		this.gpsProvider = gpsProvider;
	}

	public long getPid() {
		return mPid;
	}

	public void setPid(long pid) {
		this.mPid = pid;
	}

	public long getOrderId() {
		return mOrderId;
	}

	public void setOrderId(long orderId) {
		this.mOrderId = orderId;
	}

	public long getSubId() {
		return mSubId;
	}

	public void setSubId(long subId) {
		this.mSubId = subId;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

	public int getMediaType() {
		return mMediaType;
	}

	public void setMediaType(int mediaType) {
		mMediaType = mediaType;
	}

	/**
	 * Picks the stored duration when positive, otherwise the system-time span, and divides by 1000
	 * with integer division before formatting; for example 5500.7 is cast to 5500 and passed on as
	 * 5.
	 */
	public String getDurationShow() {
		if (duration > 0) {
			return TimeUtil.formatSeconds((long)duration / 1000);
		} else {
			return TimeUtil.formatSeconds((mEndSystemTime - mStartSystemTime) / 1000);
		}
	}

	/**
	 * With duration 0, start 1000 and end 6500, the result is 5500; an end time earlier than the
	 * start gives a negative value.
	 */
	public double getDuration() {
		if (duration > 0) {
			return duration;
		} else {
			return mEndSystemTime - mStartSystemTime;
		}
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public long getStartGpsTime() {
		return mStartGpsTime;
	}

	public void setStartGpsTime(long startGpsTime) {
		this.mStartGpsTime = startGpsTime;
	}

	public long getEndGpsTime() {
		return mEndGpsTime;
	}

	public void setEndGpsTime(long endGpsTime) {
		this.mEndGpsTime = endGpsTime;
	}

	public String getCloudFileName() {
		return mCloudFileName;
	}

	public void setCloudFileName(String cloudFileName) {
		this.mCloudFileName = cloudFileName;
	}

	public long getStartSystemTime() {
		return mStartSystemTime;
	}

	public void setStartSystemTime(long startSystemTime) {
		this.mStartSystemTime = startSystemTime;
	}

	public long getEndSystemTime() {
		return mEndSystemTime;
	}

	public void setEndSystemTime(long endSystemTime) {
		this.mEndSystemTime = endSystemTime;
	}

	/**
	 * Collects the same fields as PictureBean with the defaults shown here; setters chain, and
	 * nothing is validated before build().
	 */
	public static class Builder {
		private long mPid;
		private long mOrderId;
		private long mSubId;
		private int mType;
		public double duration = 0;
		private int mMediaType;
		private long mStartSystemTime;
		private long mEndSystemTime;
		private long mStartGpsTime;
		private long mEndGpsTime;
		/**
		 * These defaults match the constructor's no-fix marker, so an unset location still reads
		 * as unlocated after build().
		 */
		private double mPicLat = -1;
		private double mPicLng = -1;
		/**
		 * Unlike the constructor's empty-string defaults, the URL, cloud file name and picture id
		 * start null, and build() copies those nulls over the empty strings when they are not set.
		 */
		private String mLocalUrl;
		private long mTimestamp;
		private int mEntryGroup;
		private boolean isEncrypted = true;
		private String  cloudFileName;
		private String  mId;
		private long mPicFileSize;
		private float accuracy = 0;
		private double direction = 0;
		private String gpsProvider = "";

		public Builder() {
		}

		public Builder pid(long pid) {
			mPid = pid;
			return this;
		}

		public Builder orderId(long orderId) {
			mOrderId = orderId;
			return this;
		}

		public Builder subId(long subId) {
			mSubId = subId;
			return this;
		}

		public Builder type(int type) {
			mType = type;
			return this;
		}

		public Builder duration(double duration) {
			this.duration = duration;
			return this;
		}

		public Builder startGpsTime(long startGpsTime) {
			mStartGpsTime = startGpsTime;
			return this;
		}

		public Builder entryGroup(int entryGroup) {
			mEntryGroup = entryGroup;
			return this;
		}

		public Builder endGpsTime(long endGpsTime) {
			mEndGpsTime = endGpsTime;
			return this;
		}

		public Builder endSystemTime(long endSystemTime) {
			mEndSystemTime = endSystemTime;
			return this;
		}

		public Builder startSystemTime(long startSystemTime) {
			mStartSystemTime = startSystemTime;
			return this;
		}

		public Builder mediaType(int mediaType) {
			mMediaType = mediaType;
			return this;
		}

		public Builder localUrl(String localUrl) {
			mLocalUrl = localUrl;
			return this;
		}

		public Builder cloudFileName(String cloudFileName) {
			this.cloudFileName = cloudFileName;
			return this;
		}



		public Builder picLat(double lat) {
			mPicLat = lat;
			return this;
		}

		public Builder picLng(double lng) {
			mPicLng = lng;
			return this;
		}

		public Builder timeStamp(long timestamp) {
			mTimestamp = timestamp;
			return this;
		}

		public Builder encrypted(boolean isEncrypted) {
			this.isEncrypted = isEncrypted;
			return this;
		}

		/**
		 * Stores into mId, which build() passes to setPictureId.
		 */
		public Builder pictrueId(String pictureId) {
			this.mId = pictureId;
			return this;
		}

		public Builder fileSize(long fileSize) {
			mPicFileSize = fileSize;
			return this;
		}

		public Builder setAccuracy(float accuracy) {
			this.accuracy = accuracy;
			return this;
		}

		public Builder setDirection(double direction) {
			this.direction = direction;
			return this;
		}

		public Builder setGpsProvider(String gpsProvider) {
			this.gpsProvider = gpsProvider;
			return this;
		}

		/**
		 * Builds on the no-argument constructor and then overwrites every field through its
		 * setter, so the Builder's values, not the constructor's, end up in the result;
		 * mTimestamp, for instance, stays 0 unless timeStamp was called.
		 */
		public PictureBean build() {
			PictureBean pictureBean = new PictureBean();
			pictureBean.setEncrypted(isEncrypted);
			pictureBean.setLocalUrl(mLocalUrl);
			pictureBean.setPicLat(mPicLat);
			pictureBean.setPicLng(mPicLng);
			pictureBean.setTimestamp(mTimestamp);
			pictureBean.setPictureId(mId);
			pictureBean.setPicFileSize(mPicFileSize);
			pictureBean.setAccuracy(accuracy);
			pictureBean.setDirection(direction);
			pictureBean.setGpsProvider(gpsProvider);
			pictureBean.setType(mType);
			pictureBean.setCloudFileName(cloudFileName);
			pictureBean.setPid(mPid);
			pictureBean.setOrderId(mOrderId);
			pictureBean.setSubId(mSubId);
			pictureBean.setStartGpsTime(mStartGpsTime);
			pictureBean.setEndGpsTime(mEndGpsTime);
			pictureBean.setStartSystemTime(mStartSystemTime);
			pictureBean.setEndSystemTime(mEndSystemTime);
			// Duration is copied as given; a Builder duration of 0 lets getDuration fall back to
			// endSystemTime minus startSystemTime.
			pictureBean.setDuration(duration);
			pictureBean.setEntryGroup(mEntryGroup);
			pictureBean.setMediaType(mMediaType);
			return pictureBean;
		}
	}
}
