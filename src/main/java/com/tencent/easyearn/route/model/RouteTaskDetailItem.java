/*
 * Holds one task's full detail: ids, status flags, prices, start and end points with descriptions,
 * deadline, track geometry and road attributes. It is built from a task-detail response, refreshed
 * from another response by updateRouteTaskDetailItem, or partly overwritten from a list brief item
 * by updateInfor. Only the response constructor computes the distance from the current device
 * location to the start point; the full refresh leaves distance unchanged, and updateInfor copies
 * it from the brief item. Road attributes are set only by the full refresh or by setters, never by
 * the constructor.
 */
package com.tencent.easyearn.route.model;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.Point;
import iShare.TaskDetailInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class RouteTaskDetailItem implements Serializable {

    /**
     * -1 marks ids not yet filled, which is what the no-arg constructor leaves.
     */
    private long orderId = -1;              // 订单ID
    private long taskId = -1;               // 任务ID
    private String taskNo = "";             // 任务编号
    private String taskName = "";                // 任务名称
    private int type = 0;                   // 任务类型
    private int state = 0;                  // 任务状态
    private int lock = 0;                   // 是否锁定
    private int accept = 0;                 // 是否已抢
    private double mile = 0;                // 里程
    private double price = 0.0;             // 价格
    private double extraPrice = 0.0;        // 补贴
    private int collectType = 0;            // 任务数据采集方式
    /**
     * Start and end stay null until a response or a setter supplies them.
     */
    private Point start = null;             // 任务起点
    private Point end = null;               // 任务终点
    private String startDesc = "";          // 任务起点描述
    private String endDesc = "";            // 任务终点描述
    /**
     * No constructor or update method writes the address, so only setAddress replaces this default
     * text.
     */
    private String address = "暂无数据";    // 地址
    private String description = "";        // 描述
    private String deadlineTime = "";       // 上传截止时间

    /**
     * Stays 0 unless the response constructor finds a current location, updateInfor copies a
     * distance, or setDistance is called.
     */
    private double distance = 0D;           // 当前位置到任务起点的距离
    /**
     * expired and linkNum have no initialiser, so they are 0 by default.
     */
    private int expired;                    // 是否过期
    private int linkNum;                    // 个数
    /**
     * These four road fields stay empty unless updateRouteTaskDetailItem or a setter fills them.
     */
    private String open_time = "";          // 开放时间
    private String road_level = "";         // 道路级别
    private String road_arr = "";           // 道路属性
    private String draw_accuracy = "";      // 绘制精度
    /**
     * The three geometry lists start empty and are replaced as whole objects by each response, not
     * appended to.
     */
    ArrayList<Point> track = new ArrayList<Point>();
    ArrayList<ArrayList<Point>> tracks = new ArrayList<ArrayList<Point>>();
    ArrayList<Point> contour = new ArrayList<Point>();

    public RouteTaskDetailItem() {

    }

    /**
     * The response must be non-null, and its start point must be non-null whenever a current
     * location is known, since the distance step reads it.
     */
    public RouteTaskDetailItem(TaskDetailInfo taskdetailinfo) {
        orderId = taskdetailinfo.getOrderid();
        taskId = taskdetailinfo.getTaskid();
        taskNo = taskdetailinfo.taskno;
        taskName = taskdetailinfo.name;
        // type : 任务类别
        type = taskdetailinfo.getType();
        // state : 任务状态
        state = taskdetailinfo.state;
        // lock : 是否锁定
        lock = taskdetailinfo.lock;
        // accept : 是否已抢
        accept = taskdetailinfo.accept;
        // mile : 里程
        mile = taskdetailinfo.mile;
        // price : 价格
        price = taskdetailinfo.price;
        // extraPrice : 补贴
        extraPrice = taskdetailinfo.extra_price;
        // collectType : 任务数据采集方式
        collectType = taskdetailinfo.collect_type;
        // start : 任务起点
        start = taskdetailinfo.start;
        // end : 任务终点
        end = taskdetailinfo.end;
        // startDesc : 任务起点描述
        startDesc = taskdetailinfo.start_desc;
        // endDesc : 任务终点描述
        endDesc = taskdetailinfo.end_desc;
        // description : 任务描述
        description = taskdetailinfo.description;
        // deadlineTime : 上传截止时间
        deadlineTime = taskdetailinfo.deadline_time;
        // track : 轨迹
        track = taskdetailinfo.getTrack();
        // expired : 是否过期
        expired = taskdetailinfo.getExpired();
        // linkNum : 个数
        linkNum = taskdetailinfo.getLink_num();

        // 有当前位置时计算到任务起点的距离
        if (EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude() != 0 && EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude() != 0) {
            // LatLng takes latitude first, so the point's Y becomes latitude and X longitude; the
            // current position is built in the same order. A zero longitude or latitude counts as
            // no location, leaving distance at 0.
            LatLng startPos = new LatLng(start.getY(), start.getX());
            // The current position is passed first and the start point second.
            distance = Utils.getDistance(new LatLng(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude(), EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude()), startPos);
        }

        // The constructor does not read open time, road level, road attributes or draw accuracy,
        // so those stay empty.
        tracks = taskdetailinfo.getTracks();
        contour = taskdetailinfo.getContour();
        linkNum = taskdetailinfo.getLink_num();
    }

    public int getAccept() {
        return accept;
    }

    /**
     * Returns the fixed default unless setAddress has been called.
     */
    public String getAddress() {
        return address;
    }

    public int getCollectType() {
        return collectType;
    }

    public ArrayList<Point> getContour() {
        return contour;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Filled by the constructor's location step or by updateInfor, not by
     * updateRouteTaskDetailItem.
     */
    public double getDistance() {
        return distance;
    }

    public String getDraw_accuracy() {
        return draw_accuracy;
    }

    public Point getEnd() {
        return end;
    }

    public String getEndDesc() {
        return endDesc;
    }

    /**
     * Passed through unchanged from the response, unlike RouteMyTaskItem, which maps values other
     * than 1 and 2 to 0.
     */
    public int getExpired() {
        return expired;
    }

    public double getExtraPrice() {
        return extraPrice;
    }

    public int getLinkNum() {
        return linkNum;
    }

    public int getLock() {
        return lock;
    }

    public double getMile() {
        return mile;
    }

    /**
     * Empty for items built by the constructor until updateRouteTaskDetailItem or setOpen_time
     * runs.
     */
    public String getOpen_time() {
        return open_time;
    }

    public long getOrderId() {
        return orderId;
    }

    public double getPrice() {
        return price;
    }

    public String getRoad_arr() {
        return road_arr;
    }

    public String getRoad_level() {
        return road_level;
    }

    /**
     * Null for items from the no-arg constructor until a response or setStart provides a point.
     */
    public Point getStart() {
        return start;
    }

    public String getStartDesc() {
        return startDesc;
    }

    public int getState() {
        return state;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskNo() {
        return taskNo;
    }

    /**
     * Holds the single track; tracks below holds the list of tracks, and the two are set
     * independently.
     */
    public ArrayList<Point> getTrack() {
        return track;
    }

    public ArrayList<ArrayList<Point>> getTracks() {
        return tracks;
    }

    public int getType() {
        return type;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public void setContour(ArrayList<Point> contour) {
        this.contour = contour;
    }

    public void setDeadlineTime(String deadline_time) {
        this.deadlineTime = deadline_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Overrides any distance computed from the current location.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDraw_accuracy(String draw_accuracy) {
        this.draw_accuracy = draw_accuracy;
    }

    public void setEnd(Point end) {
        this.end = end;
    }

    public void setEndDesc(String endDesc) {
        this.endDesc = endDesc;
    }

    /**
     * No range check, so values are kept exactly as given.
     */
    public void setExpired(int expired) {
        this.expired = expired;
    }

    public void setExtraPrice(double extraPrice) {
        this.extraPrice = extraPrice;
    }

    public void setLinkNum(int linkNum) {
        this.linkNum = linkNum;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setMile(double mile) {
        this.mile = mile;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRoad_arr(String road_arr) {
        this.road_arr = road_arr;
    }

    public void setRoad_level(String road_level) {
        this.road_level = road_level;
    }

    public void setStart(Point start) {
        this.start = start;
    }

    public void setStartDesc(String startDesc) {
        this.startDesc = startDesc;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public void setTrack(ArrayList<Point> track) {
        this.track = track;
    }

    public void setTracks(ArrayList<ArrayList<Point>> tracks) {
        this.tracks = tracks;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Overwrites only what a list brief item carries: ids, number, name, mile, prices, deadline,
     * lock, accept, state, distance and link count. Type, points, descriptions, geometry, expired
     * and road fields keep their current values, so calling this after a full response keeps that
     * detail. The distance replaces any value computed from location.
     */
    public void updateInfor(RouteTaskListBriefItem item) {
        orderId = item.getOrderid();
        taskId = item.getTaskId();
        taskNo = item.getTaskNo();
        taskName = item.getTaskName();
        mile = item.getMile();
        price = item.getPrice();
        extraPrice = item.extraPrice;
        deadlineTime = item.deadlineTime;
        lock = item.lock;
        accept = item.accept;
        state = item.state;
        distance = item.distance;
        linkNum = item.getLinkNum();
    }

    /**
     * Copies the same fields as the constructor plus open time, road level, road attributes and
     * draw accuracy, but skips the distance step, so distance keeps its previous value.
     */
    public void updateRouteTaskDetailItem(TaskDetailInfo taskdetailinfo) {
        orderId = taskdetailinfo.getOrderid();
        taskId = taskdetailinfo.getTaskid();
        taskNo = taskdetailinfo.taskno;
        taskName = taskdetailinfo.name;
        // type : 任务类别
        type = taskdetailinfo.getType();
        // state : 任务状态
        state = taskdetailinfo.state;
        // lock : 是否锁定
        lock = taskdetailinfo.lock;
        // accept : 是否已抢
        accept = taskdetailinfo.accept;
        // mile : 里程
        mile = taskdetailinfo.mile;
        // price : 价格
        price = taskdetailinfo.price;
        // extraPrice : 补贴
        extraPrice = taskdetailinfo.extra_price;
        // collectType : 任务数据采集方式
        collectType = taskdetailinfo.collect_type;
        // start : 任务起点
        start = taskdetailinfo.start;
        // end : 任务终点
        end = taskdetailinfo.end;
        // startDesc : 任务起点描述
        startDesc = taskdetailinfo.start_desc;
        // endDesc : 任务终点描述
        endDesc = taskdetailinfo.end_desc;
        // description : 任务描述
        description = taskdetailinfo.description;
        // deadlineTime : 上传截止时间
        deadlineTime = taskdetailinfo.deadline_time;
        // track : 轨迹
        track = taskdetailinfo.getTrack();
        // expired : 是否过期
        expired = taskdetailinfo.getExpired();
        // open_time : 开放时间
        open_time = taskdetailinfo.getOpen_time();
        // road_level : 道路级别
        road_level = taskdetailinfo.getRoad_level();
        // road_arr : 道路属性
        road_arr = taskdetailinfo.getRoad_attr();
        // draw_accuracy : 绘制精度
        draw_accuracy = taskdetailinfo.getDraw_accuracy();

        // Geometry and link count are replaced last, as in the constructor; a null from the
        // response would replace the empty defaults.
        tracks = taskdetailinfo.getTracks();
        contour = taskdetailinfo.getContour();
        linkNum = taskdetailinfo.getLink_num();
    }
}
