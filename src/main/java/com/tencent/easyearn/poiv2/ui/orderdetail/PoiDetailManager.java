/*
 * Wraps a POI order response so its pictures can be picked by media type and its comments read,
 * and defines helpers that present pictures with thumbnail URLs. The picture list is copied into a
 * local list when the manager is built, so filtering uses the contents present at construction.
 * PoiDetailPicGroup pairs each raw picture with a PicBean at the same index.
 */
package com.tencent.easyearn.poiv2.ui.orderdetail;

import ralsaRix.poiPicture;
import ralsaRix.ridePoiRsqOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailManager {
    public static final int TYPE_PIC = 0;
    public static final int TYPE_VIDEO = 1;

    private List<poiPicture> mPoiPictureList = new ArrayList<>();
    ridePoiRsqOrderInfo mRidePoiRsqOrderInfo;

    public PoiDetailManager(ridePoiRsqOrderInfo ridePoiRsqOrderInfo) {
        mRidePoiRsqOrderInfo = ridePoiRsqOrderInfo;
        // ArrayList.addAll throws if the order carries no picture list.
        mPoiPictureList.addAll(ridePoiRsqOrderInfo.pictures);
    }

    /**
     * Returns a new list of the pictures whose type equals the argument, in their original order;
     * compare with TYPE_PIC or TYPE_VIDEO.
     */
    public ArrayList<poiPicture> getFacePictureByType(int type){
        ArrayList<poiPicture> list = new ArrayList<>();
        for (poiPicture p : mPoiPictureList){
            if (type == p.type){
                list.add(p);
            }
        }
        return list;
    }

    public String getExtralMsg(){
        return mRidePoiRsqOrderInfo.comments;
    }

    public class PicBean {
        private String thumbUrl;
        private String url;
        private String name;

        public PicBean(String url, String name) {
            thumbUrl = getPicUrl(url);
            this.url = url;
            this.name = name;
        }
    }

    /**
     * Every ".mp4" in the URL becomes ".poi", so "v/1.mp4" gives "v/1.poi", while other URLs pass
     * through unchanged.
     */
    public static String getPicUrl(String picUrl) {
        picUrl = picUrl.replace(".mp4", ".poi");
        return picUrl;
    }

    public class PoiDetailPicGroup {
        private List<poiPicture> mPoiPictures;
        private List<PicBean> mPicBeans;

        private PoiDetailPicGroup(List<poiPicture> xw_msg_picture) {
            mPoiPictures = xw_msg_picture;
            mPicBeans = new ArrayList<>();
            for (poiPicture pic : xw_msg_picture) {
                mPicBeans.add(new PicBean(pic.url, pic.name_nearby));
            }
        }

        public List<PicBean> getPicBeans() {
            return mPicBeans;
        }

        /**
         * isVideo reads mPoiPictures while the other getters read mPicBeans, so a replacement list
         * must keep the same order and length.
         */
        public void setPicBeans(List<PicBean> picBeans) {
            mPicBeans = picBeans;
        }

        /**
         * Checks only the upper bound, so a negative index passes.
         */
        public boolean inBounds(int index) {
            return index < mPicBeans.size();
        }

        public String getPicUrl(int index) {
            return mPicBeans.get(index).url;
        }

        public String getThumbUrl(int index) {
            return mPicBeans.get(index).thumbUrl;
        }

        public String getName(int index) {
            return mPicBeans.get(index).name;
        }

        public List<poiPicture> getPoiPictures() {
            return mPoiPictures;
        }

        public boolean isVideo(int index) {
            return mPoiPictures.get(index).type == TYPE_VIDEO;
        }
    }
}
