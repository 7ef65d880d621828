/*
 * Serializable record that groups media items of one type with their check result and its
 * description; mediaList starts empty, not null.
 */
package com.tencent.easyearn.bus.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusStopMediaInfo implements Serializable {
    public int mediaType = 0;   // 媒体类型
    public String checkDes = "";  // 任务检查结果描述
    public List<BusMediaInfo> mediaList = new ArrayList<BusMediaInfo>();
    public int checkResult; //1：合格 2：不合格
}
