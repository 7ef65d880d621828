/*
 * Deletes everything stored for one task and order: the task, record and error rows in their
 * repositories, the group items under the shared group id, and the group's file directory. The
 * steps run one after another on the caller's thread.
 */
package com.tencent.easyearn.route.ui.ex;

import com.tencent.easyearn.common.logic.data.persist.GroupItemRepo;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.route.data.NewlyErrorItemRepo;
import com.tencent.easyearn.route.data.NewlyRecordItemRepo;
import com.tencent.easyearn.route.data.NewlyTaskItemRepo;
import com.tencent.routebase.storage.GroupFileManager;

public class NewlyTaskCleaner {
    /**
     * Holder class: the instance is built when getInstance first loads it.
     */
    private static final class Singleton {
        private static NewlyTaskCleaner instance = new NewlyTaskCleaner();
    }

    private NewlyTaskCleaner() {

    }

    public static NewlyTaskCleaner getInstance() {
        return Singleton.instance;
    }

    public void deleteTaskData(String taskId, String orderId) {
        NewlyTaskItemRepo.getInstance().deleteByTaskAndOrder(taskId, orderId);
        NewlyRecordItemRepo.getInstance().deleteByTaskAndOrder(taskId, orderId);
        NewlyErrorItemRepo.getInstance().deleteByTaskAndOrder(taskId, orderId);
        GroupItemRepo.instance().deleteByTaskGroupId(taskId, NewlyRecordControl.taskGroupId);
        // The directory is located through a GroupFileManager built from the task id and the
        // shared group id.
        Utils.deleteFile(new GroupFileManager(taskId, NewlyRecordControl.taskGroupId).getDir(), true);
    }
}
