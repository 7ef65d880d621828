/*
 * Removes street-collection data at three scopes: a single collected picture, one order, and a
 * pack of orders. Each scope clears local files, picture rows, collection records and upload
 * records through the DAL and manager classes. Picture deletion drops the row first, and only when
 * no row with that id is left does it delete the image file and the id in picIds. Order and pack
 * deletion wrap their steps in a Runnable handed to Task.back, and share deleteOrderFolder for
 * clearing the local collected data.
 */
package com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.scanstreetv2.dal.dividetask.DivideGroupDAL;
import com.tencent.easyearn.scanstreetv2.dal.download.TaskDownloadRecordDAL;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetTaskEditDAL;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskEditDTO;
import com.tencent.easyearn.scanstreetv2.ui.tasklist.upload.CosUploadObject;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskCollectionDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideUtil;
import com.tencent.easyearn.streetbasev2.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.streetbasev2.utils.FileUtils;
import com.tencent.easyearn.streetbasev2.utils.Task;

import java.util.ArrayList;

public class StreetPictureOperator {

    private static final String TAG = "StreetPictureOperator";

    /**
     * 根据id删除对应图片
     */
    public static void deleteStreetPictureInternal(StreetTaskCollectionDTO streetTaskCollectionDTO,
                                                   StreetTaskCollectPicDTO streetPictureDTO) {
        StreetPictureDAL.deleteById(streetPictureDTO.id);
        // Counting after the delete means zero shows no row with this id is left; if any remain,
        // the file on disk and the picIds entry are both kept.
        int deletNum = StreetPictureDAL.queryPictureCount(streetPictureDTO.id);
        LogUtils.d(TAG, "the delete num is: " + deletNum);
        if (deletNum == 0) {
            LogUtils.d(TAG, "the delete id is: " + streetPictureDTO.id);
            deletePicFile(streetPictureDTO);
            streetTaskCollectionDTO.picIds.remove(streetPictureDTO.id);
        }
    }

    /**
     * 根据打包任务id，删除任务
     */
    public static void deletePackTasksAsync(final String packId, final ArrayList<String> streetIds) {

        Task.back(new Runnable() {
            @Override
            public void run() {
                // Folder, picture rows and upload record are all cleared by packId, while
                // collection records are cleared one by one below.
                deleteOrderFolder(packId);
                StreetPictureDAL.deleteByOrderId(packId);
                UploadRecordManager.deleteUploadRecord(packId);
                // Collection records are keyed by street order ids, so streetIds must list every
                // order in the pack; an empty list leaves every collection record in place.
                for (String orderId : streetIds) {
                    StreetTaskDAL.deleteCollection(orderId);
                }
            }
        }).run();
    }


    /**
     * 根据orderId，删除任务
     */
    public static void deleteStreetTaskAsync(final String orderId) {
        Task.back(new Runnable() {
            @Override
            public void run() {
                deleteStreetTaskInternal(orderId);
            }
        }).run();
    }

    private static void deleteStreetTaskInternal(final String orderId) {
        // Every step is keyed by the same orderId: local folder first, then picture rows, the
        // collection record and the upload record.
        deleteOrderFolder(orderId);
        StreetPictureDAL.deleteByOrderId(orderId);
        StreetTaskDAL.deleteCollection(orderId);
        UploadRecordManager.deleteUploadRecord(orderId);
    }

    private static void deleteAutoEditStreetTaskInternal(final String packetId) {
        // The edit record is read before it is deleted so its image urls can be evicted from the
        // Glide cache; a null record or an empty url list skips the eviction.
        StreetTaskEditDTO streetTaskEditDTO = StreetTaskEditDAL.searchStreetTaskEditDTO(packetId);
        if (streetTaskEditDTO != null && ListUtil.isNotEmpty(streetTaskEditDTO.urls)) {
            GlideUtil.clearImageCacheByUrls(streetTaskEditDTO.urls);
        }
        // Divide groups, download records and edit records are all cleared by the same packetId.
        DivideGroupDAL.deleteByPacketId(packetId);
        TaskDownloadRecordDAL.deleteTaskDownloadRecord(packetId);
        StreetTaskEditDAL.deleteTaskDownloadRecord(packetId);
    }

    public static void deleteOrderFolder(final String packId) {
        // Both the order path and the pack path clear local collected data through this one call.
        CosUploadObject.deleteAllCollectionData(packId);
    }

    /**
     * 删除本地采集信息图片文件
     */
    public static void deletePicFile(StreetTaskCollectPicDTO streetTaskCollectPicDTO) {
        FileUtils.deletePoiFile(streetTaskCollectPicDTO.url);
    }
}
