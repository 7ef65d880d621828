/*
 * Holds one task order for display in a task list. It is built either from the server's brief
 * order info or as a placeholder that carries no server data. The server constructor copies each
 * wire field straight across and narrows expired to 0, 1 or 2. The boolean constructor leaves
 * every field at its default and sets expired to -1, so expired alone tells the two kinds apart
 * unless a setter later changes it. The selection and waiting-upload flags are client-side state
 * that only their setters change.
 */
package com.tencent.easyearn.confirm.model;

import iShare.taskGetListByUser_OrderBriefInfo;

import java.io.Serializable;

public class RouteMyTaskItem implements Serializable, Cloneable {
    /**
     * Client-side flags that neither constructor sets; they start false and change only through
     * setIsSelected and setIsWaitingUpload.
     */
    private boolean isSelected = false;
    private boolean isWaitingUpload = false;
    private long orderId = 0;
    private long taskId = 0;
    /**
     * Text fields start as empty strings, so a default-constructed or placeholder item returns
     * non-null text from its getters.
     */
    private String taskNo = "";
    private String taskName = "";
    private double mile = 0;
    private double price = 0;
    private double extraPrice = 0;
    private String deadlineTime = "";
    private int type = 0;
    private int state = 0;
    private String acceptedTime = "";
    private String finishTime = "";
    private String uploadTime = "";
    private double distance = 0;
    private String checkDesc = "";

    // Only 1 and 2 are taken from the server; any other value becomes 0
    private int expired = 0;

    public RouteMyTaskItem() {

    }

    /**
     * Copies the brief info field by field with no conversion, so times and descriptions keep
     * whatever form the server sent; isSelected and isWaitingUpload keep false. Example: a server
     * expired of 2 is kept, while one of 5 is stored as 0.
     */
    public RouteMyTaskItem(taskGetListByUser_OrderBriefInfo orderBriefInfo) {
        orderId = orderBriefInfo.orderid;
        taskId = orderBriefInfo.taskid;
        taskNo = orderBriefInfo.taskno;
        taskName = orderBriefInfo.name;
        mile = orderBriefInfo.mile;
        price = orderBriefInfo.price;
        extraPrice = orderBriefInfo.extra_price;
        deadlineTime = orderBriefInfo.deadline_time;
        type = orderBriefInfo.type;
        state = orderBriefInfo.state;
        acceptedTime = orderBriefInfo.accepted_time;
        finishTime = orderBriefInfo.finish_time;
        uploadTime = orderBriefInfo.upload_time;
        distance = orderBriefInfo.distance;
        checkDesc = orderBriefInfo.check_description;
        expired = orderBriefInfo.expired;
        if (expired != 1 && expired != 2) {
            expired = 0;
        }
    }

    /**
     * The isAdView argument is not read; every field keeps its default and expired is set to -1, a
     * value the server constructor never produces.
     */
    public RouteMyTaskItem(boolean isAdView) {
        expired = -1;
    }

    /**
     * Because the class implements Cloneable, super.clone does not throw and the catch is not
     * reached. The copy is shallow and shares the same String references, which cannot change
     * since strings are immutable.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return obj;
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

    public double getMile() {
        return mile;
    }

    public long getOrderId() {
        return orderId;
    }

    public double getPrice() {
        return price;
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
     * Accepts any value, so after this call expired is no longer limited to the 0, 1, 2 or -1 that
     * the constructors produce.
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

    public void setMile(double mile) {
        this.mile = mile;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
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
