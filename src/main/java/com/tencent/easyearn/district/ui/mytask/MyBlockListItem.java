/*
 * Holds one block of the user's task list as a Serializable value, usually copied from a server
 * region record. Both record constructors copy the same fields; the second takes the state from
 * its argument rather than the record and also copies the release type. The selection and
 * waiting-for-upload flags are local list state, set only through setters and never taken from the
 * record.
 */
package com.tencent.easyearn.district.ui.mytask;

import iShare.RegionPhotoOption;
import iShare.regions_by_state_info;

import java.io.Serializable;

public class MyBlockListItem implements Serializable {

    /**
     * Defaults of empty strings and zeros remain when the no-argument or expiry-only constructor
     * is used.
     */
    public String block_id = "";
    public long orderid = 0;
    public String block_name = "";
    public double block_price = 0;
    public int exclusive = 0;
    public int attribute_type = 0;
    public int size_type = 0;
    public RegionPhotoOption photo_option = null;
    public double block_len = 0;
    public double distance = 0;
    public String block_deadtime = "";
    public String cycle = "";
    public double upload_rate = 0;
    public String reject_reason = "";
    public String check_description = "";
    public int block_expired = 0;
    public String upload_time = "";
    public String finish_time = "";
    public String accepted_time = "";
    /**
     * Local flags that start false and change only through setSelect and setWaitingUpload.
     */
    private boolean isSelect = false;
    private boolean isWaitingUpload = false;
    /**
     * Starts at 1 and is overwritten by the record's building flag in both record constructors.
     */
    private int buildingType = 1;
    double unitPrice = 0;//单价
    double lowPrice = 0;
    int buildingNum = 0;
    /**
     * Filled from the record's get price.
     */
    double check_price = 0;
    /**
     * Set only by the two-argument record constructor or the setter, so it stays 0 after the other
     * constructors.
     */
    int blockExpireType = 0;
    private String edge;
    /**
     * Taken from the record in the one-argument constructor and from the argument in the
     * two-argument one.
     */
    private int state;
    public MyBlockListItem() {

    }

    /**
     * Sets only the expiry value; every other field keeps its default.
     */
    public MyBlockListItem(int expire){
        block_expired = expire;
    }

    public MyBlockListItem(regions_by_state_info info) {
        block_id = info.getRegion_id();
        orderid = info.getOrderid();
        block_name = info.getRegion_name();
        block_price = info.getRegion_price();
        exclusive = info.getExclusive();
        attribute_type = info.getAttribute_type();
        size_type = info.getSize_type();
        photo_option = info.getPhoto_option();
        block_len = info.getRegion_len();
        block_deadtime = info.getRegion_deadtime();
        cycle = info.getCycle();
        upload_rate = info.getUpload_rate();
        reject_reason = info.getReject_reason();
        check_description = info.getCheck_description();
        block_expired = info.getRegion_expired();
        upload_time = info.getUpload_time();
        finish_time = info.getFinish_time();
        accepted_time = info.getAccepted_time();
        state = info.getState();
        // Read from the record's public field, not through a getter.
        distance = info.distance;
        buildingType = info.getBuilding_flag();
        unitPrice = info.getUnit_price();
        lowPrice = info.getLow_price();
        buildingNum = info.getBuilding_num();
        check_price = info.getGet_price();
    }

    /**
     * Mirrors the one-argument constructor apart from the state source and the extra release type.
     */
    public MyBlockListItem(regions_by_state_info info, int agreegation_type) {
        block_id = info.getRegion_id();
        orderid = info.getOrderid();
        block_name = info.getRegion_name();
        block_price = info.getRegion_price();
        exclusive = info.getExclusive();
        attribute_type = info.getAttribute_type();
        size_type = info.getSize_type();
        photo_option = info.getPhoto_option();
        block_len = info.getRegion_len();
        block_deadtime = info.getRegion_deadtime();
        cycle = info.getCycle();
        upload_rate = info.getUpload_rate();
        reject_reason = info.getReject_reason();
        check_description = info.getCheck_description();
        block_expired = info.getRegion_expired();
        upload_time = info.getUpload_time();
        finish_time = info.getFinish_time();
        accepted_time = info.getAccepted_time();
        // The caller's value replaces the record's own state.
        state = agreegation_type;
        distance = info.distance;
        buildingType = info.getBuilding_flag();
        unitPrice = info.getUnit_price();
        lowPrice = info.getLow_price();
        buildingNum = info.getBuilding_num();
        check_price = info.getGet_price();
        // The only place the record's release type is copied.
        blockExpireType = info.getRegion_release_type();
    }

    public String getAccepted_time() {
        return accepted_time;
    }

    public int getAttribute_type() {
        return attribute_type;
    }

    public int getBlockExpireType() {
        return blockExpireType;
    }

    public String getBlock_deadtime() {
        return block_deadtime;
    }

    public int getBlock_expired() {
        return block_expired;
    }

    public String getBlock_id() {
        return block_id;
    }

    public double getBlock_len() {
        return block_len;
    }

    public String getBlock_name() {
        return block_name;
    }

    public double getBlock_price() {
        return block_price;
    }

    public int getBuildingNum() {
        return buildingNum;
    }

    public int getBuildingType() {
        return buildingType;
    }

    public String getCheck_description() {
        return check_description;
    }

    public double getCheck_price() {
        return check_price;
    }

    public String getCycle() {
        return cycle;
    }

    public double getDistance() {
        return distance;
    }

    public String getEdge() {
        return edge;
    }

    public int getExclusive() {
        return exclusive;
    }

    /**
     * Returns the same value as getBlock_expired.
     */
    public int getExpire() {
        return block_expired;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public long getOrderid() {
        return orderid;
    }

    public RegionPhotoOption getPhoto_option() {
        return photo_option;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public int getSize_type() {
        return size_type;
    }

    public int getState() {
        return state;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getUpload_rate() {
        return upload_rate;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isWaitingUpload() {
        return isWaitingUpload;
    }

    public void setBlockExpireType(int blockExpireType) {
        this.blockExpireType = blockExpireType;
    }

    public void setBuildingNum(int buildingNum) {
        this.buildingNum = buildingNum;
    }

    public void setBuildingType(int buildingType) {
        this.buildingType = buildingType;
    }

    public void setCheck_price(double check_price) {
        this.check_price = check_price;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setWaitingUpload(boolean waitingUpload) {
        isWaitingUpload = waitingUpload;
    }

}
