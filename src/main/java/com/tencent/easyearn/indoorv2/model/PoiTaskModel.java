/*
 * Supports POI collection on the client: it clears an order out of local storage, builds picture
 * and video entries stamped with the current location and time, checks the distance against the
 * task rule, and passes saving, contest, wallet and not-here reports on to a PoiTaskService.
 * Cleanup is static and keyed by a folder id. It touches the upload record, the local database row
 * and the order's data folder. Network calls share one service built from the constructor's
 * Context, and each result reaches the caller through the NetHandler it supplies.
 */
package com.tencent.easyearn.indoorv2.model;

import android.content.Context;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.indoorbase.config.IndoorObject;
import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.indoorbase.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.indoorbase.entity.dto.PoiCollectInfoDTO;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.entity.dto.PoiTaskDAL;
import com.tencent.easyearn.streetbasev2.utils.Task;
import com.tencent.easyearn.indoorv2.service.PoiTaskService;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.contestInfo;
import ralsaRix.contestPOIList;
import ralsaRix.poiBaseInfo;
import ralsaRix.poiRsqUserWallet;
import ralsaRix.poirsqOrderSaveOrSubmit;
import ralsaRix.rspInfo;

import java.io.File;
import java.util.HashMap;

/**
 * poi收集任务Model
 */
public class PoiTaskModel {
    private PoiTaskService mPoiTaskService;

    public PoiTaskModel(Context context) {
        this.mPoiTaskService = new PoiTaskService(context);
    }

    public static void deletePoiInfoAsync(final String folderId) {
        // 异步删除单个订单
        Task.back(new Runnable() {
            @Override
            public void run() {
                // 删除上传记录
                UploadRecordManager.deleteUploadRecord(folderId);
                // 删除本地数据库订单任务
                PoiCollectInfoDTO poiCollectInfoDTO = PoiTaskDAL.searchCollectPoiById(folderId);
                if (poiCollectInfoDTO != null) {
                    // 删除订单文件夹
                    deleteOrderFolder(poiCollectInfoDTO.orderId + "");
                }
                // This runs after the lookup above because deleting the row first would leave no
                // orderId to find the data folder. It runs whether or not a record was found.
                PoiTaskDAL.deleteCollectPoi(folderId);
            }
        }).run();
    }

    /**
     * Deletes the files directly inside the order folder, then the folder itself. The path is the
     * collect-data root concatenated with orderId, so orderId 123 gives root + "123". File.delete
     * fails on a non-empty directory, so a subfolder that holds files stays, and then so does the
     * order folder.
     */
    public static void deleteOrderFolder(String orderId) {
        File orderFolder = new File(IndoorObject.getIndoorPoiCollectDataPath() + orderId);
        File[] files = orderFolder.listFiles();
        // listFiles returns null when the path is missing or is not a directory, so the loop is
        // skipped and only the final delete is tried.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        orderFolder.delete();
    }

    /**
     * 新建订单/本地保存
     */
    public void saveLocalPoiTask(boolean isNewOrder, PoiCollectInfoDTO poiCollectInfoDTO,
                                 NetHandler<poirsqOrderSaveOrSubmit> netHandler) {
        mPoiTaskService.saveLocalPoiTask(isNewOrder, poiCollectInfoDTO, netHandler);
    }

    /**
     * 创建Poi采集图片条目
     */
    public PoiPictureDTO createPoiPicture(String path) {
        PoiPictureDTO poiPictureDTO = new PoiPictureDTO();
        // picId comes from the file path. Latitude, longitude and accuracy are read from the
        // device location at creation time, not from the POI's own position.
        poiPictureDTO.picId = PoiConstants.getOrderIdByFilePath(path);
        poiPictureDTO.url = path;
        poiPictureDTO.latitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
        poiPictureDTO.longitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
        poiPictureDTO.accuracy = EasyEarnLocationManager.getInstance().getCurrentLocation().getAccuracy();
        poiPictureDTO.time = DateUtils.getCurrentTime();
        return poiPictureDTO;
    }

    /**
     * 创建POI采集视频条目
     */
    public PoiPictureDTO createPoiVideo(String path) {
        PoiPictureDTO poiPictureDTO = new PoiPictureDTO();
        // This differs from a picture entry only by the ".mp4" suffix, so a video gets an id
        // unlike the one the same path would give a picture.
        poiPictureDTO.picId = PoiConstants.getOrderIdByFilePath(path) + ".mp4";
        poiPictureDTO.url = path;
        poiPictureDTO.latitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
        poiPictureDTO.longitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
        poiPictureDTO.accuracy = EasyEarnLocationManager.getInstance().getCurrentLocation().getAccuracy();
        poiPictureDTO.time = DateUtils.getCurrentTime();
        return poiPictureDTO;
    }

    /**
     * 判断是否在可采集范围内
     */
    public boolean verifyCollectPosition(double destLatitude, double destLongitude) {
        // When sNoCheck is set, the distance rule is skipped and any position passes.
        if (PoiConstants.sNoCheck) {
            return true;
        }
        // Passes only when the distance is strictly below the rule's shot_distance. With
        // shot_distance 50, a distance of 49 returns true and exactly 50 returns false.
        if (DistanceUtils.getDistance(
                destLatitude,
                destLongitude,
                EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude(),
                EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude()) < PoiConstants.sPoiTaskRule.getShot_distance()) {
            return true;
        }
        return false;
    }

    /**
     * 打榜信息
     */
    public void getChallengeInfo(int contestId, NetHandler<contestInfo> netHandler) {
        mPoiTaskService.getChallengeInfo(contestId, netHandler);
    }

    /**
     * 打榜历史数据
     */
    public void getChallengeList(int contestId, int offset, int rnum, HashMap<String, String> filterMap, int poiFilter, NetHandler<contestPOIList> netHandler) {
        mPoiTaskService.getChallengeList(contestId, offset, rnum, filterMap, poiFilter, netHandler);
    }

    /**
     * 累计金币
     */
    public void getPoiWallet(NetHandler<poiRsqUserWallet> netHandler) {
        mPoiTaskService.getPoiWallet(netHandler);
    }

    /**
     * Hands the POI to the service unchanged; no local state is touched here.
     */
    public void uploadPoiNoHere(poiBaseInfo poi, NetHandler<rspInfo> netHandler) {
        mPoiTaskService.uploadPoiNoHere(poi, netHandler);
    }
}
