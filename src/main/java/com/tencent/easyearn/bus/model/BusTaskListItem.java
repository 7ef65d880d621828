/*
 * Models one task as shown in the user's task lists. Two constructors copy a server record of type
 * regions_by_state_info field by field: one takes the state from the caller and the other takes it
 * from the record. A third constructor sets only the expiry flag. The item also carries
 * client-side flags for multi-select and upload waiting, and byte counters set during upload that
 * getProgress, getProgressShow and getTotalSizeShow turn into a percentage and display text.
 * BusDetailItem.copyData reads its getters to build a detail item.
 */
package com.tencent.easyearn.bus.model;

import com.tencent.easyearn.bus.persistence.data.RouteItem;

import iShare.RegionPhotoOption;
import iShare.TaskTag;
import iShare.regions_by_state_info;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class BusTaskListItem implements Serializable {
    /**
     * Sets only blockExpired; every other field keeps its declared default, such as an empty
     * blockId, state 0 and null tags.
     */
    public BusTaskListItem(int expire) {
        blockExpired = expire;
    }
    public int getExpire() {
        return blockExpired;
    }

    public String blockId = "";
    public long orderid = 0;
    public String blockName = "";
    public double blockPrice = 0;
    public double bonusPrice = 0; // 奖励价格
    public int exclusive = 0;
    public int attributeType = 0;
    public int sizeType = 0;            // 1:小面积互斥 2：整条街道监控
    public RegionPhotoOption photoOption = null;//照片数量
    public double blockLen = 0;
    public double distance = 0;
    public String blockDeadtime = "";
    public String cycle = "";
    public double uploadRate = 0.0;//完成上传时的进度
    public String rejectReason = "";
    public String checkDescription = "";
    /**
     * Set from the record's expiry flag or by the int constructor; getExpire and getBlockExpired
     * both return it.
     */
    public int blockExpired = 0;
    public int getErrType() {
        return errType;
    }
    public String uploadTime = "";
    public String finishTime = "";
    public String acceptedTime = "";
    /**
     * Task state code, set by the constructors and setState and read by BusDetailItem.copyData.
     */
    private int state;
    private boolean isSelect = false;   //是否多选状态的选中
    private boolean isWaitingUpload = false;     // 是否正在传输中
    private int buildingType = 1;   // 0:不是楼 1:是楼
    /**
     * These package-private fields are written only by the constructors and setters in this class,
     * so defaults such as version -1 remain when no record was copied.
     */
    double unitPrice = 0.0; // 楼栋单价
    double lowPrice = 0.0;  // 楼栋底价
    int buildingNum = 0;    // 建筑物数量【楼栋】
    double checkPrice = 0.0;    // 审核预期金额【楼栋】
    int blockExpireType = 0;    // 到期类型 1：自动到期,0：不自动到期
    int version = -1;   // 版本号
    public int type = 0;            // 任务类型（和grid_type对应）
    public int subType = 0;         // 任务子类型
    public long zid;                // 建筑物id
    /**
     * No constructor here assigns it, so it stays null until something sets the public field.
     */
    public RouteItem routeItem; // 某趟班车的信息
    /**
     * Both counters are 0 until setTotalSize and setUploadedSize are called; they are stored as
     * double so the progress and size math below runs in floating point.
     */
    private double uploadedSize;//已上传大小
    private double totalSize; //文件总大小
    private int errType;
    public List<TaskTag> tags;
    /**
     * Copies a record but takes the state from the caller, overriding the record's own state;
     * unlike the single-argument constructor, it also copies the release type into
     * blockExpireType.
     */
    public BusTaskListItem(regions_by_state_info info, int state) {
        blockId = info.getRegion_id();
        orderid = info.getOrderid();
        blockName = info.getRegion_name();
        blockPrice = info.getRegion_price();
        bonusPrice = info.getBonus_price();
        exclusive = info.getExclusive();
        attributeType = info.getAttribute_type();
        sizeType = info.getSize_type();
        photoOption = info.getPhoto_option();
        blockLen = info.getRegion_len();
        blockDeadtime = info.getRegion_deadtime();
        cycle = info.getCycle();
        uploadRate = info.getUpload_rate();
        rejectReason = info.getReject_reason();
        checkDescription = info.getCheck_description();
        blockExpired = info.getRegion_expired();
        uploadTime = info.getUpload_time();
        finishTime = info.getFinish_time();
        acceptedTime = info.getAccepted_time();
        this.state = state;
        distance = info.distance;

        buildingType = info.getBuilding_flag();
        unitPrice = info.getUnit_price();
        lowPrice = info.getLow_price();
        buildingNum = info.getBuilding_num();
        checkPrice = info.getGet_price();
        blockExpireType = info.getRegion_release_type();
        version = info.getData_version();
        type = info.getMain_type();
        subType = info.getSub_type();
        zid = info.getP_id();
        errType=info.getErr_type();
        tags = info.getTags();
    }
    /**
     * Takes the state from the record itself; the release type is not read here, so
     * blockExpireType stays 0.
     */
    public BusTaskListItem(regions_by_state_info info) {
        blockId = info.getRegion_id();
        orderid = info.getOrderid();
        blockName = info.getRegion_name();
        blockPrice = info.getRegion_price();
        bonusPrice = info.getBonus_price();
        exclusive = info.getExclusive();
        attributeType = info.getAttribute_type();
        sizeType = info.getSize_type();
        photoOption = info.getPhoto_option();
        blockLen = info.getRegion_len();
        blockDeadtime = info.getRegion_deadtime();
        cycle = info.getCycle();
        uploadRate = info.getUpload_rate();
        rejectReason = info.getReject_reason();
        checkDescription = info.getCheck_description();
        blockExpired = info.getRegion_expired();
        uploadTime = info.getUpload_time();
        finishTime = info.getFinish_time();
        acceptedTime = info.getAccepted_time();
        state = info.getState();
        distance = info.distance;

        buildingType = info.getBuilding_flag();
        unitPrice = info.getUnit_price();
        lowPrice = info.getLow_price();
        buildingNum = info.getBuilding_num();
        checkPrice = info.getGet_price();
        version = info.getData_version();
        type = info.getMain_type();
        subType = info.getSub_type();
        zid = info.getP_id();
        errType=info.getErr_type();
        tags=info.tags;
    }

    public String getBlockId() {
        return blockId;
    }
    public long getOrderid() {
        return orderid;
    }
    public String getBlockName() {
        return blockName;
    }
    public double getBlockPrice() {
        return blockPrice;
    }
    public double getBonusPrice() {
        return bonusPrice;
    }
    public int getExclusive() {
        return exclusive;
    }
    public int getAttributeType() {
        return attributeType;
    }
    public int getSizeType() {
        return sizeType;
    }
    public RegionPhotoOption getPhotoOption() {
        return photoOption;
    }
    public double getDistance() {
        return distance;
    }
    public String getBlockDeadtime() {
        return blockDeadtime;
    }
    public String getCycle() {
        return cycle;
    }
    public String getCheckDescription() {
        return checkDescription;
    }
    public int getBlockExpired() {
        return blockExpired;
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
    public String getEdge() {
        return edge;
    }
    private String edge;
    public boolean isWaitingUpload() {
        return isWaitingUpload;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
    public void setState(int state) {
        this.state = state;
    }
    public void setWaitingUpload(boolean waitingUpload) {
        isWaitingUpload = waitingUpload;
    }

    public int getBuildingType() {
        return buildingType;
    }
    public double getUnitPrice() {
        return unitPrice;
    }
    public double getLowPrice() {
        return lowPrice;
    }
    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }
    public int getBuildingNum() {
        return buildingNum;
    }
    public void setBuildingNum(int buildingNum) {
        this.buildingNum = buildingNum;
    }
    public double getCheckPrice() {
        return checkPrice;
    }
    public void setCheckPrice(double checkPrice) {
        this.checkPrice = checkPrice;
    }
    public int getBlockExpireType() {
        return blockExpireType;
    }
    public void setBlockExpireType(int blockExpireType) {
        this.blockExpireType = blockExpireType;
    }
    public int getVersion() {
        return version;
    }
    public void setVersion(int version) {
        this.version = version;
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

    public void setTotalSize(long size){
        this.totalSize=size;
    }
    public void setUploadedSize(long size){
        this.uploadedSize=size;
    }

    /**
     * Returns the upload percentage truncated to a whole number, for example 512 of 2048 gives 25
     * and 1 of 3 gives 33. A totalSize of 0 returns 0 at once, because the double division would
     * otherwise yield NaN or infinity before the int cast.
     */
    public int getProgress() {
        if(totalSize==0){
            return 0;
        }
        return (int) (uploadedSize * 100 / totalSize);
    }

    /**
     * Divides both counters by 1024, formats each with two decimals, drops the ".00" of whole
     * numbers and joins them with the unit letter, for example 1536 and 4096 give 1.50M/4M.
     */
    public String getProgressShow() {
        DecimalFormat df = new DecimalFormat("0.00");
        double kbUploaded = uploadedSize / 1024;
        double kbTotal = (float)totalSize / 1024;
        String upSize = df.format(kbUploaded).replace(".00", "");
        // This local shadows the totalSize field; the field was already read into kbTotal above.
        String totalSize = df.format(kbTotal).replace(".00", "");
        return upSize + "M/" + totalSize + "M";
    }

    /**
     * Formats only the total the same way, for example 2560 gives 2.50M and 3072 gives 3M.
     */
    public String getTotalSizeShow() {
        DecimalFormat df = new DecimalFormat("0.00");
        double kbTotal = (float)totalSize / 1024;
        String totalSize = df.format(kbTotal).replace(".00", "");
        return totalSize + "M";
    }
}
