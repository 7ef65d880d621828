/*
 * Converts between the camera PictureBean and the persisted PictureItem in both directions, field
 * by field through each type's builder. The list methods loop over their input and map each
 * element with the single-item converters, keeping input order. The two bean-to-item overloads
 * differ only in whether camera azimuth, pitch and roll angles are attached and whether the
 * azimuth is logged. Item-to-bean copies a smaller set of fields back, so a round trip does not
 * carry over cloud file name, order id, type or the system and GPS start and end times.
 */
package com.tencent.easyearn.bus.camera.util;

import com.tencent.easyearn.bus.persistence.data.PictureItem;
import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.common.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonPictureItem2BeanUtil {

    /**
     * The same three camera angles are applied to every picture, so they describe the whole batch
     * rather than each shot; an empty input yields a new empty list.
     */
    public static ArrayList<PictureItem> pictureBeans2Items(List<PictureBean> pictureBeans, float cameraAzimuthAngle, float cameraPitchAngle, float cameraRollAngle) {
        ArrayList<PictureItem> items = new ArrayList<>();
        for (PictureBean pictureBean : pictureBeans) {
            PictureItem item = pictureBean2Item(pictureBean, cameraAzimuthAngle, cameraPitchAngle, cameraRollAngle);
            items.add(item);
        }
        return items;
    }

    public static PictureItem pictureBean2Item(PictureBean pictureBean, float cameraAzimuthAngle, float cameraPitchAngle, float cameraRollAngle) {
        PictureItem.Builder builder = new PictureItem.Builder();
        // Logs only the azimuth, under the "dev" tag, once per picture converted.
        LogUtils.d("dev", "azimuthAngle:" + cameraAzimuthAngle);
        return builder.setEncrypt(pictureBean.isEncrypted())
                .setPicLng(pictureBean.getPicLng())
                .setPicLat(pictureBean.getPicLat())
                .setTimestamp(pictureBean.getTimestamp())
                .setLocalUrl(pictureBean.getLocalUrl())
                .setCloudFileName(pictureBean.getCloudFileName())
                .setOrderId(pictureBean.getOrderId())
                .setType(pictureBean.getType())
                .setStartSystemTime(pictureBean.getStartSystemTime())
                .setEndSystemTime(pictureBean.getEndSystemTime())
                .setStartGpsTime(pictureBean.getStartGpsTime())
                .setEndGpsTime(pictureBean.getEndGpsTime())
                .setFileSize(pictureBean.getPicFileSize())
                .setPid(pictureBean.getPid())
                .setPicDirection(pictureBean.getDirection())
                .setCameraAzimuthAngle(cameraAzimuthAngle)
                .setCameraPitchAngle(cameraPitchAngle)
                .setCameraRollAngle(cameraRollAngle)
                .build();
    }

    /**
     * Same mapping as the overload above but without the three camera angles and the log line; the
     * two chains must be kept in step when a field is added.
     */
    public static PictureItem pictureBean2Item(PictureBean pictureBean) {
        PictureItem.Builder builder = new PictureItem.Builder();
        return builder.setEncrypt(pictureBean.isEncrypted())
                .setPicLng(pictureBean.getPicLng())
                .setPicLat(pictureBean.getPicLat())
                .setTimestamp(pictureBean.getTimestamp())
                .setLocalUrl(pictureBean.getLocalUrl())
                .setCloudFileName(pictureBean.getCloudFileName())
                .setOrderId(pictureBean.getOrderId())
                .setType(pictureBean.getType())
                .setStartSystemTime(pictureBean.getStartSystemTime())
                .setEndSystemTime(pictureBean.getEndSystemTime())
                .setStartGpsTime(pictureBean.getStartGpsTime())
                .setEndGpsTime(pictureBean.getEndGpsTime())
                .setFileSize(pictureBean.getPicFileSize())
                .setPid(pictureBean.getPid())
                .setPicDirection(pictureBean.getDirection())
                .build();
    }

    /**
     * Accepts any Iterable; the output follows its iteration order.
     */
    public static ArrayList<PictureBean> pictureItems2Beans(Iterable<PictureItem> pictureItems) {
        ArrayList<PictureBean> pictures = new ArrayList<>();
        for (PictureItem pictureItem : pictureItems) {
            PictureBean pic = pictureItem2Bean(pictureItem);
            pictures.add(pic);
        }
        return pictures;
    }

    /**
     * Copies back only encryption, path, coordinates, pid, timestamp, file size and direction;
     * every other bean field stays at the builder's default.
     */
    public static PictureBean pictureItem2Bean(PictureItem pictureItem) {
        return new PictureBean.Builder()
                .encrypted(pictureItem.isEncrypted())
                .localUrl(pictureItem.geLocalUrl())
                .picLat(pictureItem.getPicLat())
                .picLng(pictureItem.getPicLng())
                .pid(pictureItem.getPid())
                .timeStamp(pictureItem.getTimestamp())
                .fileSize(pictureItem.getFileSize())
                .setDirection(pictureItem.getPicDirection())
                .build();
    }

}
