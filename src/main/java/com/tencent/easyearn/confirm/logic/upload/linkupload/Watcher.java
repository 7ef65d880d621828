/*
 * Measures how fast a group's photos were uploaded and reports it: setStartIndex marks the start
 * position and time, and reportUploadRate divides the records' total imageSize by the elapsed
 * seconds.
 */
package com.tencent.easyearn.confirm.logic.upload.linkupload;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.confirm.logic.RouteReportConstants;
import com.tencent.routebase.dao.dbdao.inteface.data.RecordItem;

import java.util.List;

public class Watcher {
    int startIndex;
    long startTime;

    public void setStartIndex(int index) {
        this.startIndex = index;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Reports only for uploads that began at index 0 and lasted at least one second; a null list
     * does nothing. Example: an imageSize total of 5,000,000 over 2.5 seconds gives a rate of
     * 2,000,000, logged as 2000 and sent as 2,000,000. The total is an int that counts every
     * record in the list.
     */
    public void reportUploadRate(List<RecordItem> records) {
        if(records == null) {
        } else {
            long endTime = System.currentTimeMillis();
            double duration = (endTime - startTime) / 1000.0;
            LogUtils.debug("watcher", "mStartTime："  + startTime + "  endTime:" + endTime + "duration:" + duration);
            // 只统计从头开始且耗时不少于1秒的上传
            if(startIndex == 0 && !(duration < 1)){
                int size = 0;
                for(RecordItem r : records) {
                    size += r.imageSize;
                }
                long rate = (long)(size / duration);
                LogUtils.debug("watcher", "上传速度：" + rate / 1000);
                BeaconReporter.reportLongValue(RouteReportConstants.upload.uploadParamStats, "upload_rate", rate);
            }

        }


    }
}
