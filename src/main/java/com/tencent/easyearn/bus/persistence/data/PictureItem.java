/*
 * Records one captured photo or video as an ORMLite row, linked to a task, an order and a station
 * id. It holds the file's local path and cloud name, the capture position and camera angles, GPS
 * and system start and end times, the size and a 0/1 upload flag. The integer type code names the
 * capture scenario; isPicType and isRealTimeBus classify it, and getDuration turns the system
 * times into a display length. New records are made through the nested Builder, which defaults the
 * timestamp to the current time and the encryption flag to true, and the encryption flag has no
 * column, so it is never written to the table.
 */
package com.tencent.easyearn.bus.persistence.data;

import com.j256.ormlite.field.DatabaseField;
import com.tencent.easyearn.common.util.TimeUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

public class PictureItem implements PictureItemColumn, Serializable {
    /**
     * Type codes stored in the img_type column. They are not declared in numeric order, and
     * isPicType depends on their values, treating every code from 12 upward except 33 as a photo.
     */
    public static final int TYPE_BUS_BOARD = 1;                     /* 实时上车上报临时实时图片 */
    public static final int TYPE_BUS_FAN = 11;                      /* 调班 */
    public static final int TYPE_BUS_FAN_END_BOARD = 25;            /* 车厢口调班临时实时图片	 */
    public static final int TYPE_BUS_FAN_END_ENV = 26;              /* 车厢口调班回头看周边场景图片 */
    public static final int TYPE_BUS_FAN_END_SUPPLY = 34;           /* 车厢口调班补拍车厢照 */
    public static final int TYPE_BUS_FAN_END_TICKET = 27;           /* 车厢口调班票卡图片 */
    public static final int TYPE_BUS_FAN_ERROR_BOARD = 28;          /* 车厢口无法找车-上车点-拍照图片 */
    public static final int TYPE_BUS_FAN_ERROR_NON_BUS_REPORT = 31; /* 车厢口僵尸告知声明报备图 */
    public static final int TYPE_BUS_FAN_ERROR_OUTAGE = 30;         /* 车厢口无法找车-未调班断电图片 */
    public static final int TYPE_BUS_FAN_ERROR_REPEAT_REPORT = 32;  /* 车厢口僵尸重复报备声明报备图 */
    public static final int TYPE_BUS_FAN_ERROR_TMP_OUTAGE = 29;     /* 车厢口无法找车-未调班断网图片 */
    public static final int TYPE_BUS_FAN_MID_VIDEO = 33;            /* 车厢口调班中途视频 */
    public static final int TYPE_BUS_FAN_ROUTE_SUPPLY = 24;         /* 车厢口路线补报（拍摄车厢照片类型） */
    public static final int TYPE_BUS_FAN_START_BOARD = 20;          /* 车厢口发班上车点照片 */
    public static final int TYPE_BUS_FAN_START_ENV = 21;            /* 车厢口发班回头看周边场景照片 */
    public static final int TYPE_BUS_FAN_START_INSIDE = 22;         /* 车厢口发班车内环境（拍摄车厢） */
    public static final int TYPE_BUS_FAN_START_SUPPLY = 23;         /* 车厢口发班车厢补拍照片 */
    /**
     * One of the four declared codes, with 7, 9 and 33, for which isPicType returns false.
     */
    public static final int TYPE_BUS_FIRST_ENTER_VIDEO = 8;         /* 初次进站扫描视频 */
    public static final int TYPE_BUS_MID_ENTER_VIDEO = 9;           /* 中途进站扫描视频 */
    public static final int TYPE_BUS_STOP_VIDEO = 7;                /* 投简历停止视频 */
    public static final int TYPE_ERROR_BOARD = 6;                   /* 不公布当前位置 */
    public static final int TYPE_ERROR_NIGHT = 15;                  /* 判题失败-服务时间 */
    public static final int TYPE_ERROR_NOT_BUS = 13;                /* 点击不是公交汽车 */
    public static final int TYPE_ERROR_NO_BORD = 14;                /* 点击未调班 */
    public static final int TYPE_ERROR_OFFLINE = 5;                 /* 不公布当前位置 */
    public static final int TYPE_ERROR_OFFLINE_TEMP = 12;           /* 位置不公布说明 */
    public static final int TYPE_ERROR_REPEAT = 16;                 /* 判题失败-重复上报 */
    public static final int TYPE_LINE_PRICE = 17;                   /* 线路和票价 */
    public static final int TYPE_SERVICE_TIME = 18;                 /* 服务时间 */
    public static final int TYPE_RT_BUS_BOARD = 19;                 /* 调班实时上车上报 */
    public static final int TYPE_TICKET_PRICE = 10;                 /* 快报上贴的截图 */

    /**
     * 自增id
     */
    @DatabaseField(columnName = COLUMN_PIC_ID, generatedId=true)
    private long mPid;

    /**
     * 任务id
     */
    @DatabaseField(columnName = COLUMN_TASK_ID)
    private String mTaskId;

    /**
     * 快报id
     */
    @DatabaseField(columnName = COLUMN_ORDER_ID)
    private long mOrderId;

    /**
     * 图片类型
     */
    @DatabaseField(columnName = COLUMN_TYPE)
    private int mType;

    /**
     * 照片纬度
     */
    @DatabaseField(columnName = COLUMN_PIC_LAT)
    private double mPicLat=-1;

    /**
     * 照片经度
     */
    @DatabaseField(columnName = COLUMN_PIC_LNG)
    private double mPicLng=-1;

    /**
     * 站点id
     */
    @DatabaseField(columnName = COLUMN_STATION_ID)
    private long mStationId;

    /**
     * 拍摄开始时间(用于视频)
     */
    @DatabaseField(columnName = COLUMN_START_GPS_TIME)
    private long mStartGpsTime = 0;

    /**
     * 拍摄结束时间(用于视频)
     */
    @DatabaseField(columnName = COLUMN_END_GPS_TIME)
    private long mEndGpsTime = 0;

    /**
     * 拍摄开始系统时间(用于视频)
     */
    @DatabaseField(columnName = COLUMN_START_SYSTEM_TIME)
    private long mStartSystemTime = 0;

    /**
     * 拍摄结束系统时间(用于视频)
     */
    @DatabaseField(columnName = COLUMN_END_SYSTEM_TIME)
    private long mEndSystemTime = 0;
    /**
     * 文件大小
     */
    @DatabaseField(columnName = COLUMN_FILE_SIZE)
    private long mFileSize = 0;

    public String getDuration() {
        // Uses the system times, not the GPS times, and treats them as milliseconds with integer
        // division, so times 125,900 ms apart become 125 seconds before formatting; with both
        // times still at their 0 defaults it formats 0.
        return TimeUtil.formatSeconds((mEndSystemTime-mStartSystemTime)/1000L);
    }

    /**
     * 本地文件名全路径
     */
    @DatabaseField(columnName = COLUMN_LOCAL_URL)
    private String mLocalUrl;

    /**
     * 云端文件名称
     */
    @DatabaseField(columnName = COLUMN_CLOUD_FILE_NAME)
    private String mCloudFileName;

    /**
     * 时间戳
     */
    @DatabaseField(columnName = COLUMN_TIMESTAMP)
    private long mTimestamp;

    /**
     * 0 未上传 1 已上传
     */
    @DatabaseField(columnName = COLUMN_IS_UPLOADED)
    private int isUploaded;

    /**
     * 照片朝向
     */
    @DatabaseField(columnName = COLUMN_PIC_DIRECTION)
    private double mPicDirection = 0;
    /**
     * 相机旋转的俯仰角
     */
    @DatabaseField(columnName = COLUMN_CAMERA_PITCH_ANGLE)
    private double mCameraPitchAngle = 0;
    /**
     * 相机旋转的偏航角
     */
    @DatabaseField(columnName = COLUMN_CAMERA_AZIMUTH_ANGLE)
    private double mCameraAzimuthAngle = 0;
    /**
     * 相机旋转的翻滚角
     */
    @DatabaseField(columnName = COLUMN_CAMERA_ROLL_ANGLE)
    private double mCameraRollAngle = 0;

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

    public String getTaskId() {
        return mTaskId;
    }

    public long getOrderId() {
        return mOrderId;
    }

    public int getType() {
        return mType;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public long getStationId() {
        return mStationId;
    }

    /**
     * The station id is a plain stored value here, unlike FanStationItem, where the station_id
     * column is generated.
     */
    public void setStationId(long stationId) {
        mStationId = stationId;
    }

    public boolean isLocateSuccces() {
        // Only the -1 default counts as no location; any other pair counts as located, including
        // 0,0.
        return mPicLat != -1 && mPicLng != -1;
    }

    public boolean isUploaded() {
        // Only exactly 1 counts as uploaded; Builder.setUploaded stores whatever int it is given.
        return isUploaded == 1;
    }

    public void setUploaded(boolean isUpload) {
        isUploaded = isUpload?1:0;
    }

    /**
     * 是否加密
     */
    private boolean isEncrypted = false;

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public void setEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
    }

    public void setLocalUrl(String url) {
        mLocalUrl = url;
    }

    public void setPicLat(double mPicLat) {
        this.mPicLat = mPicLat;
    }

    public void setPicLng(double mPicLng) {
        this.mPicLng = mPicLng;
    }

    /**
     * Stores the value directly; unlike Builder.build, a 0 passed here stays 0.
     */
    public void setTimestamp(long mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public long getStartGpsTime() {
        return mStartGpsTime;
    }

    /**
     * GPS times are stored and returned but getDuration does not read them.
     */
    public void setStartGpsTime(long startGpsTime) {
        this.mStartGpsTime = startGpsTime;
    }

    public long getEndGpsTime() {
        return mEndGpsTime;
    }

    public void setEndGpsTime(long endGpsTime) {
        this.mEndGpsTime = endGpsTime;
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

    public long getFileSize() {
        return mFileSize;
    }

    /**
     * 是否是拍照类型（视频类型 7、8、9、33 以外）
     */
    public boolean isPicType() {
        // Trace: 1, 5, 6, 10 and 11 match their own tests; 12 to 32 and 34 or above pass the range
        // test; 33 is excluded by it; 7, 8, 9, 0 and 2 to 4 fail every test.
        return mType == TYPE_BUS_BOARD ||
                mType == TYPE_TICKET_PRICE ||
                mType == TYPE_ERROR_OFFLINE ||
                mType == TYPE_ERROR_BOARD ||
                mType == TYPE_BUS_FAN ||
                (mType >= TYPE_ERROR_OFFLINE_TEMP && mType!=TYPE_BUS_FAN_MID_VIDEO);
    }

    /**
     * 是否是调班任务上车图片
     */
    public boolean isRealTimeBus(){
        // Matches code 19 only, not the other boarding codes such as 1, 20 or 28.
        return mType == TYPE_RT_BUS_BOARD;
    }

    /**
     * 设置文件大小
     */
    public void setFileSize(int fileSize) {
        // Takes an int, unlike the builder's long setter, so a size set here is limited to the int
        // range.
        mFileSize = fileSize;
    }

    public void setPicDirection(double mPicDirection) {
        this.mPicDirection = mPicDirection;
    }

    public double getPicDirection() {
        return mPicDirection;
    }

    public void setCameraPitchAngle(double mCameraPitchAngle) {
        this.mCameraPitchAngle = mCameraPitchAngle;
    }

    public double getCameraPitchAngle() {
        return mCameraPitchAngle;
    }

    public void setCameraAzimuthAngle(double mCameraAzimuthAngle) {
        this.mCameraAzimuthAngle = mCameraAzimuthAngle;
    }

    public double getCameraAzimuthAngle() {
        return mCameraAzimuthAngle;
    }

    public void setCameraRollAngle(double mCameraRollAngle) {
        this.mCameraRollAngle = mCameraRollAngle;
    }

    public double getCameraRollAngle() {
        return mCameraRollAngle;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * The defaults match the entity's sentinels: position -1,-1, so isLocateSuccces is false until
     * coordinates are given, and empty strings rather than null for task id, local path and cloud
     * name.
     */
    public static class Builder {
        private long pid = 0;
        private String taskId = "";
        private long orderId = 0;
        private long stationId = 0;
        private int type = 0;
        private String localUrl = "";
        private String cloudFileName = "";
        private double picLat = -1;
        private double picLng = -1;
        private long timestamp = 0;
        private int isUploaded = 0;
        /**
         * Defaults to true, while the entity field itself starts false, so items built here count
         * as encrypted unless setEncrypt(false) is called.
         */
        private boolean isEncrypt = true;
        private long startGpsTime = 0;

        private long endGpsTime = 0;
        private long startSystemTime = 0;
        private long endSystemTime = 0;
        private long fileSize = 0;

        private double direction = 0;

        private double cameraPitchAngle = 0;
        private double cameraAzimuthAngle = 0;
        private double cameraRollAngle = 0;
        /**
         * pid defaults to 0; the entity's column is marked generatedId so the database fills it.
         */
        public Builder setPid(long pid) {
            this.pid = pid;
            return this;
        }

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setOrderId(long orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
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
         * Returns void rather than the builder, so it cannot be placed inside a setter chain; a
         * null location keeps the current picLat and picLng.
         */
        public void setLatLng(LatLng latLng) {
            if (latLng == null) {
                return;
            }
            picLat = latLng.latitude;
            picLng = latLng.longitude;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setStationId(long stationId) {
            this.stationId = stationId;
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
         * Stores the int as given; later only a value of 1 reads as uploaded through isUploaded.
         */
        public Builder setUploaded(int uploaded) {
            isUploaded = uploaded;
            return this;
        }

        public Builder setEncrypt(boolean encrypt) {
            isEncrypt = encrypt;
            return this;
        }

        public Builder setStartGpsTime(long startTime) {
            startGpsTime = startTime;
            return this;
        }

        public Builder setEndGpsTime(long endTime) {
            endGpsTime = endTime;
            return this;
        }

        public Builder setStartSystemTime(long startTime) {
            startSystemTime = startTime;
            return this;
        }

        public Builder setEndSystemTime(long endTime) {
            endSystemTime = endTime;
            return this;
        }

        public Builder setPicDirection(double direction) {
            this.direction = direction;
            return this;
        }

        public Builder setCameraPitchAngle(double cameraPitchAngle){
            this.cameraPitchAngle = cameraPitchAngle;
            return this;
        }

        public Builder setCameraAzimuthAngle(double cameraAzimuthAngle){
            this.cameraAzimuthAngle = cameraAzimuthAngle;
            return this;
        }

        public Builder setCameraRollAngle(double cameraRollAngle){
            this.cameraRollAngle = cameraRollAngle;
            return this;
        }

        public PictureItem build() {
            PictureItem item = new PictureItem();
            item.mPid = pid;
            item.mTaskId = taskId;
            item.mOrderId = orderId;
            item.mType = type;
            item.mPicLat = picLat;
            item.mPicLng = picLng;
            item.isEncrypted = isEncrypt;
            // A zero timestamp is replaced by the current time in milliseconds and written back
            // into the builder, so later build() calls on the same builder reuse that instant
            // instead of reading the clock again.
            if (timestamp == 0) {
                timestamp = System.currentTimeMillis();
            }
            item.mTimestamp = timestamp;
            item.mStationId = stationId;
            item.mLocalUrl = localUrl;
            item.mCloudFileName = cloudFileName;
            item.isUploaded = isUploaded;

            // The four time fields default to 0, so an item built without them gets a getDuration
            // of zero seconds.
            item.mStartGpsTime = startGpsTime;
            item.mEndGpsTime = endGpsTime;
            item.mStartSystemTime = startSystemTime;
            item.mEndSystemTime = endSystemTime;
            item.mFileSize = fileSize;
            // The direction and the three camera angles default to 0, which cannot be told apart
            // from a real reading of 0.
            item.mPicDirection = direction;
            item.mCameraPitchAngle = cameraPitchAngle;
            item.mCameraAzimuthAngle = cameraAzimuthAngle;
            item.mCameraRollAngle = cameraRollAngle;

            return item;
        }
    }
}
