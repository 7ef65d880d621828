/*
 * Holds one brief row of a route task list and fills it from one of three sources: a
 * RouteMyTaskItem plus caller-supplied lock and accept values, a distance-list entry, or a
 * special-order entry. Each constructor copies only the fields its source offers and leaves the
 * rest at the field initializers, so which fields carry real data depends on the constructor used.
 * Fields are public and also reachable through getters and setters. The class is Serializable, so
 * whole items can be passed wherever a Serializable is expected.
 */
package com.tencent.easyearn.route.model;

import iShare.taskGetListByDistance_TaskBriefInfo;
import iShare.taskGetSpecial_OrderBriefInfo;

import java.io.Serializable;

public class RouteTaskListBriefItem implements Serializable{

    /**
     * Starts at -1 rather than 0, so an item built with the no-argument constructor and never
     * given an order keeps -1 here; the string fields start empty, not null.
     */
    public long orderid = -1;
    public long taskId = 0;
    public String taskNo = "";
    public String taskName = "";
    public double mile = 0;
    public double price = 0;
    public double extraPrice = 0;
    public String deadlineTime = "";
    public int type = 0;
    public int lock = 0;
    

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public int accept = 0;
    public int state = 0;
    public double distance = 0;
    public String address = "";
    /**
     * Only the distance-list and special-order constructors overwrite this, so an item copied from
     * a RouteMyTaskItem keeps 10.
     */
    public int photoLimit = 10;//默认为10张
    /**
     * expired and linkNum have no initializer, so they are 0 unless a constructor or setter sets
     * them.
     */
    public int expired;
    public int linkNum;

    
    public int getPhotoLimit() {
        return photoLimit;
    }


    public void setPhotoLimit(int photoLimit) {
        this.photoLimit = photoLimit;
    }


    public RouteTaskListBriefItem() {
    }
    
    /*copy RouteMyTaskItem*/
    public RouteTaskListBriefItem(RouteMyTaskItem item,int lock,int accept) {
    // lock and accept come from the caller rather than the item, while type, photoLimit, linkNum
    // and address are not copied and keep 0, 10, 0 and the empty string.
    this.orderid = item.getOrderId();
    this.taskId = item.getTaskId();
    this.taskNo = item.getTaskNo();
    this.taskName = item.getTaskName();
    this.mile = item.getMile();
    this.price = item.getPrice();
    this.extraPrice = item.getExtraPrice();
    this.deadlineTime = item.getDeadlineTime();
    this.lock = lock;
    this.accept = accept;
    this.state = item.getState();
    this.distance = item.getDistance();
    this.expired = item.getExpired();
    }

    /*普通任务*/
    public RouteTaskListBriefItem(taskGetListByDistance_TaskBriefInfo item) {
        // Mixes getters with direct reads of the entry's public fields (extra_price,
        // deadline_time, lock, accept, state, distance); this is the only constructor that sets
        // linkNum.
        this.orderid = item.getOrderid();
        this.taskId = item.getTaskid();
        this.taskNo = item.getTaskno();
        this.taskName = item.getName();
        this.mile = item.getMile();
        this.price = item.getPrice();
        this.extraPrice = item.extra_price;
        this.deadlineTime = item.deadline_time;
        this.type = item.getType();
        this.lock = item.lock;
        this.accept = item.accept;
        this.state = item.state;
        this.distance = item.distance;
        this.expired = item.getExpired();
        this.linkNum = item.getLink_num();
        photoLimit =  item.getPhoto_limit();
         
        }
    
    /*专单*/
    public RouteTaskListBriefItem(taskGetSpecial_OrderBriefInfo item) {
        // type is forced to 1 and lock and accept to 0 instead of being read from the entry, and
        // expired and linkNum stay 0 because they are not copied.
        this.orderid = item.getOrderid();
        this.taskId = item.getTaskid();
        this.taskNo = item.getTaskno();
        this.taskName = item.getName();
        this.mile = item.getMile();
        this.price = item.getPrice();
        this.extraPrice = item.extra_price;
        this.deadlineTime = item.deadline_time;
        this.type =1;//专单
        this.lock =0;
        this.accept =0;
        this.state = item.state;
        this.distance = item.distance;
        photoLimit =  item.getPhoto_limit();
         
        }


   
    public int getLinkNum() {
        return linkNum;
    }


    public void setLinkNum(int linkNum) {
        this.linkNum = linkNum;
    }


    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }



    public long getOrderid() {
        return orderid;
    }


    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }


    public long getTaskId() {
        return taskId;
    }


    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }


    public String getTaskNo() {
        return taskNo;
    }


    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }


    public String getTaskName() {
        return taskName;
    }


    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }


    public double getMile() {
        return mile;
    }


    public void setMile(double mile) {
        this.mile = mile;
    }


    public double getPrice() {
        return price;
    }


    public void setPrice(double price) {
        this.price = price;
    }


    public double getExtraPrice() {
        return extraPrice;
    }


    public void setExtraPrice(double extraPrice) {
        this.extraPrice = extraPrice;
    }


    public String getDeadlineTime() {
        return deadlineTime;
    }


    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }


    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }


    public int getLock() {
        return lock;
    }


    public void setLock(int lock) {
        this.lock = lock;
    }


 
    public int getState() {
        return state;
    }


    public void setState(int state) {
        this.state = state;
    }


    public double getDistance() {
        return distance;
    }


    public void setDistance(double distance) {
        this.distance = distance;
    }


    public String getAddress() {
        return address;
    }


    public void setAddress(String address) {
        this.address = address;
    }
    
    
   
}
