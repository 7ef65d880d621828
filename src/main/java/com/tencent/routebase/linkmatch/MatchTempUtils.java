/*
 * Sums the weight of a route's uploaded packages and adds a share of the given weight for items
 * not yet compressed.
 */
package com.tencent.routebase.linkmatch;

import com.tencent.routebase.dao.dbdao.inteface.data.PackageItem;
import com.tencent.routebase.dao.dbdao.inteface.manager.Master;

import java.util.List;

public class MatchTempUtils {
    /**
     * 已上传包的权重之和，加上按 uncompressedCount/typeCount 比例折算的 weight
     */
    public static double calculateWeight(long routeId, double weight,int uncompressedCount,int typeCount) {
        double totalWeight = 0;
        List<PackageItem> items = Master.getInstance().getGroupDetail(String.valueOf(routeId));
        for (PackageItem item: items) {
            // uploaded is compared with 1.0, so only items flagged exactly 1 add their weight.
            totalWeight = item.uploaded == 1.0
                    ? totalWeight + item.weight
                    : totalWeight;
        }

        if (typeCount != 0) { // 防止除0
            // Example: 3 uncompressed out of 4 types with weight 2.0 adds 3/4*2.0 = 1.5. The cast
            // keeps 3/4 from truncating to 0.
            totalWeight += (double) uncompressedCount / typeCount * weight;
        }
        return totalWeight;
    }
}
