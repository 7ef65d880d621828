/*
 * Returns the path id for an order and subtask type, creating a path record only when none exists.
 * If several records exist, the first one's id is reused. A new id comes from UUIDUtil.
 */
package com.tencent.easyearn.districtsdkV2.framework.process;

import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.easyearn.districtsdkV2.persistence.data.PathItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.PathItemRepository;

import iShare.RegionOpType;

import java.util.List;

import rx.schedulers.Schedulers;

public class LineGenerator {

    public String genPath(String taskId, String orderId, RegionOpType type) {
        List<PathItem> exist = PathItemRepository.instance().queryPathItemSync(orderId,type.getSubtask_type());

        String pathId;
        if (exist.size() <= 0) {
            pathId = UUIDUtil.getUUID();
            // The insert runs on the io scheduler and is not awaited, so the id is returned before
            // the record is stored.
            PathItemRepository.instance().insert(new PathItem.Builder()
                    .setName("区域路线")
                    .setDesc("")
                    .setTaskId(taskId)
                    .setOrderId(orderId)
                    .setPathId(pathId)
                    .setSubTaskType(type.getSubtask_type())
                    .setRecordType(type.getRecord_type())
                    .build()).subscribeOn(Schedulers.io()).subscribe();
        } else {
            pathId = exist.get(0).getPathId();
        }
        return pathId;
    }
}
