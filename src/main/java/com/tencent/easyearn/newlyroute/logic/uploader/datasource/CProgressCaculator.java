/*
 * Computes progress figures for one order (recorded and uploaded length and size, plus "add"
 * lengths read through NewLinkGroupDao) by summing over the order's upload groups. Most queries
 * first call CStatusProxy.dbsync, so the UploadItem rows match the package table, and then walk
 * CStatusProxy.getGroups adding up each group's value. Group lengths and sizes are memoized in two
 * maps that are shared across all orders. Upload status is not cached, so the uploaded figures
 * follow each sync.
 */
package com.tencent.easyearn.newlyroute.logic.uploader.datasource;

import android.util.Log;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.datachecker.persistence.entity.UploadItem;
import com.tencent.easyearn.newlyroute.match.processors.impl.newlink.NewLinkGroupDao;
import com.tencent.easyearn.newlyroute.persistence.entity.LinkItem;
import com.tencent.easyearn.newlyroute.persistence.repo.LinkItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.RecordItemRepo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CProgressCaculator {

    public String TAG = CProgressCaculator.class.getSimpleName();

    /**
     * Per-group caches keyed by subset id: summed link length scaled down by 1000, and record size
     * from RecordItemRepo.
     */
    private Map<String, Double>  mGroupLenMap  = new HashMap<>();
    private Map<String, Long>    mGroupSizeMap = new HashMap<>();

    /**
     * Holder creates the shared instance when this method first touches it, through JVM class
     * initialization.
     */
    public static CProgressCaculator getInstance() {
        return Holder.instance;
    }

    static class Holder {
        static CProgressCaculator instance = new CProgressCaculator();
    }

    /**
     * Adds up the same per-group sizes as getRecordSize, but reads each one fresh from
     * RecordItemRepo, bypassing mGroupSizeMap, and returns a long.
     */
    long getPkgSize(String orderId){
        CStatusProxy.getInstance().dbsync(orderId);
        long result = 0;

        List<UploadItem> groups = CStatusProxy.getInstance().getGroups(orderId);
        for (UploadItem group : groups){
            result += RecordItemRepo.instance().queryGroupSize(group.getSubSetID());
        }
        return result;
    }
    /**
     * An order with no groups gives 0. Otherwise this is the sum of getGroupLen, which is served
     * from the cache after a group's first read.
     */
    double getRecordLen(String orderId) {
        CStatusProxy.getInstance().dbsync(orderId);
        double result = 0;

        List<UploadItem> groups = CStatusProxy.getInstance().getGroups(orderId);
        if(groups == null || groups.size() == 0){
            return result;
        }
        for(UploadItem group : groups) {
            result += getGroupLen(group.getSubSetID());
        }
        return result;
    }
    public double getRecordSize(String orderId){
        CStatusProxy.getInstance().dbsync(orderId);
        double result = 0;
        List<UploadItem> groups = CStatusProxy.getInstance().getGroups(orderId);
        if(groups == null || groups.size() == 0){
            return result;
        }
        for(UploadItem group : groups) {
            result += getGroupSize(group.getSubSetID());
        }
        return result;

    }


    /**
     * Does not sync status. The DAO length is cast to long before scaling, which drops any
     * fraction: 1234.7 becomes 1234, then 1.234.
     */
    public double getAddRecordLen(String orderId){
        double result = 0;
        NewLinkGroupDao dao = new NewLinkGroupDao(ContextHolder.getAppContext());
        long len = (long) dao.getLength(orderId);
        result = len / 1000.0;
        return result;
    }
    /**
     * A fully uploaded group counts its whole length. Any other group counts the share
     * fileUpNum/allFile, or nothing when allFile is null or 0. Example: group A is uploaded,
     * synced and checked with length 2.0 and adds 2.0. Group B is not uploaded, has 1 of 4 files
     * and length 3.0, so it adds 0.75 and one penalty. The result is 2.75 - 0.1 = 2.65.
     */
    public double getUploadedLen(String orderId) {
        CStatusProxy.getInstance().dbsync(orderId);
        double result = 0;
        int unuploadedGroups = 0;
        List<UploadItem> groups = CStatusProxy.getInstance().getGroups(orderId);
        if(groups == null || groups.size() == 0){
            return result;
        }
        for (UploadItem group : groups) {
            if(group.fileUploaded != null && group.fileUploaded == 1) {
                result += getGroupLen(group.getSubSetID());
                // An uploaded group still counts toward the penalty unless serverSync and
                // cloudChecked are both 1; the empty branch means no penalty.
                if (1 == group.serverSync && 1 == group.cloudChecked) {

                }else{
                    unuploadedGroups++;
                }
            }else {
                unuploadedGroups++;
                if(group.allFile != null && group.allFile != 0 ) {
                    result += getGroupLen(group.getSubSetID()) * group.fileUpNum / group.allFile;
                }
            }
        }
        // every group not yet fully synced and checked takes off 0.1
        result -= unuploadedGroups * 0.1;
        // The penalty can push the total below zero; for example, a single unsynced group with
        // nothing uploaded gives -0.1. Clamping to 0 keeps this value non-negative.
        if(result < 0){
            result = 0;
        }
        return result;
    }

    /**
     * Applies the same rules as getUploadedLen to getGroupSize, so the 0.1 per unfinished group is
     * taken from a size total.
     */
    public double getUploadedSize(String orderId){
        CStatusProxy.getInstance().dbsync(orderId);
        double result = 0;
        int unuploadGroups = 0;
        List<UploadItem> groups = CStatusProxy.getInstance().getGroups(orderId);
        if(groups == null || groups.size() == 0){
            return result;
        }
        for(UploadItem group : groups){
            if(group.fileUploaded != null && group.fileUploaded == 1){
                result += getGroupSize(group.getSubSetID());
                if (1 == group.serverSync && 1 == group.cloudChecked) {

                }else{
                    unuploadGroups++;
                }
            }else {
                unuploadGroups++;
                if(group.allFile != null && group.allFile != 0){
                    result += getGroupSize(group.getSubSetID()) * group.fileUpNum / group.allFile;
                }
            }
        }
        // every group not yet fully synced and checked takes off 0.1
        result -= unuploadGroups * 0.1;
        if(result < 0){
            result = 0;
        }
        return result;
    }

    /**
     * Applies the same rules as getUploadedLen to each group's added length. That length is not
     * cached, so every group costs a DAO query on each call.
     */
    public double getAddUploadedLen(String orderId){
        CStatusProxy.getInstance().dbsync(orderId);
        double result = 0;
        int unuploadedGroups = 0;
        List<UploadItem> groups = CStatusProxy.getInstance().getGroups(orderId);
        if(groups == null ||groups.size() == 0){
            return result;
        }
        for(UploadItem group : groups){
            if(group.fileUploaded != null && group.fileUploaded == 1){
                result += getGroupAddLen(orderId, group.getSubSetID());
                if (1 == group.serverSync && 1 == group.cloudChecked) {

                }else{
                    unuploadedGroups++;
                }
            }else{
                unuploadedGroups++;
                if(group.allFile != null && group.allFile != 0){
                    result += getGroupAddLen(orderId, group.getSubSetID()) * group.fileUpNum / group.allFile;
                }
            }
        }
        // every group not yet fully synced and checked takes off 0.1
        result -= unuploadedGroups * 0.1;
        if(result < 0){
            result = 0;
        }
        return result;
    }

    /**
     * A null or empty link list returns 0 without caching, so that group is queried again next
     * time. A non-empty sum stays cached until clearCache.
     */
    private double getGroupLen(String groupId){
        double result = 0;
        Double temp = mGroupLenMap.get(groupId);
        if(temp != null){
            Log.v(TAG,"get from cache");
            return temp;
        }
        List<LinkItem> items = LinkItemRepo.instance().queryByGroupId(groupId);
        if(items == null || items.size() == 0) {
            return result;
        }
        for(LinkItem item : items) {
            result += item.linkLen;
        }
        result /= 1000.0;
        mGroupLenMap.put(groupId,result);
        Log.v(TAG,"get from db");
        return result;
    }

    private double getGroupAddLen(String orderId,String groupId){
        double result = 0;

        NewLinkGroupDao dao = new NewLinkGroupDao(ContextHolder.getAppContext());
        long len = (long) dao.getLengthByGroup(orderId,groupId);
        result = len/1000.0;

        return result;
    }

    /**
     * The value is cached after a cast to long, so later calls return the long form of what the
     * first call returned.
     */
    private double getGroupSize(String groupId){
        if(mGroupSizeMap.containsKey(groupId)){
            return mGroupSizeMap.get(groupId);
        }
        double result = 0;
        result += RecordItemRepo.instance().queryGroupSize(groupId);
        mGroupSizeMap.put(groupId,(long)result);
        return result;
    }

    /**
     * Only lengths are dropped; sizes in mGroupSizeMap stay cached.
     */
    public void clearCache(){
        mGroupLenMap.clear();
    }
}
