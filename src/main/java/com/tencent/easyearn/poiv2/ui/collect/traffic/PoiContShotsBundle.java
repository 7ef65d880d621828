/*
 * Serializable holder of a collection task's identifiers and its point-of-interest type codes.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic;

import java.io.Serializable;

public class PoiContShotsBundle implements Serializable {
    public long pid; // 采集任务id

    public String taskId; // 统计唯一id

    public long orderId; //唯一标识

    public int mainType; // 兴趣点大类

    public int subType; // 兴趣点小类

    public String sourceId; // 数据来源表的主键id
}
