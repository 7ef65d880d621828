/*
 * Holds one recorded track point as an ORMLite row: each annotated field maps to a column named in
 * TrackItemColumn, which the class implements so the constants can be used unqualified. Instances
 * are made through the nested Builder, which starts strings at an empty string, the point index at
 * -1 and numbers at zero, takes overrides through chained setters, and copies everything into a
 * new TrackItem in build. After build only the image URL and the index can be changed, through
 * setUrl and setIndex; the rest is read through getters, several of which are pairs returning the
 * same field under two names. The row id is never set here and comes from the database, since the
 * field is declared with generatedId.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

import com.j256.ormlite.field.DatabaseField;

/**
 * 小区轨迹数据
 */
public class TrackItem implements TrackItemColumn {

    //轨迹ID
    @DatabaseField(generatedId = true, columnName = COLUMN_ID)
    private long mId;
    //task ID
    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId;
    //order ID
    @DatabaseField(columnName = COLUMN_ORDER_ID)
    private String mOrderId;
    //轨迹点所在轨迹路线line ID
    @DatabaseField(columnName = COLUMN_PATH_ID)
    private String mPathId;
    //轨迹点所属小组id
    @DatabaseField(columnName = COLUMN_GROUP_ID)
    private String mGroupId;
    //轨迹纬度
    @DatabaseField(columnName = COLUMN_LAT)
    private double mLat;
    //轨迹经度
    @DatabaseField(columnName = COLUMN_LNG)
    private double mLng;
    //轨迹海拔
    @DatabaseField(columnName = COLUMN_ALT)
    private double mAlt;
    //轨迹速度
    @DatabaseField(columnName = COLUMN_SPEED)
    private double mSpeed;
    //轨迹准确度
    @DatabaseField(columnName = COLUMN_ACCURACY)
    private double mAccuracy;
    //轨迹方向
    @DatabaseField(columnName = COLUMN_DIRECTION)
    private double mDirection;
    /**
     * Stored in the angle column; the builder keeps it at 0.0 unless a non-NaN value is set, and
     * only getmAngle reads it back.
     */
    @DatabaseField(columnName = COLUMN_ANGLE)
    private double mAngle;
    /**
     * Position of the point in its track; -1 when the builder was never given an index, and one of
     * the two fields that can still change after build.
     */
    @DatabaseField(columnName = COLUMN_INDEX)
    private int mIndex;
    /**
     * Location provider name as given to the builder; empty string by default, null if a caller
     * passes null.
     */
    @DatabaseField(columnName = COLUMN_GPS_PROVIDER)
    private String mGPSProvider;
    /**
     * GPS fix time, kept apart from the system time in mTimestamp; no fallback is applied, so it
     * stays 0 when never set.
     */
    @DatabaseField(columnName = COLUMN_GPS_TIME)
    private long mGPSTime;
    //轨迹时间
    @DatabaseField(columnName = COLUMN_SYSTEM_TIME)
    private long mTimestamp;
    //截图URL
    @DatabaseField(columnName = COLUMN_IMAGE_URL)
    private String mUrl;
    /**
     * Generic flag stored in the flag column, 0 unless set through the builder, and read only
     * through getmFlag.
     */
    @DatabaseField(columnName = COLUMN_FLAG)
    private int mFlag;
    //暂停标志
    @DatabaseField(columnName = COLUMN_PAUSE_FLAG)
    private int mPauseFlag;
    //manual flag
    @DatabaseField(columnName = COLUMN_MODE_FLAG)
    private int mModeFlag;
    //上传标志
    @DatabaseField(columnName = COLUMN_UPLOAD_FLAG)
    private int mUploadFlag;
    //匹配到的linkId
    @DatabaseField(columnName = COLUMN_MATCH_LINK_ID)
    private String mMatchLinkId;
    //匹配到的轨迹点位lat
    @DatabaseField(columnName = COLUMN_MATCH_LAT)
    private double mMatchLat;
    //匹配到的轨迹点位lng
    @DatabaseField(columnName = COLUMN_MATCH_LNG)
    private double mMatchLng;

    //GPS观测到的bearing
    @DatabaseField(columnName = COLUMN_BEARING)
    private float bearing;
    //GPS信号质量
    @DatabaseField(columnName = COLUMN_GPS_QUALITY)
    private int gpsQuality;
    //角度变化值
    @DatabaseField(columnName = COLUMN_DELTA_ANGLE)
    private float deltaAngle;
    //速度变化值
    @DatabaseField(columnName = COLUMN_DELTA_SPEED)
    private float deltaSpeed;
    /**
     * Time of the motion sample, stored exactly as given; 0 when not set.
     */
    @DatabaseField(columnName = COLUMN_MOTION_TIME)
    private long motionTime;
    //主要动作
    @DatabaseField(columnName = COLUMN_MOTION_MAIN_TYPE)
    private int motionMainType;
    //主要动作 置信度
    @DatabaseField(columnName = COLUMN_MOTION_MAIN_CONFIDENCE)
    private double motionMainConfidence;
    /**
     * Text form of the main motion, empty string by default.
     */
    @DatabaseField(columnName = COLUMN_MOTION_MAIN_DESC)
    private String motionMainDesc;
    //次要动作
    @DatabaseField(columnName = COLUMN_MOTION_SUB_TYPE)
    private int motionSubType;
    //次要动作 置信度
    @DatabaseField(columnName = COLUMN_MOTION_SUB_CONFIDENCE)
    private double motionSubConfidence;
    /**
     * Text form of the secondary motion, empty string by default.
     */
    @DatabaseField(columnName = COLUMN_MOTION_SUB_DESC)
    private String motionSubDesc;
    //全部可能发生的动作 置信度
    @DatabaseField(columnName = COLUMN_MOTION_ALL_CONFIDENCE)
    private String motionAlConfidence;

    /**
     * Collects values in its own mutable fields and turns them into a TrackItem; each setter
     * returns this so calls chain, and build can be called more than once, each call giving a new
     * item with the same values except that a missing timestamp is read from the clock again.
     */
    public static class Builder {
        private String taskId;
        private String orderId;
        private String pathId;
        private String groupId;
        private double lat;
        private double lng;
        private double alt;
        private double speed;
        private double accuracy;
        private double direction;
        private double angle;
        private int index;
        private String GPSProvider;
        /**
         * Not assigned in the constructor, so it starts at the Java default of 0.
         */
        private long GPSTime;
        private long timestamp;
        private String url;
        private int flag;
        private int pauseFlag;
        private int modeFlag;
        private int uploadFlag;
        private String matchLinkId;
        private double matchLat;
        private double matchLng;

        /**
         * Sensor and motion fields: the numeric ones also rely on Java defaults of zero, while the
         * three strings are set to empty in the constructor.
         */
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
         * Sets defaults so a built item has no null strings unless a setter passes null; index
         * starts at -1 rather than 0, which keeps an unset index distinct from the first point.
         */
        public Builder() {
            taskId = "";
            orderId = "";
            pathId = "";
            groupId = "";
            lat = 0.0;
            lng = 0.0;
            alt = 0.0;
            speed = 0.0;
            accuracy = 0.0;
            direction = 0.0;
            angle = 0.0;
            index = -1;
            GPSProvider = "";
            // A timestamp of 0 is what makes build fall back to the current clock.
            timestamp = 0;
            url = "";
            flag = 0;//初始为0
            pauseFlag = 0;//初始为0
            modeFlag = 0;
            uploadFlag = 0;
            matchLinkId = "";
            matchLat = 0.0;
            matchLng = 0.0;

            motionMainDesc = "";
            motionSubDesc = "";
            motionAlConfidence = "";
        }

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        /**
         * Stores into pathId, so the line id ends up in the path_id column and is read back
         * through getmPathId.
         */
        public Builder setLineId(String lineId) {
            this.pathId = lineId;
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

        /**
         * NaN is ignored rather than stored, leaving the previous value, which is 0.0 if nothing
         * was set; for example setDirection(90.0) followed by setDirection(Double.NaN) keeps 90.0.
         */
        public Builder setDirection(double direction) {
            if (!Double.isNaN(direction)) {
                this.direction = direction;
            }
            return this;
        }

        /**
         * Same NaN rule as setDirection: a NaN angle leaves the earlier value in place.
         */
        public Builder setAngle(double angle) {
            if (!Double.isNaN(angle)) {
                this.angle = angle;
            }
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setGPSProvider(String provider) {
            this.GPSProvider = provider;
            return this;
        }

        public Builder setGPSTime(long time) {
            this.GPSTime = time;
            return this;
        }

        /**
         * Values of 0 or below are treated as unset by build and replaced by the current time.
         */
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

        public Builder setPauseFlag(int pauseFlag) {
            this.pauseFlag = pauseFlag;
            return this;
        }

        public Builder setModeFlag(int modeFlag) {
            this.modeFlag = modeFlag;
            return this;
        }

        public Builder setUploadFlag(int uploadFlag) {
            this.uploadFlag = uploadFlag;
            return this;
        }

        public Builder setMatchLinkId(String matchLinkId) {
            this.matchLinkId = matchLinkId;
            return this;
        }

        public Builder setMatchLat(double matchLat) {
            this.matchLat = matchLat;
            return this;
        }

        public Builder setMatchLng(double matchLng) {
            this.matchLng = matchLng;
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
         * Copies every builder field into a new TrackItem; mId is left untouched for the database
         * to assign, and the builder keeps no reference to the returned item.
         */
        public TrackItem build() {
            TrackItem trackItem = new TrackItem();
            trackItem.mTaskId = this.taskId;
            trackItem.mOrderId = this.orderId;
            trackItem.mPathId = this.pathId;
            trackItem.mGroupId = this.groupId;
            trackItem.mLat = this.lat;
            trackItem.mLng = this.lng;
            trackItem.mAlt = this.alt;
            trackItem.mSpeed = this.speed;
            trackItem.mAccuracy = this.accuracy;
            trackItem.mDirection = this.direction;
            trackItem.mAngle = this.angle;
            trackItem.mIndex = this.index;
            // 未设置时间戳时使用当前系统时间
            if (timestamp > 0) {
                trackItem.mTimestamp = this.timestamp;
            } else {
                trackItem.mTimestamp = System.currentTimeMillis();
            }
            trackItem.mGPSProvider = this.GPSProvider;
            trackItem.mGPSTime = this.GPSTime;
            trackItem.mUrl = this.url;
            trackItem.mFlag = this.flag;
            trackItem.mPauseFlag = this.pauseFlag;
            trackItem.mModeFlag = this.modeFlag;
            trackItem.mUploadFlag = this.uploadFlag;
            trackItem.mMatchLinkId = this.matchLinkId;
            trackItem.mMatchLat = this.matchLat;
            trackItem.mMatchLng = this.matchLng;

            trackItem.bearing = this.bearing;
            trackItem.gpsQuality = this.gpsQuality;
            trackItem.deltaAngle = this.deltaAngle;
            trackItem.deltaSpeed = this.deltaSpeed;
            trackItem.motionTime = this.motionTime;
            trackItem.motionMainType = this.motionMainType;
            trackItem.motionMainConfidence = this.motionMainConfidence;
            trackItem.motionMainDesc = this.motionMainDesc;
            trackItem.motionSubType = this.motionSubType;
            trackItem.motionSubConfidence = this.motionSubConfidence;
            trackItem.motionSubDesc = this.motionSubDesc;
            trackItem.motionAlConfidence = this.motionAlConfidence;
            return trackItem;
        }
    }

    /**
     * Same field as getmPauseFlag.
     */
    public int getPauseFlag() {
        return mPauseFlag;
    }

    public double getLng() {
        return mLng;
    }

    public double getLat() {
        return mLat;
    }

    /**
     * Same value as getmTimestamp; for items from build it is either the caller's positive
     * timestamp or the clock time read during build.
     */
    public long getTimestamp() {
        return mTimestamp;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * One of the two public setters on the item, so the URL can be filled in after build; it
     * starts as the builder's value, empty string by default.
     */
    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Replaces the index chosen in the builder, including the -1 default.
     */
    public void setIndex(int index) {
        this.mIndex = index;
    }

    /**
     * Only getter for the angle column.
     */
    public double getmAngle() {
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

    /**
     * The getm-prefixed getters return raw fields; getmLat, getmLng, getmIndex, getmTimestamp,
     * getmUrl and getmPauseFlag return the same fields as getLat, getLng, getIndex, getTimestamp,
     * getUrl and getPauseFlag, and getGPSTime returns the same field as getmGPSTime.
     */
    public String getmOrderId() {
        return mOrderId;
    }

    public String getmPathId() {
        return mPathId;
    }

    public double getmLat() {
        return mLat;
    }

    public double getmLng() {
        return mLng;
    }

    public double getmAlt() {
        return mAlt;
    }

    public String getmGPSProvider() {
        return mGPSProvider;
    }

    public long getmGPSTime() {
        return mGPSTime;
    }

    /**
     * 0 until the database assigns an id on insert, because build does not set it.
     */
    public long getmId() {
        return mId;
    }

    public String getmTaskId() {
        return mTaskId;
    }

    public String getmGroupId() {
        return mGroupId;
    }

    public double getmSpeed() {
        return mSpeed;
    }

    public double getmAccuracy() {
        return mAccuracy;
    }

    public double getmDirection() {
        return mDirection;
    }

    public int getmIndex() {
        return mIndex;
    }

    public long getmTimestamp() {
        return mTimestamp;
    }

    public long getGPSTime() {
        return mGPSTime;
    }

    public String getmUrl() {
        return mUrl;
    }

    public int getmFlag() {
        return mFlag;
    }

    public int getmPauseFlag() {
        return mPauseFlag;
    }

    public int getmModeFlag() {
        return mModeFlag;
    }

    /**
     * Upload state as set in the builder, 0 by default; the item has no setter for it.
     */
    public int getmUploadFlag() {
        return mUploadFlag;
    }

    public String getmMatchLinkId() {
        return mMatchLinkId;
    }

    public double getmMatchLat() {
        return mMatchLat;
    }

    public double getmMatchLng() {
        return mMatchLng;
    }
}
