/*
 * Singleton that removes a block task's local data. clearAllByTaskId deletes the task row and
 * every related repository row, then closes and clears the order's check database. It also deletes
 * the task folder and the old-style log directory, and drops the multi-progress group entry and
 * the package cache. recollectCleaning keeps the task row and the check database but removes the
 * collected tracks, paths, points, videos, upload records and file records, so the task can be
 * collected again. Repository deletes are started with bare subscribe() calls whose outcome is not
 * checked.
 */
package com.tencent.easyearn.districtsdkV2.framework;

import com.tencent.easyearn.common.logic.data.persist.GroupItemRepo;
import com.tencent.easyearn.datachecker.persistence.db.CheckDB;
import com.tencent.easyearn.datachecker.persistence.repo.FileItemRepo;
import com.tencent.easyearn.datachecker.persistence.repo.UploadItemRepo;
import com.tencent.easyearn.dependency.FileHelper;
import com.tencent.easyearn.districtsdkV2.cache.BlockCacheManager;
import com.tencent.easyearn.districtsdkV2.persistence.repo.ErrorPointRespository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.GroupItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.PathItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.PointItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.TaskItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.TrackItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.VideoItemRepository;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;

import java.io.File;

public class TaskCleaner {

    private static final class Singleton {
        private static TaskCleaner INSTANCE = new TaskCleaner();
    }

    public static TaskCleaner instance() {
        return TaskCleaner.Singleton.INSTANCE;
    }

    private TaskCleaner() {

    }

    /**
     * 清除任务数据库相关字段及本地文件
     */
    public void clearAllByTaskId(String taskId, String orderId){
        TaskItemRepository.instance().deleteByTaskId(taskId).subscribe();
        GroupItemRepository.instance().deleteByTaskId(taskId).subscribe();
        TrackItemRepository.instance().deleteByTaskId(taskId).subscribe();
        // Error points are keyed by the order id; the other repositories here are keyed by the
        // task id.
        ErrorPointRespository.instance().deleteByOrderID(orderId).subscribe();
        PathItemRepository.instance().deleteByTaskId(taskId).subscribe();
        PointItemRepository.instance().deleteByTaskId(taskId).subscribe();
        VideoItemRepository.instance().deleteByTaskId(taskId).subscribe();
        // Closes the order's check session before clearing that order's check data.
        CheckDB.getInstance().closeSession(orderId);
        CheckDB.getInstance().clearDB(orderId);
        PathGenerator mPathGenerator = new PathGenerator();
        // The folder is <sd dir>/<taskId>; taskPathEx creates it if missing, and it is then
        // deleted recursively.
        FileDeleteUtil.deleteRecursively(mPathGenerator.taskPathEx(taskId)); //DistrictV2
        FileHelper.delete(new File(UploadPathGenerator.getLocalLogDirPath(taskId)));  //老路径方案
        GroupItemRepo.instance().delete(taskId); //多进度
        BlockCacheManager.get().deletePkgCache(taskId);
    }

    /**
     * orderId arrives as a long and is turned into a string for the stores keyed by order.
     */
    public void recollectCleaning(String taskId, long orderId){
        GroupItemRepository.instance().deleteByTaskId(taskId).subscribe();
        TrackItemRepository.instance().deleteByTaskId(taskId).subscribe();
        ErrorPointRespository.instance().deleteByOrderID(String.valueOf(orderId)).subscribe();
        PathItemRepository.instance().deleteByTaskId(taskId).subscribe();
        PointItemRepository.instance().deleteByTaskId(taskId).subscribe();
        VideoItemRepository.instance().deleteByTaskId(taskId).subscribe();
        // Upload-set and file records are keyed by the order id as text.
        UploadItemRepo.instance().deleteBySetId(String.valueOf(orderId));
        FileItemRepo.instance().delete(String.valueOf(orderId));
        GroupItemRepo.instance().delete(taskId); //多进度
        PathGenerator mPathGenerator = new PathGenerator();
        FileDeleteUtil.deleteRecursively(mPathGenerator.taskPathEx(taskId)); //DistrictV2
    }
}
