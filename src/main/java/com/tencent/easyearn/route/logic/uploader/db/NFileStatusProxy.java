/*
 * Adapts the stored task items to the uploader's file status interface, treating each order as a
 * single group named after the record control's group id. Unfinished groups come from a lookup of
 * not-yet-uploaded items; totals and uploaded counts are written back to the repository;
 * completion sets the item's uploaded flag to 1, which NProgressCaculator then reports as full
 * progress. Each interface method delegates to one of the named helpers above it.
 */
package com.tencent.easyearn.route.logic.uploader.db;

import com.tencent.easyearn.route.data.NewlyTaskItemRepo;
import com.tencent.easyearn.route.data.db.NewlyTaskItem;
import com.tencent.easyearn.route.ui.ex.NewlyRecordControl;
import com.tencent.easyearn.upload.entity.GroupBasic;
import com.tencent.easyearn.upload.status.IFileStatusProxy;

import java.util.ArrayList;
import java.util.List;

public class NFileStatusProxy implements IFileStatusProxy {
    /**
     * Assigned once when the class loads; later reassignments of the source field are not
     * reflected here.
     */
    public static String groupName = NewlyRecordControl.taskGroupId;

    static class Holder {
        static NFileStatusProxy INSTANCE = new NFileStatusProxy();
    }

    public static NFileStatusProxy getInstance() {
        return Holder.INSTANCE;
    }

    public List<GroupBasic> getUnfinishedGroups(String orderId) {
        //返回没有上传完的GroupBasic，没有则返回空列表
        List<GroupBasic> result = new ArrayList<>();
        NewlyTaskItem item = NewlyTaskItemRepo.getInstance().findUnuploadedByOrderId(orderId);
        //没有未完成的item，返回空列表
        if (item == null) {
            return result;
        }
        // At most one group is returned, built with the static group name rather than any caller
        // value and with its flag false.
        result.add(new GroupBasic(groupName, false));
        return result;
    }

    public boolean onGroupUploaded(String orderId, String groupName) {
        //上传完成
        NewlyTaskItemRepo.getInstance().updateFileUploaded(orderId, groupName, 1);
        // Returns false whatever the update did; setGroupFileUploaded ignores this and returns
        // true.
        return false;
    }

    public boolean initAllFileCount(String orderId, String groupName, int count) {
        NewlyTaskItem item = NewlyTaskItemRepo.getInstance().findByOrderId(orderId);
        //已记录的总文件数大于传入数目时不再更新
        if (item != null && item.getAllFile() > 0 && item.getAllFile() > count) {
            return true;
        }
        //更新总文件数目
        return NewlyTaskItemRepo.getInstance().updateAllFileCount(orderId, groupName, count);
    }

    public void updateRemainingCount(String orderId, String groupName, int count) {
        NewlyTaskItem item = NewlyTaskItemRepo.getInstance().findByOrderId(orderId);
        // No stored item means nothing is written.
        if (item == null) {
            return;
        }
        //由剩余数目换算已上传数目
        if (item.getAllFile() >= count) {
            count = item.getAllFile() - count;
        } else {
            count = 0;
        }
        NewlyTaskItemRepo.getInstance().updateFileUpNum(orderId, groupName, count);
    }

    /**
     * Per-file results are ignored; only group-level counts and the uploaded flag are stored.
     */
    @Override
    public void uploadSingleFileUploadInfo(String orderId, String groupName, String compressedPath, boolean success, long uploadSize) {
    }

    @Override
    public List<String> getFileUnuploadedGroups(String orderId) {
        List<String> names = new ArrayList<>();
        // The list is either empty or holds just the static group name.
        for (GroupBasic group : getUnfinishedGroups(orderId)) {
            names.add(group.getName());
        }
        return names;
    }

    @Override
    public boolean updateAllFileNumByGroupIDOneTime(String orderId, String groupName, int count) {
        return initAllFileCount(orderId, groupName, count);
    }

    @Override
    public void updateUpFileNumByGroupIDAndLeft(String orderId, String groupName, int count) {
        updateRemainingCount(orderId, groupName, count);
    }

    @Override
    public boolean setGroupFileUploaded(String orderId, String groupName) {
        onGroupUploaded(orderId, groupName);
        return true;
    }
}
