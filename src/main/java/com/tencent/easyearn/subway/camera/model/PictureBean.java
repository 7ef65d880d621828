/*
 * Holds one captured picture's metadata: file path, coordinates, time, encryption flag, file size,
 * id, and the GPS accuracy, direction and provider. It is Serializable, so it can be passed whole
 * between components. A bean comes either from the empty constructor plus setters, or from the
 * nested Builder, which starts from the same defaults and copies every value through the setters
 * in build. Coordinates of -1 mean the position was never set, which isLocateSuccces checks.
 */
package com.tencent.easyearn.subway.camera.model;

import java.io.Serializable;

public class PictureBean implements Serializable {
    private String mLocalUrl = null;
    /**
     * -1 is the "no fix" sentinel for both coordinates; a real coordinate of exactly -1 would be
     * read as unset.
     */
    private double mPicLng = -1;
    private double mPicLat = -1;
    private long mTimestamp = 0L;
    /**
     * Defaults to true, so a bean made without an explicit flag is sent to the decrypting loader
     * by the pager adapter.
     */
    private boolean isEncrypted = true;
    private long mPicFileSize = 0;
    //GPS精度
    private float accuracy = 0f;
    //手机方向
    private double direction = 0f;
    //定位源
    private String gpsProvider = "";

    public PictureBean() {

    }

    /**
     * Kept as a string; conversion from PictureItem fills it with String.valueOf of the numeric
     * pid.
     */
    private String mPictureId = null;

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

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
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

    public void setPictureId(String id) {
        this.mPictureId = id;
    }

    /**
     * Compares exactly against the -1 sentinel, and either value unset fails the check, e.g. lng
     * 113.9 with lat -1 returns false.
     */
    public boolean isLocateSuccces() {
        if (-1 == mPicLng || -1 == mPicLat) {
            return false;
        }
        return true;
    }

    public long getPicFileSize() {
        return mPicFileSize;
    }

    public void setPicFileSize(long pictureSize) {
        this.mPicFileSize = pictureSize;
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

    /**
     * Field defaults match the outer class, so any value never given to the builder ends up the
     * same as on a bean from the empty constructor.
     */
    public static class Builder {
        private String mLocalUrl = null;
        private double mPicLng = -1;
        private double mPicLat = -1;
        private long mTimestamp = 0L;
        private boolean isEncrypted = true;
        private long mPicFileSize = 0;
        private String mId = null;
        //GPS精度
        private float accuracy = 0f;
        //手机方向
        private double direction = 0f;
        //定位源
        private String gpsProvider = "";

        public Builder localUrl(String localUrl) {
            this.mLocalUrl = localUrl;
            return this;
        }

        public Builder picLat(double picLat) {
            this.mPicLat = picLat;
            return this;
        }

        public Builder picLng(double picLng) {
            this.mPicLng = picLng;
            return this;
        }

        public Builder timeStamp(long timeStamp) {
            this.mTimestamp = timeStamp;
            return this;
        }

        public Builder encrypted(boolean isEncrypted) {
            this.isEncrypted = isEncrypted;
            return this;
        }

        public Builder pictrueId(String id) {
            this.mId = id;
            return this;
        }

        public Builder fileSize(long fileSize) {
            this.mPicFileSize = fileSize;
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
         * Each builder field is copied once through the public setter; the builder keeps no
         * reference to the bean, so it can be reused to build further beans.
         */
        public PictureBean build() {
            PictureBean bean = new PictureBean();
            bean.setEncrypted(this.isEncrypted);
            bean.setLocalUrl(this.mLocalUrl);
            bean.setPicLat(this.mPicLat);
            bean.setPicLng(this.mPicLng);
            bean.setTimestamp(this.mTimestamp);
            bean.setPictureId(this.mId);
            bean.setPicFileSize(this.mPicFileSize);
            bean.setAccuracy(this.accuracy);
            bean.setDirection(this.direction);
            bean.setGpsProvider(this.gpsProvider);
            return bean;

        }

    }
}
