/*
 * Helpers for block upload tasks that turn local database state into progress data. onceUploadTask
 * and isUploadingTask answer quick questions through BProgressCaculator and BTasksController, and
 * getPathIDFromGroupID reads a group's path from GroupItemRepository. getGroupsInfo first runs
 * BStatusProxy.dbsync for the order so every stored group has an upload row. It then merges those
 * rows with the order's VideoItem rows into one RegionGroupInfo per group, summing sizes and
 * clamped uploaded sizes.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload.helper;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.datachecker.persistence.entity.UploadItem;
import com.tencent.easyearn.districtsdkV2.logic.upload.BTasksController;
import com.tencent.easyearn.districtsdkV2.logic.upload.datasource.BProgressCaculator;
import com.tencent.easyearn.districtsdkV2.logic.upload.datasource.BTaskDataSource;
import com.tencent.easyearn.districtsdkV2.logic.upload.db.BStatusProxy;
import com.tencent.easyearn.districtsdkV2.persistence.data.GroupItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.VideoItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.GroupItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.VideoItemRepository;
import com.tencent.routebase.utils.DeviceUtil;

import iShare.RegionGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class BlockTaskHelper {
    /**
     * Emits true once the order behind the task has any uploaded bytes, as computed by
     * BProgressCaculator.asynGetUploadSize.
     */
    public Observable<Boolean> onceUploadTask(String taskID) {
        return BProgressCaculator.getInstance().asynGetUploadSize(BTaskDataSource.getInstance().getReadableTask(taskID).getOrderID()).map(new Func1<BProgressCaculator.TaskSize, Boolean>() {
            @Override
            public Boolean call(BProgressCaculator.TaskSize taskSize) {
                return taskSize.uploadSize > 0;
            }
        });
    }

    public boolean isUploadingTask(String taskID) {
        return BTasksController.getInstance().taskUploading(taskID);
    }

    public static String getPathIDFromGroupID(String taskID, String groupID) {
        // The one-element array lets the anonymous subscriber hand back a value; the method
        // returns whatever onNext set before subscribe returned, or null if nothing was emitted
        // first.
        final String[] retPathID = new String[1];
        GroupItemRepository.instance().queryByTaskIdAndGroupIDWithDataExistExpectation(taskID, groupID).subscribe(new Subscriber<GroupItem>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(GroupItem item) {
                retPathID[0] = item.getPathId();
            }
        });
        return retPathID[0];
    }
    public static ArrayList<RegionGroupInfo> getGroupsInfo(String pathID, long orderID) {
        // Sync first so groups without any upload record get a placeholder row and still appear
        // below.
        BStatusProxy.getInstance().dbsync(String.valueOf(orderID));
        ArrayList<RegionGroupInfo> result = new ArrayList<>();
        try{
            List<UploadItem> groups = BStatusProxy.getInstance().getGroups(String.valueOf(orderID));
            // No upload rows, or no video list, yields null rather than an empty list; an
            // exception is logged and returns result, which is filled only in the final loop.
            if(groups ==null || groups.size()==0){
                return null;
            }
            Map<String, Integer> uploadedMap = new HashMap<String, Integer>();

            for(UploadItem item : groups){
                // A group counts as uploaded only when fileUploaded equals 1; if several rows
                // share a subset ID the last one wins.
                uploadedMap.put(item.getSubSetID(),1 == item.fileUploaded ? 1 : 0);
            }
            String imei = DeviceUtil.getDeviceIMEI(ContextHolder.getAppContext());
            Map<String, RegionGroupInfo> groupMap = new HashMap<String, RegionGroupInfo>();
            List<VideoItem> videoItems = VideoItemRepository.instance().queryByOrderIdSync(String.valueOf(orderID));
            if(videoItems == null) {
                return null;
            }
            for (VideoItem videoItem : videoItems) {
                if(!uploadedMap.containsKey(videoItem.getmGroupId())){
                    continue;
                }
                if (!groupMap.containsKey(videoItem.getmGroupId())) {
                    // The first video seeds the group with its uploaded size, clamped the same
                    // way as for later videos.
                    RegionGroupInfo info = new RegionGroupInfo(orderID,
                            videoItem.getmGroupId(), imei, videoItem.getmSize(),
                            Math.max(0, uploadedMap.get(videoItem.getmGroupId()) == 1 ? videoItem.getmSize()
                                    : Math.min(videoItem.getUploadedSize(), videoItem.getmSize())),
                            uploadedMap.get(videoItem.getmGroupId()));
                    groupMap.put(videoItem.getmGroupId(), info);
                } else {
                    RegionGroupInfo info = groupMap.get(videoItem.getmGroupId());
                    info.size += videoItem.getmSize();
                    // Overwritten on each video, with the same value for every video of the group.
                    info.uploaded = uploadedMap.get(videoItem.getmGroupId());
                    // Per-video uploaded bytes: min(uploaded, size), replaced by the full size
                    // when the group is marked uploaded, floored at zero. Example: size 100,
                    // uploaded 150, group not done gives 100; uploaded -5 gives 0; group done
                    // gives 100.
                    long incUploadSize = videoItem.getUploadedSize() < videoItem.getmSize() ? videoItem.getUploadedSize() : videoItem.getmSize();
                    incUploadSize = uploadedMap.get(videoItem.getmGroupId())==1 ? videoItem.getmSize():incUploadSize;
                    incUploadSize = incUploadSize > 0 ? incUploadSize : 0;

                    info.uploadSize += incUploadSize;

                }

            }

            // HashMap order is unspecified, so the list is not sorted by group.
            for (RegionGroupInfo info : groupMap.values()) {
                result.add(info);
            }
            return result;
        }catch (Exception e){
            e.printStackTrace();
            return result;
        }
    }

    private static Map<String, Long> getGroupsSize(long orderID) {
        List<VideoItem> videoItems = VideoItemRepository.instance().queryByOrderIdSync(String.valueOf(orderID));
        Map<String, Long> groupSize = new HashMap<String, Long>();
        if (videoItems == null) {
            return groupSize;
        }
        for (VideoItem videoItem : videoItems) {
            long sigleSize = groupSize.containsKey(videoItem.getmGroupId()) ? groupSize.get(videoItem.getmGroupId()) : 0;
            long resultSize = videoItem.getUploadedSize() < videoItem.getmSize() ? videoItem.getUploadedSize() : videoItem.getmSize();
            resultSize = resultSize > 0 ? resultSize : 0;
            sigleSize += resultSize;
            groupSize.put(videoItem.getmGroupId(), sigleSize);
        }
        return groupSize;
    }
}
