/*
 * Turns a lane count into the evidence to record: 0 gives NOINFO, 1 gives PIC, and any other value
 * gives VIDEO.
 */
package com.tencent.easyearn.confirm.ui.record.errorreport;

import com.tencent.easyearn.common.util.LogUtils;

public class ErrorType {

    enum Error_TYPE {
        PIC, VIDEO, NOINFO
    }
    public static ErrorType.Error_TYPE fromLaneCount ( int laneCount) {

        LogUtils.log("lanenum", "选中link车道数：" + laneCount);
        return laneCount == 0 ? ErrorType.Error_TYPE.NOINFO
                : laneCount == 1 ? ErrorType.Error_TYPE.PIC : ErrorType.Error_TYPE.VIDEO;
    }

}
