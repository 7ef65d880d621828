/*
 * Keeps upload status for one order in step with the district SDK's own records, as a singleton
 * subclass of BaseStatusProxy. dbsync makes sure each stored group of an order has an UploadItem
 * row. uploadSingleFileUploadInfo folds per-file progress back into the matching VideoItem. Both
 * are synchronized on the one instance, so their read-then-write steps do not interleave.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload.db;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.datachecker.persistence.entity.UploadItem;
import com.tencent.easyearn.datachecker.persistence.repo.UploadItemRepo;
import com.tencent.easyearn.districtsdkV2.persistence.data.GroupItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.VideoItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.GroupItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.VideoItemRepository;
import com.tencent.easyearn.upload.status.BaseStatusProxy;

import java.util.List;

public class BStatusProxy extends BaseStatusProxy {
    /**
     * Lazy holder: the instance is created when getInstance first touches this class.
     */
    static class Holder {
        static BStatusProxy instance = new BStatusProxy();
    }

    public static BStatusProxy getInstance() { return BStatusProxy.Holder.instance;}

    @Override
    public synchronized void dbsync(String taskID) {
        List<GroupItem> groups = GroupItemRepository.instance().AsynQueryByOrderId(taskID);
        if (groups ==null || groups.size()==0){
            return ;
        }
        for(GroupItem item : groups){
            List<UploadItem> uploadItem = UploadItemRepo.instance().queryBySubSetId(taskID,String.valueOf(item.getGroupIndexId()));
            // Groups that already have any upload row are left alone, so repeated calls insert
            // nothing new.
            if(uploadItem==null || uploadItem.size()<=0){
                UploadItem it = new UploadItem(null,item.getOrderId(),String.valueOf(item.getGroupIndexId()),0,0,0,0,0,0,0,0.0,"no_record_info");
                UploadItemRepo.instance().Insert(taskID,it);
            }
        }
    }
    @Override
    public synchronized void uploadSingleFileUploadInfo(String orderID,String appGroupID,String fileName,boolean uploaded,long uploadSize){
        if(Constants.BLOCK_ANT_SDK){
            fileName = fileName.replace(".A-encrypted","");
        }
        VideoItem videoItem = VideoItemRepository.instance().queryByOrderGroupIdAndNameSync(orderID,appGroupID,fileName);
        if(videoItem==null)return;
        // A finished file is only flagged; otherwise the stored size only grows, e.g. stored 500
        // and reported 300 keeps 500.
        if(uploaded) {
            videoItem.setUploaded(1);
        }else if(uploadSize>videoItem.getUploadedSize()) {
            videoItem.setUploadedSize(uploadSize);
        }
        VideoItemRepository.instance().updateVideo(videoItem);
    }
}
