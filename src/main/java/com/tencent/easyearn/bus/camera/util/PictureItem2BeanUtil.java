/*
 * Maps between the camera PictureBean and the stored PictureItem, one object at a time or over any
 * Iterable, keeping iteration order. Item-to-bean carries encryption, path, coordinates, type,
 * timestamp, file size and the pid as a string id. Bean-to-item carries only encryption,
 * coordinates, timestamp and path, so id, type and size are lost going that way.
 */
package com.tencent.easyearn.bus.camera.util;

import com.tencent.easyearn.bus.camera.model.PictureBean;
import com.tencent.easyearn.bus.persistence.data.PictureItem;

import java.util.ArrayList;

public class PictureItem2BeanUtil {
    public static PictureBean pictureItem2Bean(PictureItem pictureItem) {
        return new PictureBean.Builder()
                .encrypted(pictureItem.isEncrypted())
                .localUrl(pictureItem.geLocalUrl())
                .picLat(pictureItem.getPicLat())
                .picLng(pictureItem.getPicLng())
                .picType(pictureItem.getType())
                .pictrueId(String.valueOf(pictureItem.getPid()))
                .timeStamp(pictureItem.getTimestamp())
                .fileSize(pictureItem.getFileSize())
                .build();
    }

    public static PictureItem pictureBean2Item(PictureBean pictureBean) {
        PictureItem.Builder builder = new PictureItem.Builder();
        // Only five fields are set; any other item field keeps the PictureItem builder's default.
        return builder.setEncrypt(pictureBean.isEncrypted())
                .setPicLng(pictureBean.getPicLng())
                .setPicLat(pictureBean.getPicLat())
                .setTimestamp(pictureBean.getTimestamp())
                .setLocalUrl(pictureBean.getLocalUrl())
                .build();
    }

    public static ArrayList<PictureBean> pictureItems2Beans(Iterable<PictureItem> pictureItems) {
        ArrayList<PictureBean> pictures = new ArrayList<>();
        for (PictureItem pictureItem : pictureItems) {
            PictureBean pic = pictureItem2Bean(pictureItem);
            pictures.add(pic);
        }
        return pictures;
    }

    /**
     * Each bean is mapped with pictureBean2Item, so every resulting item has only those five
     * fields taken from its bean.
     */
    public static ArrayList<PictureItem> pitureBeans2Items(Iterable<PictureBean> pictureBeans) {
        ArrayList<PictureItem> pictures = new ArrayList<>();
        for (PictureBean pictureBean : pictureBeans) {
            PictureItem pic = pictureBean2Item(pictureBean);
            pictures.add(pic);
        }
        return pictures;
    }

}
