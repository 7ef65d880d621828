/*
 * Describes one captured picture or video as an ORMLite-mapped row, with its location, GPS and
 * system time spans, file size and upload state. Items are usually assembled through the nested
 * Builder, whose build() copies each staged value into a fresh item and fills in the current time
 * when no timestamp was given. Later steps update the item through its setters, such as marking it
 * uploaded or storing a local path. A value of -1 in the coordinates marks a missing location, and
 * a media type of 0 marks a picture.
 */
package com.tencent.easyearn.subway.persistence.data;

import com.j256.ormlite.field.DatabaseField;
import com.tencent.easyearn.common.util.TimeUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

public class PictureItem implements PictureItemColumn, Serializable {

    /**
     * generatedId = true makes ORMLite assign this on insert, so it stays 0 on an item that has
     * only been built.
     */
    @DatabaseField(columnName = COLUMN_PIC_ID, generatedId = true)
    private long mPid;

    @DatabaseField(columnName = COLUMN_ORDER_ID)
    private long mOrderId;

    @DatabaseField(columnName = COLUMN_SUB_ID)
    private long mSubId;

    @DatabaseField(columnName = COLUMN_TYPE)
    private int mType;

    /**
     * 0 means picture, as checked by isPicture(); any other value counts as not a picture.
     */
    @DatabaseField(columnName = COLUMN_PIC_OR_VIDEO)
    private int mMediaType = 0;

    @DatabaseField(columnName = COLUMN_LOCAL_URL)
    private String mLocalUrl = "";

    @DatabaseField(columnName = COLUMN_CLOUD_FILE_NAME)
    private String mCloudFileName = "";

    /**
     * -1 is the unset marker that isLocateSuccces() tests; the Builder uses the same default for
     * both coordinates.
     */
    @DatabaseField(columnName = COLUMN_PIC_LAT)
    private double mPicLat = -1;

    @DatabaseField(columnName = COLUMN_PIC_LNG)
    private double mPicLng = -1;

    @DatabaseField(columnName = COLUMN_TIMESTAMP)
    private long mTimestamp;

    /**
     * Stored as an int; isUploaded() reads only exactly 1 as uploaded, so any other stored value
     * counts as not uploaded.
     */
    @DatabaseField(columnName = COLUMN_IS_UPLOADED)
    private int isUploaded;

    @DatabaseField(columnName = COLUMN_START_GPS_TIME)
    private long mStartGpsTime = 0;

    @DatabaseField(columnName = COLUMN_END_GPS_TIME)
    private long mEndGpsTime = 0;

    /**
     * getDuration() divides the difference of the two system times by 1000 before formatting it as
     * seconds, so these are treated as milliseconds.
     */
    @DatabaseField(columnName = COLUMN_START_SYSTEM_TIME)
    private long mStartSystemTime = 0;

    @DatabaseField(columnName = COLUMN_END_SYSTEM_TIME)
    private long mEndSystemTime = 0;

    @DatabaseField(columnName = COLUMN_FILE_SIZE)
    private long mFileSize = 0;

    @DatabaseField(columnName = COLUMN_ACCURACY)
    private float mAccuracy = 0;

    @DatabaseField(columnName = COLUMN_DIRECTION)
    private double mDirection = 0;

    @DatabaseField(columnName = COLUMN_GPS_PROVIDER)
    private String mGPSProvider = "";


    /**
     * Has no DatabaseField annotation, so ORMLite does not store it; an item loaded from the
     * database gets the initializer value true.
     */
    private boolean isEncrypted = true;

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

    public double getPicLat() {
        return mPicLat;
    }

    public long getOrderId() {
        return mOrderId;
    }

    public long getSubId() {
        return mSubId;
    }

    public void setSubId(long id) {
        mSubId = id;
    }

    public int getType() {
        return mType;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    /**
     * Same value as {@link #getSubId()}.
     */
    public long getStationId() {
        return mSubId;
    }

    /**
     * Both coordinates must differ from the -1 default; if either still holds -1 the location
     * counts as missing.
     */
    public boolean isLocateSuccces() {
        return mPicLat != -1 && mPicLng != -1;
    }

    public boolean isUploaded() {
        return isUploaded == 1;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded ? 1 : 0;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public void setEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
    }

    public void setLocalUrl(String localUrl) {
        mLocalUrl = localUrl;
    }

    public void setPicLat(double picLat) {
        mPicLat = picLat;
    }

    public void setPicLng(double picLng) {
        mPicLng = picLng;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public long getStartGpsTime() {
        return mStartGpsTime;
    }

    public void setStartGpsTime(long gpsStartTimestamp) {
        mStartGpsTime = gpsStartTimestamp;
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

    /**
     * Uses the system times, not the GPS times: start 1000 and end 61000 gives 60000 / 1000 = 60
     * seconds for TimeUtil.formatSeconds. Integer division drops leftover milliseconds, so an end
     * of 61999 also gives 60.
     */
    public String getDuration() {
        return TimeUtil.formatSeconds((mEndSystemTime - mStartSystemTime) / 1000);
    }

    public void setAccuracy(float accuracy) {
        mAccuracy = accuracy;
    }

    public void setDirection(double direction) {
        mDirection = direction;
    }

    public void setGPSProvider(String mAmpStatus) {
        this.mGPSProvider = mAmpStatus;
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    public double getDirection() {
        return mDirection;
    }

    public String getGPSProvider() {
        return mGPSProvider;
    }

    public boolean isPicture() {
        return mMediaType == 0;
    }

    /**
     * Takes an int that is widened into the long field, whereas Builder.setFileSize accepts a
     * long.
     */
    public void setFileSize(int fileSize) {
        mFileSize = fileSize;
    }

    /**
     * Stages values with the same defaults as the item's fields, including -1 coordinates and
     * encryption on; most setters return the builder for chaining.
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
        private double direction = 0;
        private String gpsProvider = "";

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
         * Returns void, so it cannot be chained like the other setters; a null LatLng leaves the
         * staged coordinates as they were.
         */
        public void setLatLng(LatLng latLng) {
            if (latLng != null) {
                picLat = latLng.latitude;
                picLng = latLng.longitude;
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

        /**
         * The int is copied as given; on the built item, isUploaded() treats only 1 as uploaded.
         */
        public Builder setUploaded(int isUploaded) {
            this.isUploaded = isUploaded;
            return this;
        }

        public Builder setEncrypt(boolean isEncrypt) {
            this.isEncrypt = isEncrypt;
            return this;
        }

        public Builder setStartGpsTime(long startGpsTime) {
            this.startGpsTime = startGpsTime;
            return this;
        }

        public Builder setEndGpsTime(long endGpsTime) {
            this.endGpsTime = endGpsTime;
            return this;
        }

        public Builder setStartSystemTime(long startSystemTime) {
            this.startSystemTime = startSystemTime;
            return this;
        }

        public Builder setEndSystemTime(long endSystemTime) {
            this.endSystemTime = endSystemTime;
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
         * The id is not set here; ORMLite fills it in when the item is inserted.
         */
        public PictureItem build() {
            PictureItem pictureItem = new PictureItem();
            pictureItem.mOrderId = orderId;
            pictureItem.mType = type;
            pictureItem.mMediaType = mediaType;
            pictureItem.mPicLat = picLat;
            pictureItem.mPicLng = picLng;
            pictureItem.isEncrypted = isEncrypt;
            // A zero timestamp means none was given, so the current time in milliseconds is used.
            // This writes back into the builder, so a second build() call reuses that same time.
            if (timestamp == 0) {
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

}
