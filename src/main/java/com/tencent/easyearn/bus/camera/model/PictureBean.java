/*
 * Serializable value object for one captured picture: local path, coordinates, timestamp,
 * encryption flag, id, file size and type, filled either through setters or the nested Builder.
 * Latitude and longitude default to -1, which isLocateSuccces reads as no position, and pictures
 * default to encrypted unless told otherwise. Builder holds the same defaults and copies every
 * field into a new bean in build, so a bean built with no setter calls matches one made with new.
 */
package com.tencent.easyearn.bus.camera.model;

import java.io.Serializable;

public class PictureBean implements Serializable {

    private String mLocalUrl;
    /**
     * -1 is the marker for an unknown coordinate; isLocateSuccces compares against it.
     */
    private double mPicLat = -1;
    private double mPicLng = -1;
    private long mTimestamp;
    /**
     * Because the default is true, the pager adapter sends a picture down the decryption path
     * unless setEncrypted(false) or encrypted(false) was called.
     */
    private boolean isEncrypted = true;    //是否加密
    private String mPictureId;
    private long mPicFileSize;            //图片的大小
    private int mPicType;

    public String getLocalUrl() {
        return mLocalUrl;
    }

    public void setLocalUrl(String localUrl) {
        mLocalUrl = localUrl;
    }

    public double getPicLat() {
        return mPicLat;
    }

    public void setPicLat(double picLat) {
        mPicLat = picLat;
    }

    public double getPicLng() {
        return mPicLng;
    }

    public void setPicLng(double picLng) {
        mPicLng = picLng;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public void setEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
    }

    public String getPictureId() {
        return mPictureId;
    }

    public void setPictureId(String pictureId) {
        mPictureId = pictureId;
    }

    /**
     * Both coordinates must differ from -1; e.g. lat 22.5 with lng left at its default returns
     * false, so setting one coordinate alone does not count as located.
     */
    public boolean isLocateSuccces() {
        return mPicLat != -1
                && mPicLng != -1;
    }

    public long getPicFileSize() {
        return mPicFileSize;
    }

    public void setPicFileSize(long picSize) {
        mPicFileSize = picSize;
    }

    public int getPicType() {
        return mPicType;
    }

    public void setPicType(int picType) {
        mPicType = picType;
    }

    /**
     * Each method stores one value and returns this, so calls chain in any order before build;
     * values not set keep the defaults declared below.
     */
    public static class Builder {
        private String mLocalUrl;
        private double mPicLat = -1;
        private double mPicLng = -1;
        private int mPicType;
        private long mTimestamp;
        private boolean isEncrypted = true;

        /**
         * Set through pictrueId and copied into the bean's pictureId by build.
         */
        private String mId;
        private long mPicFileSize;            //图片的大小

        public Builder() {
        }

        public Builder localUrl(String localUrl) {
            this.mLocalUrl = localUrl;
            return this;
        }

        public Builder picLat(double lat) {
            this.mPicLat = lat;
            return this;
        }

        public Builder picLng(double lng) {
            this.mPicLng = lng;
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

        public Builder pictrueId(String picId) {
            this.mId = picId;
            return this;
        }

        public Builder fileSize(long picFileSize) {
            mPicFileSize = picFileSize;
            return this;
        }

        public Builder picType(int type) {
            mPicType = type;
            return this;
        }

        /**
         * Creates a fresh bean on each call, so one Builder can produce several beans with the
         * same values.
         */
        public PictureBean build() {
            PictureBean bean = new PictureBean();
            bean.setEncrypted(isEncrypted);
            bean.setLocalUrl(mLocalUrl);
            bean.setPicLat(mPicLat);
            bean.setPicLng(mPicLng);
            bean.setTimestamp(mTimestamp);
            bean.setPictureId(mId);
            bean.setPicFileSize(mPicFileSize);
            bean.setPicType(mPicType);
            return bean;
        }
    }

}
