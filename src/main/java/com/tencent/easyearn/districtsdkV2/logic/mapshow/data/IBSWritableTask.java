package com.tencent.easyearn.districtsdkV2.logic.mapshow.data;

/**
 * 数据接口
 *
 * */

public interface IBSWritableTask extends IBSReadableTask {
}
