/*
 * Holds one order record as a plain Serializable object with public fields and matching getters
 * and setters, and is the entity type OrderItemDao reads from and writes to order_info_table. Its
 * fields mirror the column constants it inherits from OrderItemColumn. The 16-argument constructor
 * takes values in the same order as the DAO's column ordinals and is the one
 * OrderItemDao.readEntity calls.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

import java.io.Serializable;

/**
 * 订单实体
 */
public class OrderItem implements OrderItemColumn, Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = 556031903379444017L;

    /**
     * 订单状态： 0：订单状态未处理（仅作为暂存状态）
     *          1：订单处于空状态，未开始录制轨迹（“已接单”界面）
     *          2：订单正在录制状态（“录制中”界面）
     */
    public final static int STATE_UNRECORD = 0;
    /**
     * These constants are the values the state field takes; the field comment below describes the
     * value 0 of STATE_UNRECORD as currently unused.
     */
    public final static int STATE_EMPTY = 1;
    public final static int STATE_RECORD = 2;

    public String packageID;

    /**
     * Boxed Long so that a NULL order_id column can come back as null; callers unboxing
     * getOrderID() must handle that case.
     */
    public Long orderID;

    public String name;

    // 单价
    public double price;

    // 距离
    public double length;

    // 过期时间
    public String deadline;

    // 类型
    public int type;

    // 是否是专属，1表示是，2表示普惠
    public int exclusive;

    // 是否抢单锁，1表示是，0表示否
    public int lock;

    // 接单数量
    public int accept;

    // 订单状态：0：暂时无用
    //         1：订单处于空状态，未开始录制轨迹（“已接单”界面）
    //         2：订单正在录制状态（“录制中”界面）
    public int state;

    // 缩略图文件名
    public String fileName;

    // 贡献度
    public double submitRate;

    //已录制 0：未录制（已接单列表） 1：已录制（待提交列表）
    public int recordState;

    // 下单用户openID
    public String openId;

    //订单状态
    public int orderState;

    /**
     * Leaves orderState at its default 0, so an order built here stores 0 in the NOT NULL
     * order_state column unless setOrderState is called.
     */
    public OrderItem(String packageID, Long orderID, String name, double price, double length,
                     String deadline, int type, int exclusive, int lock, int accept, int state,
                     String fileName, double submitRate, int recordState, String openId) {
        this.packageID = packageID;
        this.orderID = orderID;
        this.name = name;
        this.price = price;
        this.length = length;
        this.deadline = deadline;
        this.type = type;
        this.exclusive = exclusive;
        this.lock = lock;
        this.accept = accept;
        this.state = state;
        this.fileName = fileName;
        this.submitRate = submitRate;
        this.recordState = recordState;
        this.openId = openId;
    }

    /**
     * Arguments follow the column ordinals 0 to 15 of OrderItemDao.Properties, and
     * OrderItemDao.readEntity(Cursor, int) relies on this order, so reordering parameters silently
     * swaps values of the same type, for example price and length.
     */
    public OrderItem(String packageID, Long orderID, String name, double price, double length,
                     String deadline, int type, int exclusive, int lock, int accept, int state,
                     String fileName, double submitRate, int recordState, String openId , int orderState) {
        this.packageID = packageID;
        this.orderID = orderID;
        this.name = name;
        this.price = price;
        this.length = length;
        this.deadline = deadline;
        this.type = type;
        this.exclusive = exclusive;
        this.lock = lock;
        this.accept = accept;
        this.state = state;
        this.fileName = fileName;
        this.submitRate = submitRate;
        this.recordState = recordState;
        this.openId = openId;
        this.orderState = orderState;
    }

    /**
     * Leaves every reference field null and every numeric field 0; OrderItemDao stores those zeros
     * in its NOT NULL columns.
     */
    public OrderItem() {
    }

    public String getPackageID() {
        return packageID;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public Long getOrderID() {
        return orderID;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExclusive() {
        return exclusive;
    }

    public void setExclusive(int exclusive) {
        this.exclusive = exclusive;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSubmitRate() {
        return submitRate;
    }

    public void setSubmitRate(double submitRate) {
        this.submitRate = submitRate;
    }

    public int getRecordState() {
        return recordState;
    }

    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * order_state is a column separate from state and recordState; nothing in this class links the
     * three values.
     */
    public int getOrderState(){
        return orderState;
    }

    public void setOrderState(int orderState){
        this.orderState = orderState;
    }
}
