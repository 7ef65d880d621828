/*
 * Holds one region task row for the indoor order list, built from a server regions_by_state_info
 * record and also set up as an upload item through the inherited task, order and p-id setters. The
 * two record constructors copy the same fields, except that one takes state from the caller and
 * also reads the record's release type into blockExpireType. The no-argument and int constructors
 * leave fields at their declared defaults. Selection and waiting-upload flags are not read from
 * the record; they change only through their setters.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderlist.poilist;

import com.tencent.easyearn.indoorbase.upload.IndoorUploadItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.RegionPhotoOption;
import iShare.TaskTag;
import iShare.regions_by_state_info;

import java.io.Serializable;
import java.util.List;

/**
 * 区域状态列表的一个子项
 */
public class IndoorTaskListItem extends IndoorUploadItem implements Serializable {
    /**
     * Region id from the record; the record constructors also pass it to setTaskId, so the
     * inherited task id starts equal to blockId.
     */
    public String blockId = "";
    // 订单id
    public long orderid = 0;

    public String blockName = "";
    public double blockPrice = 0.0;
    public double bonusPrice = 0.0;
    public int exclusive = 0;
    public int attributeType = 0; //区域类型
    public int sizeType = 0;
    public RegionPhotoOption photoOption = null; //拍照模式选项

    public double blockLen = 0.0;
    public double distance = 0.0;
    public String blockDeadtime = "";
    public String cycle = "";
    public double uploadRate = 0.0;
    public String rejectReason = ""; //拒绝原因
    public String checkDescription = "";
    /**
     * Read by both getExpire and getBlockExpired, so the two getters always agree.
     */
    public int blockExpired = 0;
    public String uploadTime = "";
    public String finishTime = "";
    public String acceptedTime = "";
    public int type = 0;               //任务类型
    public int subType = 0;            //任务子类型

    //是否是楼宇
    private int buildingType = 1;
    double unitPrice = 0.0;
    double lowPrice = 0.0;         //最底价
    int buildingNum = 0;         //楼宇个数
    double checkPrice = 0.0;         //审核价格
    int blockExpireType = 0; // "region_release_type": 区块过期类型
    /**
     * Stays -1 unless a record constructor or setVersion assigns it.
     */
    int version = -1;            //配置表数据版本
    /**
     * List selection flag; no constructor sets it, so it starts false until setSelect is called.
     */
    private boolean isSelect = false;
    /**
     * Holds the same p-id value that the record constructors also pass to setPid.
     */
    public long zid;
    private double minPrice;    //最底价
    private double poiPrice;    //poi单价
    private double distancePrice;//每公里多少基础价
    /**
     * Set from the record's latitude and longitude; null for items built without a record until
     * setVectorPos is called.
     */
    private LatLng vectorPos;
    private String edge;
    /**
     * Comes from the record in the one-record constructor, from the caller in the two-argument
     * one, and may later change through setState.
     */
    private int state;
    private int taskCompletion; //任务的完成度
    public List<TaskTag> tags; //POI的任务标签
    /**
     * 是否等待上传
     */
    private boolean isWaitingUpload = false;

    /**
     * Leaves every field at its declared default, e.g. buildingType 1, version -1, state 0,
     * vectorPos null.
     */
    public IndoorTaskListItem() {
    }

    /**
     * Sets only blockExpired; every other field keeps its declared default.
     */
    public IndoorTaskListItem(int expire) {
        this.blockExpired = expire;
    }

    /**
     * Copies a server region record field by field; state comes from the record, and
     * blockExpireType is not read here, so it stays 0.
     */
    public IndoorTaskListItem(regions_by_state_info regionInfo) {
        this.blockId = regionInfo.getRegion_id();
        this.orderid = regionInfo.getOrderid();
        // The inherited task, order and p-id are filled from the same values as blockId, orderid
        // and zid, so the two sets of ids match.
        this.setTaskId(blockId);
        this.setOrderId(orderid + "");
        this.setPid(regionInfo.getP_id());
        this.blockName = regionInfo.getRegion_name();
        this.blockPrice = regionInfo.getRegion_price();
        this.bonusPrice = regionInfo.getBonus_price();
        this.exclusive = regionInfo.getExclusive();
        this.attributeType = regionInfo.getAttribute_type();
        this.sizeType = regionInfo.getSize_type();
        this.photoOption = regionInfo.getPhoto_option();
        this.blockLen = regionInfo.getRegion_len();
        this.blockDeadtime = regionInfo.getRegion_deadtime();
        this.cycle = regionInfo.getCycle();
        this.uploadRate = regionInfo.getUpload_rate();
        this.rejectReason = regionInfo.getReject_reason();
        this.checkDescription = regionInfo.getCheck_description();
        this.blockExpired = regionInfo.getRegion_expired();
        this.uploadTime = regionInfo.getUpload_time();
        this.finishTime = regionInfo.getFinish_time();
        this.acceptedTime = regionInfo.getAccepted_time();
        this.state = regionInfo.getState();
        distance = regionInfo.distance;
        // Replaces the default of 1 with the record's building flag; items built without a record
        // keep 1.
        buildingType = regionInfo.getBuilding_flag();
        unitPrice = regionInfo.getUnit_price();
        lowPrice = regionInfo.getLow_price();
        buildingNum = regionInfo.getBuilding_num();
        checkPrice = regionInfo.getGet_price();
        version = regionInfo.getData_version();
        type = regionInfo.getMain_type();
        subType = regionInfo.getSub_type();
        this.zid = regionInfo.getP_id();
        minPrice = regionInfo.getBase_unit_price();
        poiPrice = regionInfo.getPoi_unit_price();
        distancePrice = regionInfo.getMile_unit_price();
        // A new LatLng is made per item, with latitude first and longitude second.
        vectorPos = new LatLng(regionInfo.getLat(), regionInfo.getLng());
        taskCompletion = regionInfo.getTask_completion();
        tags = regionInfo.getTags();
    }

    /**
     * Same copy as the one-record constructor, except that state comes from the argument and
     * blockExpireType is read from the record's release type.
     */
    public IndoorTaskListItem(regions_by_state_info regionInfo, int state) {
        this.blockId = regionInfo.getRegion_id();
        this.orderid = regionInfo.getOrderid();
        this.setTaskId(blockId);
        this.setOrderId(orderid + "");
        this.setPid(regionInfo.getP_id());
        this.blockName = regionInfo.getRegion_name();
        this.blockPrice = regionInfo.getRegion_price();
        this.bonusPrice = regionInfo.getBonus_price();
        this.exclusive = regionInfo.getExclusive();
        this.attributeType = regionInfo.getAttribute_type();
        this.sizeType = regionInfo.getSize_type();
        this.photoOption = regionInfo.getPhoto_option();
        this.blockLen = regionInfo.getRegion_len();
        this.blockDeadtime = regionInfo.getRegion_deadtime();
        this.cycle = regionInfo.getCycle();
        this.uploadRate = regionInfo.getUpload_rate();
        this.rejectReason = regionInfo.getReject_reason();
        this.checkDescription = regionInfo.getCheck_description();
        this.blockExpired = regionInfo.getRegion_expired();
        this.uploadTime = regionInfo.getUpload_time();
        this.finishTime = regionInfo.getFinish_time();
        this.acceptedTime = regionInfo.getAccepted_time();
        // The caller's state is used; the record's own state is not read here.
        this.state = state;
        distance = regionInfo.distance;
        buildingType = regionInfo.getBuilding_flag();
        unitPrice = regionInfo.getUnit_price();
        lowPrice = regionInfo.getLow_price();
        buildingNum = regionInfo.getBuilding_num();
        checkPrice = regionInfo.getGet_price();
        // Only this constructor fills blockExpireType; other construction paths leave it 0 unless
        // setBlockExpireType is called.
        blockExpireType = regionInfo.getRegion_release_type();
        version = regionInfo.getData_version();
        type = regionInfo.getMain_type();
        subType = regionInfo.getSub_type();
        this.zid = regionInfo.getP_id();
        minPrice = regionInfo.getBase_unit_price();
        poiPrice = regionInfo.getPoi_unit_price();
        distancePrice = regionInfo.getMile_unit_price();
        vectorPos = new LatLng(regionInfo.getLat(), regionInfo.getLng());
        taskCompletion = regionInfo.getTask_completion();
        tags = regionInfo.getTags();
    }

    /**
     * Same value as getBlockExpired; both return blockExpired.
     */
    public int getExpire() {
        return blockExpired;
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

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getEdge() {
        return edge;
    }

    public boolean isWaitingUpload() {
        return isWaitingUpload;
    }

    public void setWaitingUpload(boolean waitingUpload) {
        isWaitingUpload = waitingUpload;
    }

    /**
     * Returns 1 for items not built from a record, since the field defaults to 1.
     */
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

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getPoiPrice() {
        return poiPrice;
    }

    public void setPoiPrice(double poiPrice) {
        this.poiPrice = poiPrice;
    }

    public double getDistancePrice() {
        return distancePrice;
    }

    public void setDistancePrice(double distancePrice) {
        this.distancePrice = distancePrice;
    }

    public LatLng getVectorPos() {
        return vectorPos;
    }

    public void setVectorPos(LatLng vectorPos) {
        this.vectorPos = vectorPos;
    }

    public int getTaskCompletion() {
        return taskCompletion;
    }

    public void setTaskCompletion(int taskCompletion) {
        this.taskCompletion = taskCompletion;
    }
}
