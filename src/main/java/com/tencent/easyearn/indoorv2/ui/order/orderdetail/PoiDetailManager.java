/*
 * Wraps one order response. It copies the response's picture list once, at construction, and
 * answers queries from that copy. It can filter the pictures by the type code (TYPE_PIC 0 or
 * TYPE_VIDEO 1) and return the order's comment text. The nested PicBean and PoiDetailPicGroup
 * classes pair each picture with display data. Thumbnail URLs are derived through getPicUrl by
 * turning ".mp4" into ".jpg".
 */
package com.tencent.easyearn.indoorv2.ui.order.orderdetail;

import ralsaRix.poiPicture;
import ralsaRix.ridePoiRsqOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailManager {

    ridePoiRsqOrderInfo mRidePoiRsqOrderInfo;

    private List<poiPicture> mPoiPictureList = new ArrayList<>();

    public PoiDetailManager(ridePoiRsqOrderInfo ridePoiRsqOrderInfo) {
        this.mRidePoiRsqOrderInfo = ridePoiRsqOrderInfo;
        // The pictures are copied into a local list, so later changes to the response's list do
        // not affect the filter.
        mPoiPictureList.addAll(ridePoiRsqOrderInfo.pictures);
    }

    // type 为0,表示照片，1为视频
    public static final int TYPE_PIC = 0;
    public static final int TYPE_VIDEO = 1;


    public ArrayList<poiPicture> getFacePictureByType(int type) {
        ArrayList<poiPicture> ret = new ArrayList<>();
        // Returns a new list on every call, in the original order. A type that matches nothing
        // gives an empty list.
        for (poiPicture pic : mPoiPictureList) {
            if (type == pic.type) {
                ret.add(pic);
            }
        }
        return ret;
    }

    public String getExtralMsg() {
        return mRidePoiRsqOrderInfo.comments;
    }


    public class PicBean {
        private String thumbUrl;
        private String url;
        private String name;

        public PicBean(String url, String name) {
            // The thumbnail URL is derived from the media URL. For example, "v/clip.mp4" becomes
            // "v/clip.jpg", and a URL without ".mp4" stays unchanged.
            this.thumbUrl = getPicUrl(url);
            this.url = url;
            this.name = name;
        }
    }

    public class PoiDetailPicGroup {
        private List<poiPicture> mPoiPictures;
        private List<PicBean> mPicBeans;

        public List<PicBean> getPicBeans() {
            return mPicBeans;
        }

        public void setPicBeans(List<PicBean> picBeans) {
            mPicBeans = picBeans;
        }

        public boolean inBounds(int index) {
            // Checks the index only against the upper bound, so it is true for any index below the
            // number of beans.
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

        public boolean isVideo(int index){
            // Reads the type from the raw picture list. The indexes line up with mPicBeans because
            // the constructor builds one bean per picture, in the same order.
            return mPoiPictures.get(index).type == 1;
        }

        /**
         * The constructor is private, so only PoiDetailManager can create groups.
         */
        private PoiDetailPicGroup(List<poiPicture> poiPictures) {
            mPoiPictures = poiPictures;
            mPicBeans = new ArrayList<>();
            for (poiPicture poiPicture : poiPictures) {
                mPicBeans.add(new PicBean(poiPicture.url, poiPicture.name_nearby));
            }
        }

    }

    //获取缩略图url
    public static String getPicUrl(String mp4Url) {
        // String.replace changes every occurrence of ".mp4", not just the extension at the end.
        return mp4Url.replace(".mp4", ".jpg");
    }
}
