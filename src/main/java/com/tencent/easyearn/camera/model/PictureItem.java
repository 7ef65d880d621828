/*
 * Holds one captured media record: its order and sub ids, type, local path and cloud file name,
 * and where and when it was taken (coordinates, bearing, accuracy, provider). It also keeps start
 * and end GPS and system times, the file size, and upload and encryption flags. Instances come
 * from the nested Builder, which collects values and copies them into a new object in build(),
 * filling in the current time when no timestamp was set. Afterwards, the setters let callers
 * change a subset of fields. Coordinates of -1 mark a record without a location fix, and the
 * upload flag is kept as an int where only 1 counts as uploaded. The class is Serializable, so the
 * whole record can be passed or stored as one object.
 */
package com.tencent.easyearn.camera.model;

import com.tencent.easyearn.common.util.TimeUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

public class PictureItem implements Serializable {

    private long mOrderId;
    private long mSubId;
    private int mType;
    /**
     * 0 marks a picture, which is what isPicture() tests; other values are not interpreted in this
     * class.
     */
    private int mMediaType = 0; // 0:图片
    private String mLocalUrl = "";
    private String mCloudFileName = "";
    private long mPid;
    /**
     * -1 in either coordinate means no location; isLocateSuccces() tests both coordinates against
     * this value.
     */
    private double mPicLat = -1;
    private double mPicLng = -1;
    private long mTimestamp;
    /**
     * Kept as an int rather than a boolean: 1 means uploaded, and any other value reads as not
     * uploaded.
     */
    private int isUploaded;
    /**
     * Records are treated as encrypted unless told otherwise, both here and in the Builder.
     */
    private boolean isEncrypted = true;

    private long mStartGpsTime = 0;
    private long mEndGpsTime = 0;
    private long mStartSystemTime = 0;
    private long mEndSystemTime = 0;
    private long mFileSize = 0;
    private float mAccuracy = 0; //定位精度
    private double mDirection = 0; //方位角
    private String mGPSProvider = "";

    /**
     * Collects values through chainable setters; anything left unset keeps these defaults, which
     * match the outer class's (-1 coordinates, encrypted true, everything else zero or empty).
     * Note that build() can change the builder's own timestamp.
     */
    public static class Builder {
        private long orderId = 0;
        private long subId = 0;
        private int type = 0;
        private int mediaType = 0;
        private String localUrl = "";
        private String cloudFileName = "";
        private double picLat = -1;
        private double picLng = -1;
        private long timestamp = 0;
        private int isUploaded = 0;
        private boolean isEncrypt = true;
        private long startGpsTime = 0;
        private long endGpsTime = 0;
        private long startSystemTime = 0;
        private long endSystemTime = 0;
        private long fileSize = 0;
        private float accuracy = 0;
        private double direction = 0; //方位角
        private String gpsProvider = "";

        public Builder() {

        }

        public Builder setOrderId(long orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setFileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public Builder setPicLat(double picLat) {
            this.picLat = picLat;
            return this;
        }

        public Builder setPicLng(double picLng) {
            this.picLng = picLng;
            return this;
        }

        /**
         * Not chainable, because it returns nothing. A null point leaves the earlier coordinates
         * untouched, which by default are the -1 "no fix" values.
         */
        public void setLatLng(LatLng point) {
            if (point != null) {
                this.picLat = point.latitude;
                this.picLng = point.longitude;
            }
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setSubId(long subId) {
            this.subId = subId;
            return this;
        }

        public Builder setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
            return this;
        }

        public Builder setCloudFileName(String cloudFileName) {
            this.cloudFileName = cloudFileName;
            return this;
        }

        public Builder setUploaded(int isUploaded) {
            this.isUploaded = isUploaded;
            return this;
        }

        public Builder setEncrypt(boolean encrypt) {
            this.isEncrypt = encrypt;
            return this;
        }

        public Builder setStartGpsTime(long mStartGpsTime) {
            this.startGpsTime = mStartGpsTime;
            return this;
        }

        public Builder setEndGpsTime(long mEndGpsTime) {
            this.endGpsTime = mEndGpsTime;
            return this;
        }

        public Builder setStartSystemTime(long mStartSystemTime) {
            this.startSystemTime = mStartSystemTime;
            return this;
        }

        public Builder setEndSystemTime(long mEndSystemTime) {
            this.endSystemTime = mEndSystemTime;
            return this;
        }

        public Builder setAccuracy(float mAccuracy) {
            this.accuracy = mAccuracy;
            return this;
        }

        public Builder setDirection(double mDirection) {
            this.direction = mDirection;
            return this;
        }

        public Builder setGpsProvider(String mGPSProvider) {
            this.gpsProvider = mGPSProvider;
            return this;
        }

        /**
         * Copies every builder field except mPid into a fresh instance, so mPid stays at its
         * default of 0.
         */
        public PictureItem build() {
            PictureItem pictureItem = new PictureItem();
            pictureItem.mOrderId = orderId;
            pictureItem.mType = type;
            pictureItem.mMediaType = mediaType;
            pictureItem.mPicLat = picLat;
            pictureItem.mPicLng = picLng;
            pictureItem.isEncrypted = isEncrypt;
            // A timestamp of 0 means unset, so the current wall-clock millis are used instead.
            // That value is also written back into the builder, so a second build() from the same
            // builder reuses the first time rather than taking a new one.
            if (0 == timestamp) {
                timestamp = System.currentTimeMillis();
            }
            pictureItem.mTimestamp = timestamp;
            pictureItem.mSubId = subId;
            pictureItem.mLocalUrl = localUrl;
            pictureItem.mCloudFileName = cloudFileName;
            pictureItem.isUploaded = isUploaded;
            pictureItem.mStartGpsTime = startGpsTime;
            pictureItem.mEndGpsTime = endGpsTime;
            pictureItem.mStartSystemTime = startSystemTime;
            pictureItem.mEndSystemTime = endSystemTime;
            pictureItem.mFileSize = fileSize;
            pictureItem.mAccuracy = accuracy;
            pictureItem.mGPSProvider = gpsProvider;
            pictureItem.mDirection = direction;
            return pictureItem;
        }
    }

    public String geLocalUrl() {
        return mLocalUrl;
    }

    public String getCloudFileName() {
        return mCloudFileName;
    }

    public long getPid() {
        return mPid;
    }

    public double getPicLng() {
        return mPicLng;
    }

    public void setPicLng(double picLng) {
        this.mPicLng = picLng;
    }

    public double getPicLat() {
        return mPicLat;
    }

    public void setPicLat(double picLat) {
        this.mPicLat = picLat;
    }

    public long getOrderId() {
        return mOrderId;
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

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    /**
     * Returns the sub id, the same value as getSubId(), so setSubId() changes both.
     */
    public long getStationId() {
        return mSubId;
    }

    /**
     * True only when neither coordinate is -1, the default for no location; for example, (39.9,
     * -1) counts as not located.
     */
    public boolean isLocateSuccces() {
        return mPicLat != -1 && mPicLng != -1;
    }

    /**
     * Only exactly 1 counts as uploaded; a value such as 2 passed to Builder.setUploaded reads as
     * false here.
     */
    public boolean isUploaded() {
        return isUploaded == 1;
    }

    /**
     * Maps back to the 1/0 encoding so isUploaded() stays consistent with values set through the
     * Builder.
     */
    public void setUploaded(boolean uploaded) {
        this.isUploaded = uploaded ? 1 : 0;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.isEncrypted = encrypted;
    }

    public void setLocalUrl(String localUrl) {
        this.mLocalUrl = localUrl;
    }

    public long getStartGpsTime() {
        return mStartGpsTime;
    }

    public void setStartGpsTime(long mStartGpsTime) {
        this.mStartGpsTime = mStartGpsTime;
    }

    public long getEndGpsTime() {
        return mEndGpsTime;
    }

    public void setEndGpsTime(long mEndGpsTime) {
        this.mEndGpsTime = mEndGpsTime;
    }

    public long getStartSystemTime() {
        return mStartSystemTime;
    }

    public void setStartSystemTime(long mStartSystemTime) {
        this.mStartSystemTime = mStartSystemTime;
    }

    public long getEndSystemTime() {
        return mEndSystemTime;
    }

    public void setEndSystemTime(long mEndSystemTime) {
        this.mEndSystemTime = mEndSystemTime;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(int mFileSize) {
        this.mFileSize = mFileSize;
    }

    /**
     * Converts the system-time span from milliseconds to whole seconds by integer division before
     * formatting. For example, start 1000 and end 66500 give 65500 ms, which becomes 65 seconds.
     * Both times default to 0, which gives 0 seconds when unset.
     */
    public String getDuration() {
       return TimeUtil.formatSeconds( (mEndSystemTime - mStartSystemTime) / 1000);
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    public void setAccuracy(float mAccuracy) {
        this.mAccuracy = mAccuracy;
    }

    public double getDirection() {
        return mDirection;
    }

    public void setDirection(double mDirection) {
        this.mDirection = mDirection;
    }

    public String getGPSProvider() {
        return mGPSProvider;
    }

    public void setGPSProvider(String mGPSProvider) {
        this.mGPSProvider = mGPSProvider;
    }

    public boolean isPicture() {
        return this.mMediaType == 0;
    }
}
