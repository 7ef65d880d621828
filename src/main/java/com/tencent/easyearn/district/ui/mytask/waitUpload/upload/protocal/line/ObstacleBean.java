/*
 * Copies an obstacle item's start and end indexes into a plain holder for the upload payload.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal.line;

import com.tencent.routebase.persistence.data.ObstacleItem;

public class ObstacleBean {
    public int startIndex;
    public int endIndex;

    public ObstacleBean(ObstacleItem item) {
        startIndex = item.getmStartIndex();
        endIndex = item.getmEndIndex();
    }

}
