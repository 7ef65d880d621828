/*
 * Holds the receive screen's task id, the task info built for it and the order's local pictures,
 * shared by the loading, drawing and result-handling code.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.receive;

import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;

import ralsaRix.roadrsqTaskByLocation;

import java.util.List;

/**
 * 功能描述: 道路致预览页UI Data缓存
 * 特殊逻辑描述: 无
 */
public class StreetTaskReceiveData implements UIData
{
    public List<StreetTaskCollectPicDTO> mRoadPicList;

    public roadrsqTaskByLocation mTaskInfo;

    public String mTaskId;
}
