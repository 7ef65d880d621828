/*
 * Computes an order's upload progress as a fraction from the stored task item found by order id. A
 * lazily created singleton supplies the shared instance used by NTaskInfo and NTaskDataSource.
 */
package com.tencent.easyearn.route.logic.uploader.datasource;

import com.tencent.easyearn.route.data.NewlyTaskItemRepo;
import com.tencent.easyearn.route.data.db.NewlyTaskItem;

public class NProgressCaculator {
    /**
     * Returns 1.0 when the item's uploaded flag is 1, which NFileStatusProxy.onGroupUploaded
     * writes; otherwise it returns uploaded count over total count, e.g. 3 of 12 files gives 0.25.
     * A missing item or a total of 0 leaves 0.0, so no division by zero occurs.
     */
    public double getProgress(String orderId) {
        double progress = 0.0;
        NewlyTaskItem item = NewlyTaskItemRepo.getInstance().findByOrderId(orderId);
        if (item != null) {
            if (item.getFileUploaded() == 1) {
                progress = 1.0;
            } else {
                if (item.getAllFile() != 0) {
                    progress = (double) item.getFileUpNum() / item.getAllFile();
                }
            }
        }
        return progress;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is built
     * lazily and only once.
     */
    static class Holder {
        static NProgressCaculator INSTANCE = new NProgressCaculator();
    }

    public static NProgressCaculator getInstance() {
        return Holder.INSTANCE;
    }

}
