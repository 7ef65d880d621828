/*
 * Wipes everything stored on the device for one order: the rows in each bus repository, then the
 * task directory and the upload log directory.
 */
package com.tencent.easyearn.bus.controller;

import com.tencent.easyearn.bus.BusConstant;
import com.tencent.easyearn.bus.persistence.repo.FanStationItemRepository;
import com.tencent.easyearn.bus.persistence.repo.LineCheckInItemRepository;
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RTBusLineItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RTStationItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.bus.persistence.repo.ServerTrackItemRepository;
import com.tencent.easyearn.bus.persistence.repo.StationConfigItemRepository;
import com.tencent.easyearn.bus.persistence.repo.StationItemRepository;
import com.tencent.easyearn.bus.persistence.repo.TrackItemRepository;
import com.tencent.easyearn.common.util.FileUtil;
import com.tencent.easyearn.dependency.FileHelper;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;

import java.io.File;

public class TaskCleaner {
    /**
     * Holder class: INSTANCE is created on the first call to instance(), and class initialisation
     * makes that happen once.
     */
    private static final class Singleton {
        static TaskCleaner INSTANCE = new TaskCleaner();
    }

    public static TaskCleaner instance() {
        return Singleton.INSTANCE;
    }

    private TaskCleaner() {
    }

    /**
     * The seven Rx repository deletes are started with subscribe() and not awaited, so this method
     * may return before those rows are gone. The three repositories after them are called
     * directly. The two file deletes run last.
     */
    public void clearAllByOrderkId(long orderId) {
        RouteItemRepository.instance().deleteByOrderkId(orderId).subscribe();
        TrackItemRepository.instance().deleteByOrderId(orderId).subscribe();
        PictureItemRepository.instance().deleteByOrderId(orderId).subscribe();
        StationItemRepository.instance().deleteByOrderId(orderId).subscribe();
        FanStationItemRepository.instance().deleteByOrderId(orderId).subscribe();
        StationConfigItemRepository.instance().deleteByOrderId(orderId).subscribe();
        ServerTrackItemRepository.instance().deleteByOrderID(orderId).subscribe();
        RTBusLineItemRepository.delete(orderId);
        RTStationItemRepository.delete(orderId);
        LineCheckInItemRepository.delete(orderId);
        FileUtil.deleteRecursively(BusConstant.getTaskDir(orderId));
        FileHelper.delete(new File(UploadPathGenerator.getLocalLogDirPath(String.valueOf(orderId))));
    }
}
