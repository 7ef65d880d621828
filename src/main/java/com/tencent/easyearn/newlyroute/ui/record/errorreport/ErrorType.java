/*
 * Maps a link's lane count to the evidence an error report needs: 0 gives NOINFO, 1 gives PIC, and
 * any other value, negatives included, gives VIDEO.
 */
package com.tencent.easyearn.newlyroute.ui.record.errorreport;

import com.tencent.easyearn.common.util.LogUtils;

public class ErrorType {
    enum Error_TYPE {
        PIC,
        VIDEO,
        NOINFO,
    }

    public static Error_TYPE getErrorType(int laneNum) {
        LogUtils.v("lanenum", "选中link车道数：" + laneNum);
        if (laneNum == 0) {
            return Error_TYPE.NOINFO;
        } else if (laneNum == 1) {
            return Error_TYPE.PIC;
        } else {
            return Error_TYPE.VIDEO;
        }
    }
}
