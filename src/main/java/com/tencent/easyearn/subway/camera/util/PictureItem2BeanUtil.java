/*
 * Converts between the persisted PictureItem and the camera-side PictureBean, one object at a time
 * or over an Iterable, building each result through the target class's Builder.
 */
package com.tencent.easyearn.subway.camera.util;

import com.tencent.easyearn.subway.camera.model.PictureBean;
import com.tencent.easyearn.subway.persistence.data.PictureItem;

import java.util.ArrayList;

public class PictureItem2BeanUtil {

    public static PictureBean pictureItem2Bean(PictureItem item) {
        // The numeric pid becomes the bean's string picture id through String.valueOf, so 42
        // becomes "42".
        PictureBean bean = new PictureBean.Builder()
                .encrypted(item.isEncrypted())
                .localUrl(item.geLocalUrl())
                .picLat(item.getPicLat())
                .picLng(item.getPicLng())
                .setGpsProvider(item.getGPSProvider())
                .setDirection(item.getDirection())
                .setAccuracy(item.getAccuracy())
                .pictrueId(String.valueOf(item.getPid()))
                .timeStamp(item.getTimestamp())
                .fileSize(item.getFileSize())
                .build();
        return bean;
    }

    public static PictureItem pictureBean2Item(PictureBean item) {
        PictureItem.Builder builder = new PictureItem.Builder();
        // The item builder is given the encryption flag, both coordinates, GPS provider, accuracy,
        // direction, timestamp and local path taken from the bean.
        PictureItem pictureItem = builder.setEncrypt(item.isEncrypted())
                .setPicLng(item.getPicLng())
                .setPicLat(item.getPicLat())
                .setGpsProvider(item.getGpsProvider())
                .setAccuracy(item.getAccuracy())
                .setDirection(item.getDirection())
                .setTimestamp(item.getTimestamp())
                .setLocalUrl(item.getLocalUrl())
                .build();
        return pictureItem;
    }

    /**
     * Results keep the input's iteration order, and an empty Iterable gives an empty list.
     */
    public static ArrayList<PictureBean> pictureItems2Beans(Iterable<PictureItem> datas) {
        ArrayList<PictureBean> result = new ArrayList<>();
        for (PictureItem item : datas) {
            result.add(pictureItem2Bean(item));
        }
        return result;
    }

    /**
     * Mirrors pictureItems2Beans, passing each bean through pictureBean2Item.
     */
    public static ArrayList<PictureItem> pitureBeans2Items(Iterable<PictureBean> datas) {
        ArrayList<PictureItem> result = new ArrayList<>();
        for (PictureBean bean : datas) {
            result.add(pictureBean2Item(bean));
        }
        return result;
    }
}
