/*
 * Turns one region record from the server into a task row that is also an UploadItem. Both region
 * constructors copy the record field by field, then push the block id, order id and the record's
 * p_id into the inherited upload fields. setOrderId is overridden so that the inherited string
 * order id and the local long orderid are set together. The status helpers at the end combine
 * blockExpired and recordStatus into validity and completion checks. The selection and
 * waiting-upload flags are local state that callers set later; they never come from the record.
 */
package com.tencent.easyearn.scanstreetv2.entity;

import com.tencent.easyearn.service.upload.interceptor.UploadItem;

import iShare.RegionPhotoOption;
import iShare.TaskTag;
import iShare.regions_by_state_info;

import java.io.Serializable;
import java.util.List;

/**
 * Most fields are public and also have getters. A value can be read or written either way, and the
 * getters add no checks.
 */
public class ScanStreetTaskListItem extends UploadItem implements Serializable {

    public String blockId = "";
    public String regionId = "";
    /**
     * setOrderId writes this together with the inherited string order id. It stays 0 until a
     * region constructor or setOrderId fills it.
     */
    @Deprecated
    public long orderid = 0L;
    public String blockName = "";
    public double blockPrice = 0.0;
    public double bonusPrice = 0.0;
    public int exclusive = 0;
    public int attributeType = 0;
    public int sizeType = 0;
    public RegionPhotoOption photoOption = null;
    public double blockLen = 0.0;
    public double distance = 0.0;
    public String blockDeadtime = "";
    public String cycle = "";
    public double uploadRate = 0.0;
    public String rejectReason = "";
    public String checkDescription = "";
    public int blockExpired = 0;
    public String uploadTime = "";
    public String finishTime = "";
    public String acceptedTime = "";
    /**
     * The one-argument region constructor takes this from the record, and the two-argument one
     * takes it from the caller. It has no initializer, so the other constructors leave it at 0.
     */
    private int state;
    // 区域编辑的时候是否选中
    private boolean isSelect = false;
    // 是否等待上传状态
    private boolean isWaitingUpload = false;
    private String edge;
    /**
     * Defaults to 1 rather than 0, and only the region constructors overwrite it from the record's
     * building flag.
     */
    private int buildingType = 1;
    /**
     * The fields from here through version have no access modifier. Other classes in this package
     * can therefore read and write them directly, bypassing the getters and setters.
     */
    double unitPrice = 0.0;
    double lowPrice = 0.0;
    int buildingNum = 0;
    double checkPrice = 0.0;
    int blockExpireType = 0;
    /**
     * -1 means no data version has been copied in; the region constructors replace it with the
     * record's data version.
     */
    int version = -1;
    public int type = 0;
    public int subType = 0;
    /**
     * Takes the same p_id that the constructors pass to setPid.
     */
    public long zid;
    private double minPrice;
    private double poiPrice;
    private double distancePrice;
    public String receipt;
    public int taskType = 0;
    /**
     * Read straight from the record's public fields. StreetDetailItem.copyData builds its LatLng
     * from these two in latitude, longitude order.
     */
    public double lng = 0;
    public double lat = 0;
    // 任务标签
    public List<TaskTag> tags;
    // 录制（采集）状态，大于3表示录制完成
    private int recordStatus = 0;
    // 是否隐藏上传详情弹窗
    private boolean hideUploadDialog = false;


    /**
     * Leaves every field at its initializer and never calls setOrderId, so the inherited order id
     * is not set here.
     */
    public ScanStreetTaskListItem() {}

    /**
     * Sets only the expiry code, which is all isTaskValid reads. For example, 2 makes it return
     * true and 1 makes it return false.
     */
    public ScanStreetTaskListItem(int blockExpired)
    {
        this.blockExpired = blockExpired;
    }

    /**
     * State comes from the record here. Unlike the two-argument form, this constructor does not
     * copy the release type or the tags, so blockExpireType stays 0 and tags stays null.
     */
    public ScanStreetTaskListItem(regions_by_state_info region_info) {
        // blockId and regionId come from the same region_id, once through the getter and once
        // through the public field.
        blockId = region_info.getRegion_id();
        regionId = region_info.region_id;
        orderid = region_info.getOrderid();
        // orderid must already be assigned at this point because it travels through the string
        // path. For orderid 42, the string "42" goes to the parent and the override parses it back
        // to 42.
        setTaskId(blockId);
        setOrderId(orderid + "");
        setPid(region_info.getP_id());

        blockName = region_info.getRegion_name();
        blockPrice = region_info.getRegion_price();
        bonusPrice = region_info.getBonus_price();
        exclusive = region_info.getExclusive();
        attributeType = region_info.getAttribute_type();
        sizeType = region_info.getSize_type();
        photoOption = region_info.getPhoto_option();
        blockLen = region_info.getRegion_len();
        blockDeadtime = region_info.getRegion_deadtime();
        cycle = region_info.getCycle();
        uploadRate = region_info.getUpload_rate();
        rejectReason = region_info.getReject_reason();
        checkDescription = region_info.getCheck_description();
        blockExpired = region_info.getRegion_expired();
        uploadTime = region_info.getUpload_time();
        finishTime = region_info.getFinish_time();
        acceptedTime = region_info.getAccepted_time();
        state = region_info.getState();
        distance = region_info.distance;
        buildingType = region_info.getBuilding_flag();
        unitPrice = region_info.getUnit_price();
        lowPrice = region_info.getLow_price();
        buildingNum = region_info.getBuilding_num();
        checkPrice = region_info.getGet_price();
        version = region_info.getData_version();
        type = region_info.getMain_type();
        subType = region_info.getSub_type();
        zid = region_info.getP_id();
        minPrice = region_info.getBase_unit_price();
        poiPrice = region_info.getPoi_unit_price();
        distancePrice = region_info.getMile_unit_price();
        receipt = region_info.getReceipt();
        taskType = region_info.getTask_type();
        lng = region_info.lng;
        lat = region_info.lat;
    }

    /**
     * Copies the same fields as the one-argument constructor, except that state comes from the
     * caller and blockExpireType and tags are also taken from the record.
     */
    public ScanStreetTaskListItem(regions_by_state_info region_info, int state)
    {
        blockId = region_info.getRegion_id();
        orderid = region_info.getOrderid();
        regionId = region_info.region_id;
        setTaskId(blockId);
        // Reads orderid through its getter, so this call must come after orderid is assigned;
        // otherwise the string passed on would be "0".
        setOrderId(getOrderid()+"");
        setPid(region_info.getP_id());

        blockName = region_info.getRegion_name();
        blockPrice = region_info.getRegion_price();
        bonusPrice = region_info.getBonus_price();
        exclusive = region_info.getExclusive();
        attributeType = region_info.getAttribute_type();
        sizeType = region_info.getSize_type();
        photoOption = region_info.getPhoto_option();
        blockLen = region_info.getRegion_len();
        blockDeadtime = region_info.getRegion_deadtime();
        cycle = region_info.getCycle();
        uploadRate = region_info.getUpload_rate();
        rejectReason = region_info.getReject_reason();
        checkDescription = region_info.getCheck_description();
        blockExpired = region_info.getRegion_expired();
        uploadTime = region_info.getUpload_time();
        finishTime = region_info.getFinish_time();
        acceptedTime = region_info.getAccepted_time();
        this.state = state;
        distance = region_info.distance;
        buildingType = region_info.getBuilding_flag();
        unitPrice = region_info.getUnit_price();
        lowPrice = region_info.getLow_price();
        buildingNum = region_info.getBuilding_num();
        checkPrice = region_info.getGet_price();
        blockExpireType = region_info.getRegion_release_type();
        version = region_info.getData_version();
        type = region_info.getMain_type();
        subType = region_info.getSub_type();
        zid = region_info.getP_id();
        minPrice = region_info.getBase_unit_price();
        poiPrice = region_info.getPoi_unit_price();
        distancePrice = region_info.getMile_unit_price();
        receipt = region_info.getReceipt();
        taskType = region_info.getTask_type();
        lng = region_info.lng;
        lat = region_info.lat;
        tags = region_info.getTags();
    }

    /**
     * Returns the same value as getBlockExpired.
     */
    @Deprecated
    public int getExpire()
    {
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
        return this.state;
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    public String getEdge()
    {
        return edge;
    }

    public boolean isWaitingUpload()
    {
        return isWaitingUpload;
    }

    public void setSelect(boolean isSelect)
    {
        this.isSelect = isSelect;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void setWaitingUpload(boolean isWaitingUpload)
    {
        this.isWaitingUpload = isWaitingUpload;
    }

    public int getBuildingType()
    {
        return buildingType;
    }

    public double getUnitPrice()
    {
        return unitPrice;
    }

    public double getLowPrice()
    {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice)
    {
        this.lowPrice = lowPrice;
    }

    public int getBuildingNum()
    {
        return buildingNum;
    }

    public void setBuildingNum(int buildingNum)
    {
        this.buildingNum = buildingNum;
    }

    public double getCheckPrice()
    {
        return checkPrice;
    }

    public void setCheckPrice(double checkPrice)
    {
        this.checkPrice = checkPrice;
    }

    public int getBlockExpireType()
    {
        return blockExpireType;
    }

    public void setBlockExpireType(int blockExpireType)
    {
        this.blockExpireType = blockExpireType;
    }

    public int getVersion()
    {
        return version;
    }

    public void setVersion(int version)
    {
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

    /**
     * The parent gets the string first, then Long.parseLong fills orderid. parseLong throws
     * NumberFormatException for null, empty or non-numeric text, and by then the parent call has
     * already run, so the two order ids can differ afterwards.
     */
    @Override
    public void setOrderId(String orderId) {
        super.setOrderId(orderId);
        orderid = Long.parseLong(orderId);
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

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public boolean isHideUploadDialog() {
        return hideUploadDialog;
    }

    public void setHideUploadDialog(boolean hideUploadDialog) {
        this.hideUploadDialog = hideUploadDialog;
    }

    /**
     * 判断任务是不是有效任务中
     * @return
     */
    public boolean isTaskValid() {
        // Only expiry codes 0 and 2 count as valid; any other code, such as 1 or 3, returns false.
        return getBlockExpired() == 0 || getBlockExpired() == 2;
    }

    /**
     * 判断任务录制是否完成
     * @return
     */
    public boolean isRecordComplete() {
        // The comparison is strict: 4 returns true and 3 returns false.
        return getRecordStatus() > 3;
    }


    /**
     * 判断任务是否采集完成
     * @return
     */
    public boolean isCollectComplete() {
        // Both checks must hold. For example, blockExpired 2 with recordStatus 4 is complete,
        // while blockExpired 1 with recordStatus 5 is not.
        return (isTaskValid() && isRecordComplete());
    }

}
