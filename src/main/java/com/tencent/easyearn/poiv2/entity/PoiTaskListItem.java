/*
 * Holds one region task as shown in a task list and carried into the upload path through
 * PoiUploadItem. The record constructors copy a regions_by_state_info record field by field and
 * also push its region id, order id and parent id into the inherited upload identifiers. Most
 * fields are then only read through getters. State, the selection and waiting-upload flags, some
 * prices, the version and the position can be changed later by setters. Collection completeness is
 * not stored on the item; it is looked up from the local task store by order id.
 */
package com.tencent.easyearn.poiv2.entity;

import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poiv2.network.uploader.PoiUploadItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.RegionPhotoOption;
import iShare.TaskTag;
import iShare.regions_by_state_info;

import java.io.Serializable;
import java.util.ArrayList;

public class PoiTaskListItem extends PoiUploadItem implements Serializable {
    /**
     * Text fields start as empty strings, so an item built without a record returns "" rather than
     * null from these fields.
     */
    public String blockId = "", blockName = "";
    public long orderid = 0;
    public double blockPrice = 0, bonusPrice = 0, blockLen = 0, distance = 0, uploadRate = 0;
    public int exclusive = 0, attributeType = 0, sizeType = 0, blockExpired = 0;
    public RegionPhotoOption photoOption = null;
    public String blockDeadtime = "", cycle = "", rejectReason = "", checkDescription = "", uploadTime = "", finishTime = "", acceptedTime = "";
    private int state;
    private boolean isSelect = false, isWaitingUpload = false;
    /**
     * Defaults to 1; both record constructors overwrite it with the record's building flag, so
     * only items from the other constructors keep 1.
     */
    private int buildingType = 1;

    double unitPrice = 0, lowPrice = 0;
    int buildingNum = 0;
    // 验收后可提现金额
    double checkPrice = 0;
    // 任务到期类型  天  月  无
    int blockExpireType = 0;

    // father poi
    public long zid;
    /**
     * Stays -1 until a record constructor copies data_version or setVersion is called.
     */
    int version = -1;
    public int type = 0, subType = 0;
    /**
     * Copied from the record's base, POI and mile unit prices; they stay 0.0 on items not built
     * from a record unless their setters are used.
     */
    private double minPrice, poiPrice, distancePrice;
    /**
     * Only the non-deprecated record constructor fills this, from the record's lat and lng;
     * otherwise it is null until setVectorPos.
     */
    private LatLng vectorPos;

    /**
     * Holds the record's own list reference, not a copy, so changes made through either side are
     * seen by both.
     */
    public ArrayList<TaskTag> tags;

    public PoiTaskListItem() {
    }

    /**
     * Sets only the expiry value; every other field keeps its declared default.
     */
    public PoiTaskListItem(int expire) {
        blockExpired = expire;
    }

    /**
     * Returns the same value as getBlockExpired.
     */
    @Deprecated
    public int getExpire() {
        return blockExpired;
    }

    /**
     * Here state comes from the caller rather than the record, blockExpireType is read from
     * region_release_type, and vectorPos is left null.
     */
    @Deprecated
    public PoiTaskListItem(regions_by_state_info part, int state) {
        blockId = part.getRegion_id();
        orderid = part.getOrderid();
        // The upload base gets the region id as its task id and the order id as decimal text, e.g.
        // orderid 1024 becomes "1024".
        setTaskId(blockId);
        setOrderId(orderid + "");
        // p_id is also stored in zid further down, so getZid returns the same id given to the
        // upload base as pid.
        setPid(part.getP_id());
        blockName = part.getRegion_name();
        blockPrice = part.getRegion_price();
        bonusPrice = part.getBonus_price();
        exclusive = part.getExclusive();
        attributeType = part.getAttribute_type();
        sizeType = part.getSize_type();
        photoOption = part.getPhoto_option();
        blockLen = part.getRegion_len();
        blockDeadtime = part.getRegion_deadtime();
        cycle = part.getCycle();
        uploadRate = part.getUpload_rate();
        rejectReason = part.getReject_reason();
        checkDescription = part.getCheck_description();
        blockExpired = part.getRegion_expired();
        uploadTime = part.getUpload_time();
        finishTime = part.getFinish_time();
        acceptedTime = part.getAccepted_time();
        // The caller's state is used even when the record carries its own.
        this.state = state;
        distance = part.distance;
        buildingType = part.getBuilding_flag();
        unitPrice = part.getUnit_price();
        lowPrice = part.getLow_price();
        buildingNum = part.getBuilding_num();
        checkPrice = part.getGet_price();
        blockExpireType = part.getRegion_release_type();
        version = part.getData_version();
        type = part.getMain_type();
        subType = part.getSub_type();
        zid = part.getP_id();

        minPrice = part.getBase_unit_price();
        poiPrice = part.getPoi_unit_price();
        distancePrice = part.getMile_unit_price();

        tags = part.tags;
    }

    /**
     * Copies the same fields as the deprecated constructor, except that state is read from the
     * record, vectorPos is built from the record's coordinates, and blockExpireType is not read,
     * so it stays 0.
     */
    public PoiTaskListItem(regions_by_state_info part) {
        blockId = part.getRegion_id();
        orderid = part.getOrderid();
        setTaskId(blockId);
        setOrderId(orderid + "");
        setPid(part.getP_id());
        blockName = part.getRegion_name();
        blockPrice = part.getRegion_price();
        bonusPrice = part.getBonus_price();
        exclusive = part.getExclusive();
        attributeType = part.getAttribute_type();
        sizeType = part.getSize_type();
        photoOption = part.getPhoto_option();
        blockLen = part.getRegion_len();
        blockDeadtime = part.getRegion_deadtime();
        cycle = part.getCycle();
        uploadRate = part.getUpload_rate();
        rejectReason = part.getReject_reason();
        checkDescription = part.getCheck_description();
        blockExpired = part.getRegion_expired();
        uploadTime = part.getUpload_time();
        finishTime = part.getFinish_time();
        acceptedTime = part.getAccepted_time();
        // Unlike the deprecated constructor, the record's own state is used here.
        state = part.getState();
        distance = part.distance;
        buildingType = part.getBuilding_flag();
        unitPrice = part.getUnit_price();
        lowPrice = part.getLow_price();
        buildingNum = part.getBuilding_num();
        checkPrice = part.getGet_price();
        version = part.getData_version();
        type = part.getMain_type();
        subType = part.getSub_type();
        zid = part.getP_id();

        minPrice = part.getBase_unit_price();
        poiPrice = part.getPoi_unit_price();
        distancePrice = part.getMile_unit_price();

        // The LatLng is built with latitude first, then longitude, taken straight from the record.
        vectorPos = new LatLng(part.getLat(), part.getLng());

        tags = part.tags;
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

    private String edge;

    public String getEdge() {
        return edge;
    }

    /**
     * Whether the local collection record of this order is marked complete; no record counts as
     * not collected.
     */
    public boolean isCollectComplete() {
        // The record is looked up again on each call instead of being cached, so the result
        // follows later changes to the local store.
        PoiCollectInfoDTO dto = PoiTaskDAL.searchCollectPoiByOrderId(orderid);
        return dto != null && dto.isCollectComplete;
    }

    public boolean isWaitingUpload() {
        return isWaitingUpload;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Replaces the state set at construction; no other field is recomputed from it.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setWaitingUpload(boolean isWaitingUpload) {
        this.isWaitingUpload = isWaitingUpload;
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

    /**
     * Changes only the stored value; blockPrice and the other prices copied from the record are
     * not adjusted.
     */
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

    /**
     * Overrides the data_version copied from the record, or the -1 default.
     */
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

    /**
     * An item from the deprecated or the plain constructors has no position, so this setter is the
     * only way to give it one.
     */
    public void setVectorPos(LatLng vectorPos) {
        this.vectorPos = vectorPos;
    }
}
