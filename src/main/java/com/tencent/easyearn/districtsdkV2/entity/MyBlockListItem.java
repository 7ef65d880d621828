/*
 * Serializable list-row model of a block task, filled either from a TaskListItem or from a
 * regions_by_state_info server record, then read through getters. The constructors only copy
 * values across. The TaskListItem path leaves unitPrice, lowPrice and blockExpireType at 0. The
 * two-argument region constructor is the only one that sets blockExpireType, and it takes state
 * from its caller rather than from the record. The selection and waiting-upload flags are never
 * set by a constructor; only their setters change them.
 */
package com.tencent.easyearn.districtsdkV2.entity;

import com.tencent.easyearn.module.model.TaskListItem;

import iShare.RegionPhotoOption;
import iShare.regions_by_state_info;

import java.io.Serializable;

public class MyBlockListItem implements Serializable {

    public String blockId = "";
    public long orderId = 0;
    public String blockName = "";

    public int type = 0;
    public int subType = 0;
    public double length = 0;           // 增加或者共计多少公里的空地
    public double distance = 0;         // 当前距离
    public String cycle = "";               // 采集周期
    public String deadTime = "";            // 结束时间
    public double price = 0;
    public double bonusPrice = 0;
    public int exclusive = 0;          // 1:独占 0:非独占
    public RegionPhotoOption photo_option = null;

    public double uploadRate = 0;       // 已上传数据比例,不超过1.0
    public String rejectReason = "";        // 审核拒绝原因
    public String checkDescription = "";
    public String uploadTime = "";          // 上传时间
    public String finishTime = "";
    public String acceptedTime = "";        // 领取时间
    public int expired;               // 1:已经过期 2:今日过期 3:没有过期
    /**
     * Starts false in every constructor; only setSelect changes it.
     */
    private boolean isSelect = false;
    public int state = 0;
    /**
     * Starts false in every constructor; only setWaitingUpload changes it.
     */
    private boolean isWaitingUpload = false; // 是否全部采集完成即够上传条件
    private double unitPrice = 0;
    private double lowPrice = 0;
    private double checkPrice = 0;

    /**
     * Returns the same field as getExpired().
     */
    public int getExpire() {
        return expired;
    }

    /**
     * Sets only the expiry code; every other field keeps its declared default (empty strings,
     * zeros, null photo option).
     */
    public MyBlockListItem(int expired){
        this.expired = expired;
    }

    /**
     * Stays 0 unless the two-argument region constructor copies the region release type into it.
     */
    private int blockExpireType = 0;

    /**
     * Comes from TaskListItem.getZid() or from the region's p_id.
     */
    public long zid;

    /**
     * Id, order, name, prices, exclusivity, deadline, server state, distance, main type and zid
     * come straight from the item; the rest come from getWalkTaskInfo(). A null walk task info
     * therefore throws NullPointerException here. unitPrice, lowPrice and blockExpireType are not
     * set and stay 0.
     */
    public MyBlockListItem(TaskListItem item){
        blockId = item.getTaskID();
        orderId = item.getOrderId();
        blockName = item.getTaskName();
        price = item.getPrice();
        bonusPrice = item.getBonusPrice();
        exclusive = item.getExclusive();
        photo_option = item.getWalkTaskInfo().photo_option;
        length= item.getWalkTaskInfo().region_len;
        deadTime = item.getDeadTime();
        cycle = item.getWalkTaskInfo().cycle;
        uploadRate = item.getWalkTaskInfo().upload_rate;
        rejectReason = item.getWalkTaskInfo().reject_reason;
        checkDescription = item.getWalkTaskInfo().check_description;

        expired = item.getWalkTaskInfo().region_expired;
        uploadTime = item.getWalkTaskInfo().upload_time;
        finishTime = item.getWalkTaskInfo().finish_time;
        acceptedTime = item.getWalkTaskInfo().accepted_time;
        state = item.getServerState();
        distance = item.getDistance();
        // checkPrice takes the walk info's get_price value.
        checkPrice = item.getWalkTaskInfo().get_price;
        type = item.getMainType();
        subType = item.getWalkTaskInfo().sub_type;
        zid = item.getZid();
    }


    /**
     * Keeps the record's own state; region_id becomes blockId and p_id becomes zid.
     */
    public MyBlockListItem(regions_by_state_info r) {
        blockId = r.getRegion_id();
        orderId = r.getOrderid();
        blockName = r.getRegion_name();
        price = r.getRegion_price();
        bonusPrice = r.getBonus_price();
        exclusive = r.getExclusive();
        photo_option = r.getPhoto_option();
        length= r.getRegion_len();
        deadTime = r.getRegion_deadtime();
        cycle = r.getCycle();
        uploadRate = r.getUpload_rate();
        rejectReason = r.getReject_reason();
        checkDescription = r.getCheck_description();

        expired = r.getRegion_expired();
        uploadTime = r.getUpload_time();
        finishTime = r.getFinish_time();
        acceptedTime = r.getAccepted_time();
        state = r.getState();
        // Distance is read from the record's public field, not through a getter.
        distance = r.distance;
        unitPrice = r.getUnit_price();
        lowPrice = r.getLow_price();
        checkPrice = r.getGet_price();
        type = r.getMain_type();
        subType = r.getSub_type();
        zid = r.getP_id();
    }


    /**
     * Same copy as the one-argument region constructor, with two differences: state is the
     * caller's value instead of the record's, and blockExpireType is also filled from the region
     * release type.
     */
    public MyBlockListItem(regions_by_state_info r, int state) {
        blockId = r.getRegion_id();
        orderId = r.getOrderid();
        blockName = r.getRegion_name();
        price = r.getRegion_price();
        bonusPrice = r.getBonus_price();
        exclusive = r.getExclusive();
        photo_option = r.getPhoto_option();
        length= r.getRegion_len();
        deadTime = r.getRegion_deadtime();
        cycle = r.getCycle();
        uploadRate = r.getUpload_rate();
        rejectReason = r.getReject_reason();
        checkDescription = r.getCheck_description();

        expired = r.getRegion_expired();
        uploadTime = r.getUpload_time();
        finishTime = r.getFinish_time();
        acceptedTime = r.getAccepted_time();
        // The argument wins over r.getState().
        this.state = state;
        distance = r.distance;
        unitPrice = r.getUnit_price();
        lowPrice = r.getLow_price();
        checkPrice = r.getGet_price();

        blockExpireType = r.getRegion_release_type();
        type = r.getMain_type();
        subType = r.getSub_type();
        zid = r.getP_id();
    }


    public String getBlockId() {
        return blockId;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getBlockName() {
        return blockName;
    }

    public double getPrice() {
        return price;
    }

    public double getBonusPrice() {
        return bonusPrice;
    }

    public int getExclusive() {
        return exclusive;
    }

    public RegionPhotoOption getPhoto_option() {
        return photo_option;
    }

    public double getDistance() {
        return distance;
    }

    public String getDeadTime() {
        return deadTime;
    }

    public String getCycle() {
        return cycle;
    }


    public String getCheckDescription() {
        return checkDescription;
    }

    public int getExpired() {
        return expired;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public int getState() {
        return state;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isWaitingUpload() {
        return isWaitingUpload;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Overwrites whichever state the constructor chose.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setWaitingUpload(boolean waitingUpload) {
        isWaitingUpload = waitingUpload;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public double getCheckPrice() {
        return checkPrice;
    }

    public int getBlockExpireType() {
        return blockExpireType;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public long getZid() {
        return zid;
    }
}
