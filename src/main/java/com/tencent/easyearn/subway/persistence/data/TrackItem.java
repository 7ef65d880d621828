/*
 * Holds one stored track point: a location fix (lat, lng, altitude, speed, accuracy, direction,
 * bearing), motion readings with their confidences, an image url, and task, order and group ids.
 * ORMLite maps each annotated field to the column named by the matching TrackItemColumn constant
 * and fills the fields directly when it reads rows back. New points are made through the nested
 * Builder, which copies its values into a fresh TrackItem in build. After build, only url and
 * index can change, through their two setters. Every other field is exposed read-only.
 */
package com.tencent.easyearn.subway.persistence.data;

import com.j256.ormlite.field.DatabaseField;

/**
 * Implements TrackItemColumn only so the annotations can use its column-name constants
 * unqualified; the interface declares no methods.
 */
public class TrackItem implements TrackItemColumn {

    /**
     * generatedId = true lets ORMLite take the key from the database when the row is inserted.
     * build never sets it, so it stays 0 until then.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private long mId;

    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId;

    @DatabaseField(columnName = COLUMN_ORDER_ID)
    private long mOrderId;

    @DatabaseField(columnName = COLUMN_GROUP_ID)
    private int mGroupId;

    @DatabaseField(columnName = COLUMN_LAT)
    private double mLat;

    @DatabaseField(columnName = COLUMN_LNG)
    private double mLng;

    @DatabaseField(columnName = COLUMN_ALT)
    private double mAlt;

    @DatabaseField(columnName = COLUMN_SPEED)
    private double mSpeed;

    @DatabaseField(columnName = COLUMN_ACCURACY)
    private double mAccuracy;

    @DatabaseField(columnName = COLUMN_DIRECTION)
    private double mDirection;

    /**
     * A point built without setIndex holds -1 here, because that is the Builder default.
     */
    @DatabaseField(columnName = COLUMN_INDEX)
    private int mIndex;

    @DatabaseField(columnName = COLUMN_ANGLE)
    private double mAngle;

    @DatabaseField(columnName = COLUMN_GPS_PROVIDER)
    private String mGPSProvider;

    @DatabaseField(columnName = COLUMN_GPS_TIME)
    private long mGPSTime;

    /**
     * Stored in the system_time column. build guarantees a positive value unless the clock itself
     * reports one that is not.
     */
    @DatabaseField(columnName = COLUMN_SYSTEM_TIME)
    private long mTimestamp;

    /**
     * Stored in the img_url column; it is one of the two fields that can still change after build.
     */
    @DatabaseField(columnName = COLUMN_IMAGE_URL)
    private String mUrl;

    @DatabaseField(columnName = COLUMN_FLAG)
    private int mFlag;

    @DatabaseField(columnName = COLUMN_BEARING)
    private float bearing;

    @DatabaseField(columnName = COLUMN_GPS_QUALITY)
    private int gpsQuality;

    @DatabaseField(columnName = COLUMN_DELTA_ANGLE)
    private float deltaAngle;

    @DatabaseField(columnName = COLUMN_DELTA_SPEED)
    private float deltaSpeed;

    @DatabaseField(columnName = COLUMN_MOTION_TIME)
    private long motionTime;

    @DatabaseField(columnName = COLUMN_MOTION_MAIN_TYPE)
    private int motionMainType;

    @DatabaseField(columnName = COLUMN_MOTION_MAIN_CONFIDENCE)
    private double motionMainConfidence;

    @DatabaseField(columnName = COLUMN_MOTION_MAIN_DESC)
    private String motionMainDesc;

    @DatabaseField(columnName = COLUMN_MOTION_SUB_TYPE)
    private int motionSubType;

    @DatabaseField(columnName = COLUMN_MOTION_SUB_CONFIDENCE)
    private double motionSubConfidence;

    @DatabaseField(columnName = COLUMN_MOTION_SUB_DESC)
    private String motionSubDesc;

    /**
     * Kept as a String in the motion_all_confidence column, unlike the main and sub confidences,
     * which are doubles.
     */
    @DatabaseField(columnName = COLUMN_MOTION_ALL_CONFIDENCE)
    private String motionAlConfidence;

    public double getLng() {
        return mLng;
    }

    public double getLat() {
        return mLat;
    }


    /**
     * Returns either the time given to the Builder or the wall-clock milliseconds taken at build
     * time.
     */
    public long getTimestamp() {
        return mTimestamp;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Changes only this object; the stored row keeps its old url until the object is written back
     * through ORMLite.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Like setUrl, this affects the stored row only once the object is saved again.
     */
    public void setIndex(int index) {
        mIndex = index;
    }

    public double getAngle() {
        return mAngle;
    }

    public float getBearing() {
        return bearing;
    }

    public int getGpsQuality() {
        return gpsQuality;
    }

    public float getDeltaAngle() {
        return deltaAngle;
    }

    public float getDeltaSpeed() {
        return deltaSpeed;
    }

    public long getMotionTime() {
        return motionTime;
    }

    public int getMotionMainType() {
        return motionMainType;
    }

    public double getMotionMainConfidence() {
        return motionMainConfidence;
    }

    public String getMotionMainDesc() {
        return motionMainDesc;
    }

    public int getMotionSubType() {
        return motionSubType;
    }

    public double getMotionSubConfidence() {
        return motionSubConfidence;
    }

    public String getMotionSubDesc() {
        return motionSubDesc;
    }

    public String getMotionAlConfidence() {
        return motionAlConfidence;
    }

    public long getOrderId() {
        return mOrderId;
    }

    public double getAlt() {
        return mAlt;
    }

    public String getGPSProvider() {
        return mGPSProvider;
    }

    public long getId() {
        return mId;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public double getSpeed() {
        return mSpeed;
    }

    public double getAccuracy() {
        return mAccuracy;
    }

    public double getDirection() {
        return mDirection;
    }

    /**
     * Unlike getTimestamp, this has no fallback, so a point built without setGpsTime returns 0.
     */
    public long getGPSTime() {
        return mGPSTime;
    }

    public int getFlag() {
        return mFlag;
    }


    /**
     * Gathers values through chained setters, each returning the same Builder. Every call to build
     * creates a new TrackItem from the builder's current values, so one builder can stamp out
     * several points.
     */
    public static class Builder {
        private String taskId;
        private long orderId;
        private int groupId;
        private double lat;
        private double lng;
        private double alt;
        private double speed;
        private double accuracy;
        private double direction;
        private double angle;
        private int index;
        private String gpsProvider;
        private long gpsTime;
        private long timestamp;
        private String url;
        private int flag;
        private float bearing;
        private int gpsQuality;
        private float deltaAngle;
        private float deltaSpeed;
        private long motionTime;
        private int motionMainType;
        private double motionMainConfidence;
        private String motionMainDesc;
        private int motionSubType;
        private double motionSubConfidence;
        private String motionSubDesc;
        private String motionAlConfidence;

        /**
         * Strings default to empty rather than null, and index defaults to -1. Fields not named
         * here (gpsTime, bearing, gpsQuality, the deltas and the motion values) keep Java's
         * default of 0.
         */
        public Builder() {
            taskId = "";
            orderId = 0;
            groupId = 0;
            lat = 0.0;
            lng = 0.0;
            alt = 0.0;
            speed = 0.0;
            accuracy = 0.0;
            direction = 0.0;
            angle = 0.0;
            index = -1;
            gpsProvider = "";
            timestamp = 0;
            url = "";
            flag = 0;
            motionMainDesc = "";
            motionSubDesc = "";
            motionAlConfidence = "";
        }

        /**
         * No null check is made here or in the other String setters, so passing null replaces the
         * empty-string default and build copies that null.
         */
        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setOrderId(long orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setGroupId(int groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setLat(double lat) {
            this.lat = lat;
            return this;
        }

        public Builder setLng(double lng) {
            this.lng = lng;
            return this;
        }

        public Builder setAlt(double alt) {
            this.alt = alt;
            return this;
        }

        public Builder setSpeed(double speed) {
            this.speed = speed;
            return this;
        }

        public Builder setAccuracy(double accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder setDirection(double direction) {
            // A NaN direction is ignored and the earlier value kept. For example, setDirection(90)
            // followed by setDirection(NaN) still builds with 90, and with no earlier call it
            // stays 0.0.
            if (!Double.isNaN(direction)) {
                this.direction = direction;
            }
            return this;
        }

        public Builder setAngle(double angle) {
            // Same NaN filter as setDirection. The other double setters (lat, lng, speed,
            // accuracy, confidences) pass NaN straight through.
            if (!Double.isNaN(angle)) {
                this.angle = angle;
            }
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setGpsProvider(String gpsProvider) {
            this.gpsProvider = gpsProvider;
            return this;
        }

        public Builder setGpsTime(long gpsTime) {
            this.gpsTime = gpsTime;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFlag(int flag) {
            this.flag = flag;
            return this;
        }

        public Builder setBearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder setGpsQuality(int gpsQuality) {
            this.gpsQuality = gpsQuality;
            return this;
        }

        public Builder setDeltaAngle(float deltaAngle) {
            this.deltaAngle = deltaAngle;
            return this;
        }

        public Builder setDeltaSpeed(float deltaSpeed) {
            this.deltaSpeed = deltaSpeed;
            return this;
        }

        public Builder setMotionTime(long motionTime) {
            this.motionTime = motionTime;
            return this;
        }

        public Builder setMotionMainType(int motionMainType) {
            this.motionMainType = motionMainType;
            return this;
        }

        public Builder setMotionMainConfidence(double motionMainConfidence) {
            this.motionMainConfidence = motionMainConfidence;
            return this;
        }

        public Builder setMotionMainDesc(String motionMainDesc) {
            this.motionMainDesc = motionMainDesc;
            return this;
        }

        public Builder setMotionSubType(int motionSubType) {
            this.motionSubType = motionSubType;
            return this;
        }

        public Builder setMotionSubConfidence(double motionSubConfidence) {
            this.motionSubConfidence = motionSubConfidence;
            return this;
        }

        public Builder setMotionSubDesc(String motionSubDesc) {
            this.motionSubDesc = motionSubDesc;
            return this;
        }

        public Builder setMotionAlConfidence(String motionAlConfidence) {
            this.motionAlConfidence = motionAlConfidence;
            return this;
        }

        /**
         * Copies every builder field into a new TrackItem. mId is left at 0 for ORMLite to fill on
         * insert.
         */
        public TrackItem build() {
            TrackItem trackItem = new TrackItem();
            trackItem.mTaskId = taskId;
            trackItem.mOrderId = orderId;
            trackItem.mGroupId = groupId;
            trackItem.mLat = lat;
            trackItem.mLng = lng;
            trackItem.mAlt = alt;
            trackItem.mSpeed = speed;
            trackItem.mAccuracy = accuracy;
            trackItem.mDirection = direction;
            trackItem.mAngle = angle;
            trackItem.mIndex = index;
            // fall back to the current time when no timestamp was given
            if (timestamp > 0) {
                trackItem.mTimestamp = timestamp;
            } else {
                // Zero, which is the default, and negative values both end up here. For example,
                // setTimestamp(-5) still yields the current milliseconds.
                trackItem.mTimestamp = System.currentTimeMillis();
            }
            trackItem.mGPSProvider = gpsProvider;
            trackItem.mGPSTime = gpsTime;
            trackItem.mUrl = url;
            trackItem.mFlag = flag;
            trackItem.bearing = bearing;
            trackItem.gpsQuality = gpsQuality;
            trackItem.deltaAngle = deltaAngle;
            trackItem.deltaSpeed = deltaSpeed;
            trackItem.motionTime = motionTime;
            trackItem.motionMainType = motionMainType;
            trackItem.motionMainConfidence = motionMainConfidence;
            trackItem.motionMainDesc = motionMainDesc;
            trackItem.motionSubType = motionSubType;
            trackItem.motionSubConfidence = motionSubConfidence;
            trackItem.motionSubDesc = motionSubDesc;
            trackItem.motionAlConfidence = motionAlConfidence;
            return trackItem;
        }
    }
}
