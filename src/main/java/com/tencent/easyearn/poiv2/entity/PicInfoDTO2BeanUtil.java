/*
 * Converts photo records between the database PoiPictureDTO and the camera PictureBean, one at a
 * time or over whole iterables. The two directions are not mirror images. pictureBean2Item also
 * fills picType, entryGroup and cameraAzimuthAngle, which pictureItem2Bean does not carry back. It
 * also derives picId from the file path instead of from the bean's id.
 */
package com.tencent.easyearn.poiv2.entity;

import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO;

import java.util.ArrayList;

public class PicInfoDTO2BeanUtil {
    public static PictureBean pictureItem2Bean(PoiPictureDTO pic) {
        // Every conversion logs the whole DTO as JSON.
        LogUtils.d("PoiNormalCollectActivity", JsonUtil.objectToJson(pic));
        return new PictureBean.Builder().encrypted(false).localUrl(pic.url)
                .picLat(pic.latitude).picLng(pic.longitude)
                .setAccuracy(pic.accuracy)
                .pictrueId(String.valueOf(pic.picId))
                .timeStamp(getDateLong(pic.time))
                .duration(pic.duration)
                .build();
    }

    /**
     * Parses the stored time string: a numeric string such as "12345" becomes 12345L. Any other
     * string, including null (parseLong throws), falls back to DateUtils.getLongDate.
     */
    private static long getDateLong(String time) {
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
            return DateUtils.getLongDate(time);
        }
    }

    public static PoiPictureDTO pictureBean2Item(PictureBean pic) {
        PoiPictureDTO poiPictureDTO = new PoiPictureDTO();
        poiPictureDTO.picId = PoiConstants.getOrderIdByFilePath(pic.getLocalUrl());
        poiPictureDTO.latitude = pic.getPicLat();
        poiPictureDTO.longitude = pic.getPicLng();
        poiPictureDTO.accuracy = pic.getAccuracy();
        // A bean with no positive timestamp stores its start system time instead. For example,
        // timestamp 0 stores startSystemTime. Both are written as decimal strings, which
        // getDateLong reads back through parseLong.
        if(pic.getTimestamp() > 0){
            poiPictureDTO.time = String.valueOf(pic.getTimestamp());
        } else {
            poiPictureDTO.time = String.valueOf(pic.getStartSystemTime());
        }
        poiPictureDTO.duration = pic.getDuration();
        poiPictureDTO.url = pic.getLocalUrl();
        poiPictureDTO.picType = pic.getType();
        poiPictureDTO.entryGroup = pic.getEntryGroup();
        // The bean's direction is narrowed to float for the DTO field.
        poiPictureDTO.cameraAzimuthAngle = (float) pic.getDirection();
        return poiPictureDTO;
    }

    /**
     * Builds a new list in iteration order, so an empty iterable gives an empty list.
     */
    public static ArrayList<PictureBean> pictureItems2Beans(Iterable<PoiPictureDTO> pictureItems) {
        ArrayList<PictureBean> bean= new ArrayList<>();
        for (PoiPictureDTO pic : pictureItems) {
            bean.add(pictureItem2Bean(pic));
        }
        return bean;
    }

    public static ArrayList<PoiPictureDTO> pictureBeans2Items(Iterable<PictureBean> pictureBeans) {
        ArrayList<PoiPictureDTO> pictureItems = new ArrayList<>();
        for (PictureBean pic : pictureBeans) {
            pictureItems.add(pictureBean2Item(pic));
        }
        return pictureItems;
    }
}
