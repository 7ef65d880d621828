/*
 * Serializable carrier of a street task's ids, type and status codes, street name, point lists and
 * three origin and edit flags.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.collect;

import iShare.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContShotsBundle implements Serializable{

    public long pid;
    public String taskId;
    public String orderId;
    public String subOrderId;
    public String sourceId;
    public int mainType;
    public int subType;
    public String streetName;
    public int taskStatus;
    public int taskType;

    /**
     * Only keyPoints starts as an empty list; the other three lists stay null until they are
     * assigned.
     */
    public List<Point> keyPoints = new ArrayList<>();
    public List<Point> streetTracks;
    public List<Point> noCheckTracks;
    public List<Point> directionTracks;

    public boolean isFromMap;//是否是从地图跳转过来的
    public boolean isNoNeedEdit;//是否不需要编辑
    public boolean isPackTask; //是否是打包过来的

}
