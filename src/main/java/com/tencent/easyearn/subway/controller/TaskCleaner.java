/*
 * Removes everything stored locally for one order: its rows in six repositories, its task
 * directory and its upload log directory. SubwayTaskOperator calls it after the server confirms a
 * cancel.
 */
package com.tencent.easyearn.subway.controller;

import com.tencent.easyearn.common.util.FileUtil;
import com.tencent.easyearn.dependency.FileHelper;
import com.tencent.easyearn.subway.SubwayConstant;
import com.tencent.easyearn.subway.persistence.repo.EntranceItemRepository;
import com.tencent.easyearn.subway.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.subway.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
import com.tencent.easyearn.subway.persistence.repo.TrackItemRepository;
import com.tencent.easyearn.subway.persistence.repo.TransferPathItemRepository;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;

import java.io.File;

/**
 * 任务清理器，用于清理订单相关的文件和数据
 */
public class TaskCleaner {

    /**
     * Holder class: INSTANCE is created on the first instance() call, and JVM class initialisation
     * ensures every thread sees the same one.
     */
    private static final class Singleton {
        private static TaskCleaner INSTANCE = new TaskCleaner();
    }

    public static TaskCleaner instance() {
        return Singleton.INSTANCE;
    }

    private TaskCleaner() {
    }

    public void clearAllByOrderId(long orderId) {
        // Each repository delete starts with a bare subscribe(), and this method does not wait for
        // it to finish before deleting the files below.
        StationItemRepository.instance().deleteByOrderkId(orderId).subscribe();
        TrackItemRepository.instance().deleteByOrderId(orderId).subscribe();
        PictureItemRepository.instance().delete(orderId).subscribe();
        EntranceItemRepository.instance().deleteByOrderId(orderId).subscribe();
        RouteItemRepository.instance().deleteByOrderId(orderId).subscribe();
        TransferPathItemRepository.instance().deleteByOrderId(orderId).subscribe();
        FileUtil.deleteRecursively(SubwayConstant.getTaskDir(orderId));
        // The upload log directory is found from the order id in string form.
        FileHelper.delete(new File(UploadPathGenerator.getLocalLogDirPath(String.valueOf(orderId))));
    }

}
