/*
 * Removes captured street pictures and per-order records from local storage and disk, and adjusts
 * or counts pictures by their front flag. Most public methods run their work on a background task
 * from Task.createTask and return at once. removePictureFromTask does the per-picture work: it
 * deletes the picture's files and row, its id in the task, and any edited shop ids named in it.
 * Its callers then persist the changed task with StreetTaskDAL.save. removeOrderData and
 * deleteEditData clear every table keyed by one order id.
 */
package com.tencent.easyearn.scanstreet.model.streettask.streetcollect;

import android.support.annotation.NonNull;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideUtil;
import com.tencent.easyearn.streetbasev2.utils.FileUtils;
import com.tencent.easyearn.poi.common.utils.Task;
import com.tencent.easyearn.poi.dal.TaskDownloadRecordDAL;
import com.tencent.easyearn.poi.dal.TaskUploadPicDAL;
import com.tencent.easyearn.poi.dal.TaskUploadRecordDAL;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetTaskDAL;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetTaskEditDAL;
import com.tencent.easyearn.scanstreet.entity.UploadStreetPictureDTO;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectionDTO;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskEditDTO;

import ralsaRix.poiid_name;
import ralsaRix.roadPicture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StreetPictureOperator {

    /**
     * The task object is changed in place on the background task and then saved, so the caller's
     * instance also loses the picture.
     */
    public static void removePicture(@NonNull final StreetTaskCollectionDTO task, @NonNull final StreetTaskCollectPicDTO pic) {
        Task.createTask(new Runnable() {
            @Override
            public void run() {
                removePictureFromTask(task, pic);
                StreetTaskDAL.save(task);
            }
        }).start();
    }

    /**
     * The task is saved once, after all pictures are removed, rather than once per picture.
     */
    public static void removePictures(@NonNull final StreetTaskCollectionDTO task, @NonNull final ArrayList<StreetTaskCollectPicDTO> pics) {
        Task.createTask(new Runnable() {
            @Override
            public void run() {
                for (StreetTaskCollectPicDTO pic : pics) {
                    removePictureFromTask(task, pic);
                }
                StreetTaskDAL.save(task);
            }
        }).start();
    }

    /**
     * Files go first, then the database row, then the in-memory ids. The shop-id step still reads
     * the name list from the picture object held in memory after its row is gone.
     */
    private static void removePictureFromTask(@NonNull StreetTaskCollectionDTO task, @NonNull StreetTaskCollectPicDTO pic) {
        deletePictureFiles(pic);

        // 删除拍摄评估点照片
        StreetPictureDAL.deleteById(pic.id);

        // 删除拍摄照片id
        task.picIds.remove(pic.id);

        // 删除已拍摄的shopId
        roadPicture entity = pic.getEntity();
        // An empty shop-id list or name list ends the work here, after the picture id has already
        // been removed.
        if (ListUtil.isEmpty(task.editedShopIds) || ListUtil.isEmpty(entity.getNamelist())) {
            return;
        }
        for (poiid_name pName : entity.getNamelist()) {
            // The loop walks backward so that removing index i does not shift entries not yet
            // checked. Every copy of a matching id is dropped: editedShopIds [a, b, a] with a name
            // id a becomes [b].
            for (int i = task.editedShopIds.size() - 1; i >= 0; i--) {
                if (pName.getId().equals(task.editedShopIds.get(i))) {
                    task.editedShopIds.remove(i);
                }
            }
        }
    }

    public static void removeOrderPictures(@NonNull final String orderId) {
        Task.createTask(new Runnable() {
            @Override
            public void run() {
                removeOrderData(orderId);
            }
        }).start();
    }

    public static void removeOrdersPictures(@NonNull final ArrayList<String> orderIds) {
        Task.createTask(new Runnable() {
            @Override
            public void run() {
                for (String curOrderId : orderIds) {
                    removeOrderData(curOrderId);
                }
            }
        }).start();
    }

    /**
     * Files are deleted before the picture rows, because listPicsByOrderId needs those rows to
     * find the file paths. Swapping the two lines would leave the files on disk.
     */
    private static void removeOrderData(@NonNull final String orderId) {
        deletePictureFilesList(StreetPictureDAL.listPicsByOrderId(orderId));
        StreetPictureDAL.deleteByOrderId(orderId);
        StreetTaskDAL.deleteByOrderId(orderId);
        TaskUploadRecordDAL.deleteByTaskId(orderId);
        TaskUploadPicDAL.deleteByTaskId(orderId, UploadStreetPictureDTO.class);
    }


    /**
     * Each picture's orderId must be a key in taskMap, because the task it returns is used without
     * a null check.
     */
    public static void removePicturesByOrder(@NonNull final HashMap<String, StreetTaskCollectionDTO> taskMap, @NonNull final ArrayList<StreetTaskCollectPicDTO> pics) {
        Task.createTask(new Runnable() {
            @Override
            public void run() {
                ArrayList<StreetTaskCollectionDTO> tasks = new ArrayList<>();
                for (StreetTaskCollectPicDTO pic : pics) {
                    StreetTaskCollectionDTO task = taskMap.get(pic.orderId);
                    removePictureFromTask(task, pic);
                    // A task is added once per picture, so an order with three removed pictures is
                    // saved three times.
                    tasks.add(task);
                }
                for (StreetTaskCollectionDTO task : tasks) {
                    StreetTaskDAL.save(task);
                }
            }
        }).start();
    }

    /**
     * The main image and the thumbnail go through deletePoiFile, while each name entry's orc_url
     * goes through FileUtils.delete.
     */
    public static void deletePictureFiles(StreetTaskCollectPicDTO pic) {
        roadPicture entity = pic.getEntity();
        FileUtils.deletePoiFile(entity.getUrl());
        FileUtils.deletePoiFile(entity.getThumburl());
        if (!ListUtil.isEmpty(entity.getNamelist())) {
            for (poiid_name pName : entity.getNamelist()) {
                FileUtils.delete(pName.getOrc_url());
            }
        }
    }

    public static void deletePictureFilesList(List<StreetTaskCollectPicDTO> pics) {
        if (!ListUtil.isEmpty(pics)) {
            for (StreetTaskCollectPicDTO pic : pics) {
                deletePictureFiles(pic);
            }
        }
    }

    public static void deleteEditTasks(@NonNull final ArrayList<String> orderKeys) {
        Task.createTask(new Runnable() {
            @Override
            public void run() {
                for (String orderKey : orderKeys) {
                    deleteEditData(orderKey);
                }
            }
        }).start();
    }

    /**
     * The edit record is read before it is deleted, because its urls are needed to clear the Glide
     * cache. No picture files are deleted here, unlike removeOrderData.
     */
    private static void deleteEditData(@NonNull final String orderKey) {
        StreetTaskEditDTO task = StreetTaskEditDAL.getTaskEdit(orderKey);
        if (task != null && ListUtil.isNotEmpty(task.urls)) {
            GlideUtil.clearImageCacheByUrls(task.urls);
        }
        StreetPictureDAL.deleteByOrderId(orderKey);
        TaskDownloadRecordDAL.deleteByTaskId(orderKey);
        StreetTaskEditDAL.deleteByTaskId(orderKey);
    }


    public static void deleteEditDataAsync(@NonNull final String orderKey) {
        Task.createTask(new Runnable() {
            @Override
            public void run() {
                deleteEditData(orderKey);
            }
        }).start();
    }

    /**
     * Only pictures with isfront 0 change: they become -1 and are saved. Pictures with 1, -1 or
     * other values are left untouched.
     */
    public static void resetFrontPictures(List<StreetTaskCollectPicDTO> pictures) {
        if (ListUtil.isEmpty(pictures)) {
            return;
        }
        for (StreetTaskCollectPicDTO picture : pictures) {
            if (picture.isfront == 0) {
                picture.isfront = -1;
                StreetPictureDAL.saveOrUpdate(picture);
            }
        }
    }

    /**
     * The result sums name-list sizes over pictures whose entity has isfront 1. For example, front
     * pictures with 3 and 2 names plus a non-front one with 4 give 5.
     */
    public static int countFrontPoiNames(List<StreetTaskCollectPicDTO> pictures) {
        int result = 0;
        if (ListUtil.isEmpty(pictures)) {
            return result;
        }

        for (StreetTaskCollectPicDTO picture : pictures) {
            roadPicture roadPicture = picture.getEntity();
            if (roadPicture != null && roadPicture.getIsfront() == 1 && ListUtil.isNotEmpty(roadPicture.getNamelist())) {
                result += roadPicture.getNamelist().size();
            }
        }

        return result;
    }
}
