/*
 * Holds one entry of the user's task list, built from a task-list response record, plus two UI
 * flags for selection and waiting-for-upload. The expired field also marks special rows: the
 * boolean constructor sets it to -1 whatever the argument, the int constructor stores any value,
 * and the response constructor keeps only 1 and 2 and maps everything else to 0. Instances are
 * serializable and cloneable; NTaskDataSource.addTasks reads the task id, order id, name, deadline
 * and finish time from them.
 */
package com.tencent.easyearn.route.model;

import iShare.taskGetListByUser_OrderBriefInfo;

import java.io.Serializable;

public class RouteMyTaskItem implements Serializable, Cloneable {

    /**
     * Both flags are UI state that no constructor sets, so they stay false until their setters are
     * called.
     */
    private boolean isSelected = false; //是否选中
    private boolean isWaitingUpload = false;
    private long orderId = 0; //订单id
    private long taskId = 0; //任务id
    private String taskNo = ""; //子任务号
    private String taskName = ""; //任务名
    private double mile = 0;           // mile: 里程
    private double price = 0.0;          // price: 标准价格
    private double extraPrice = 0.0;     // extra_price: 补贴
    private String deadlineTime = ""; //截止时间
    private int type = 0; //任务类型
    private int state = 0; //状态
    private String acceptedTime = ""; //抢得时间
    private String finishTime = ""; //完成时间
    private String uploadTime = ""; //上传时间
    private double distance = 0.0; //距离
    private String checkDesc = ""; //(审核描述)
    /**
     * Ranges over 0, 1 and 2 when built from a response, but -1 or any other value through the
     * other constructors or setExpired.
     */
    private int expired = 0;       // 过期状态，只保留1和2，其他值归为0
    /**
     * Defaults to 10 for items not built from a response; the response constructor overwrites it
     * with the record's photo limit.
     */
    public int photoLimit = 10;
    /**
     * No initialiser, so 0 unless the response constructor or setLinkNum supplies it.
     */
    private int linkNum;

    public RouteMyTaskItem() {
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * The argument is ignored; every call yields expired -1, a value the response constructor
     * never produces.
     */
    public RouteMyTaskItem(boolean isHead) {
        expired = -1;
    }

    /**
     * Stores the value unchecked, so numbers outside 0 to 2 are kept.
     */
    public RouteMyTaskItem(int expired) {
        this.expired = expired;
    }

    /**
     * Copies every field straight from the record, which must be non-null; the two UI flags keep
     * their false defaults.
     */
    public RouteMyTaskItem(taskGetListByUser_OrderBriefInfo taskinfo) {
        orderId = taskinfo.orderid;
        taskId = taskinfo.taskid;
        taskNo = taskinfo.taskno;
        taskName = taskinfo.name;
        mile = taskinfo.mile;
        price = taskinfo.price;
        extraPrice = taskinfo.extra_price;
        deadlineTime = taskinfo.deadline_time;

        // 任务类别
        type = taskinfo.type;
        // 任务状态
        state = taskinfo.state;
        // acceptedTime : 抢单时间
        acceptedTime = taskinfo.accepted_time;
        // finish_time : 完成时间
        finishTime = taskinfo.finish_time;
        // upload_time : 上传时间
        uploadTime = taskinfo.upload_time;
        distance = taskinfo.distance;
        checkDesc = taskinfo.check_description;
        expired = taskinfo.expired;
        // e.g. expired 3 or -1 from the record becomes 0, while 1 and 2 pass through.
        if (expired != 1 && expired != 2) {
            expired = 0;
        }
        linkNum = taskinfo.getLink_num();
        //图片数量限制
        photoLimit = taskinfo.getPhoto_limit();
    }

    public String getAcceptedTime() {
        return acceptedTime;
    }

    public String getCheckDesc() {
        return checkDesc;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public double getDistance() {
        return distance;
    }

    public int getExpired() {
        return expired;
    }

    public double getExtraPrice() {
        return extraPrice;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public int getLinkNum() {
        return linkNum;
    }

    public double getMile() {
        return mile;
    }

    /**
     * NTaskDataSource turns this long into a string with String.valueOf when storing the order id.
     */
    public long getOrderId() {
        return orderId;
    }

    public int getPhotoLimit() {
        return photoLimit;
    }

    public double getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    /**
     * NTaskDataSource uses this id, as a decimal string, as its map key, so it should identify the
     * task uniquely in a list.
     */
    public long getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public int getType() {
        return type;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isWaitingUpload() {
        return isWaitingUpload;
    }

    public void setAcceptedTime(String acceptedTime) {
        this.acceptedTime = acceptedTime;
    }

    public void setCheckDesc(String checkDesc) {
        this.checkDesc = checkDesc;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * No normalisation here, unlike the response constructor, so any value can be stored.
     */
    public void setExpired(int expired) {
        this.expired = expired;
    }

    public void setExtraPrice(double extraPrice) {
        this.extraPrice = extraPrice;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setIsWaitingUpload(boolean isWaitingUpload) {
        this.isWaitingUpload = isWaitingUpload;
    }

    public void setLinkNum(int linkNum) {
        this.linkNum = linkNum;
    }

    public void setMile(double mile) {
        this.mile = mile;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPhotoLimit(int photoLimit) {
        this.photoLimit = photoLimit;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
