/*
 * Static helpers for the POI collection screens. They check whether a server task item is usable
 * and collected, and build picture or video records stamped with the current location and time.
 * They also remove a collected POI with its files, database row and upload record, and measure the
 * distance from the current location to a shot position. The location-based helpers read
 * EasyEarnLocationManager's current location at call time, so their results follow the latest fix.
 */
package com.tencent.easyearn.poiv2.ui.collect;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poibasev2.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.streetbasev2.utils.Task;
import com.tencent.easyearn.poiv2.entity.PoiTaskListItem;
import com.tencent.easyearn.poiv2.upload.PoiUploadObject;

import java.util.ArrayList;

public class PoiTaskUtil {

    /**
     * 检测服务端任务的正确性
     *
     * @return true：任务正常；false：任务有问题
     */
    public static boolean isDataValid(PoiTaskListItem item) {
        // Only a block-expired value of 0 or 2 counts as valid; any other value marks the task as
        // having a problem.
        return item.getBlockExpired() == 0 || item.getBlockExpired() == 2;
    }

    /**
     * 任务是否已经完成
     */
    public static boolean isCollectCompleted(PoiTaskListItem item) {
        // Validity is checked first, so a task the server marks complete still reads as not
        // completed when its block-expired value is invalid.
        return isDataValid(item) && item.isCollectComplete();
    }

    public static boolean canShowBatchBtn(ArrayList<PoiTaskListItem> datas) {
        for (PoiTaskListItem i : datas) {
            // Null entries are skipped, one completed item is enough to show the batch button, and
            // an empty list returns false.
            if (i != null && PoiTaskUtil.isCollectCompleted(i)) {
                return true;
            }
        }
        return false;
    }

    public static PoiPictureDTO createPoiPicture(String filePath) {
        PoiPictureDTO data = new PoiPictureDTO();
        // The picture id is derived from the file path, while the path itself is kept as the url.
        data.picId = PoiConstants.getOrderIdByFilePath(filePath);
        data.url = filePath;
        // Coordinates and accuracy come from the location manager's current fix at the moment the
        // record is built.
        data.latitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
        data.longitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
        data.accuracy = EasyEarnLocationManager.getInstance().getCurrentLocation().getAccuracy();
        data.time = DateUtils.getCurrentTime();
        return data;
    }

    public static PoiPictureDTO createPoiVideo(String filePath) {
        PoiPictureDTO data = new PoiPictureDTO();
        // Same record as a picture, but the id gets a .mp4 suffix; for example an order id of 123
        // gives 123.mp4.
        data.picId = PoiConstants.getOrderIdByFilePath(filePath) + ".mp4";
        data.url = filePath;
        data.latitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
        data.longitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
        data.accuracy = EasyEarnLocationManager.getInstance().getCurrentLocation().getAccuracy();
        data.time = DateUtils.getCurrentTime();
        return data;
    }

    public static void deletePoiInfoAsync(final String id) {
        Task.back(new Runnable() {
            @Override
            public void run() {
                // The stored record is read first because its orderId locates the folder to
                // delete; if no record exists, the folder step is skipped but the row and
                // upload-record deletes still run.
                PoiCollectInfoDTO collectData = PoiTaskDAL.searchCollectPoiById(id);
                if (collectData != null) {
                    deleteOrderFolder(String.valueOf(collectData.orderId));
                }
                PoiTaskDAL.deleteCollectPoi(id);
                UploadRecordManager.deleteUploadRecord(id);
            }
        }).run();
    }

    public static void deleteOrderFolder(String orderId) {
        // orderId must be a decimal long string; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        PoiUploadObject.deleteCollectData(Long.parseLong(orderId));
    }

    public static boolean verifyCollectPosition(double lat, double lng) {
        // When PoiConstants.sNoCheck is set, the distance test is skipped and every position
        // passes.
        if (PoiConstants.sNoCheck) {
            return true;
        }
        double distance = DistanceUtils.getDistance(lat, lng, EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude(),
                EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
        // Only a distance strictly below the task rule's shot distance passes; a distance equal to
        // the limit fails.
        return distance < PoiConstants.sPoiTaskRule.getShot_distance();
    }

    /**
     * 获取拍摄POI位置距当前位置的距离
     */
    public static double getPoiDistance(double lat, double lng) {
        // Same distance computation as verifyCollectPosition, without the sNoCheck bypass or the
        // threshold.
        return DistanceUtils.getDistance(lat, lng, EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude(),
                EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
    }
}
