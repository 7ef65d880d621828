/*
 * Holds one indoor task's details for screens. It is filled from a walk-task info object, a task
 * list row or an H5 JSON string, and later overwritten by updateInfo from the server detail
 * response. It moves between components as a Parcelable, and the Parcel constructor must read
 * fields in exactly the order writeToParcel writes them. Only the private core fields go into the
 * Parcel; the public price, floor and flag fields set by updateInfo are left out, so they return
 * to their defaults after unparcelling.
 */
package com.tencent.easyearn.indoorv2.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.easyearn.common.param.H5DetailItem;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.indoorv2.ui.order.orderlist.poilist.IndoorTaskListItem;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.IndoorPoiDetail;
import iShare.MapRegionInfo;
import iShare.TaskTag;
import iShare.getIndoorDetailRsp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 室内任务详情Item，用于存放任务信息
 */
public class IndoorDetailItem implements Serializable, Parcelable {
    public static final int POI_SUBTYPE_NORMAL = 21;

    /**
     * Taken from getZid in the walk-task and list-row copies, from p_id in updateInfo, or parsed
     * from the H5 pid string.
     */
    private long pid;
    /**
     * This public field and the ones through firePrice are set only by updateInfo from the
     * response's ext info and are not written to the Parcel.
     */
    public boolean isShowArenaDialog = false;
    public double videoPrice = 0;
    public long shineiId = 0;
    public double daohangPrice = 0.00;
    public double markerNamePrice = 0.00;
    public double shineiNamePrice = 0.00;
    public double shineiShopNoPrice = 0.00;
    /**
     * Stays null until updateInfo runs, and is null again after unparcelling.
     */
    public ArrayList<String> shineiFloors = null;
    public ArrayList<String> unshootShineiFloors = null;
    public double firePrice = 0.00;
    private String sourceId = "";
    private long orderId = 0;
    private String name = "";
    private double price = 0;
    private double awardPrice = 0;
    private boolean exclusive = false;
    private double distance = 0;
    private String cycle = "";
    private String deadTime = "";
    private int type;
    private int subType;
    //0 锁定 1解锁
    private int lock = 0;
    //0未领取 1领取
    private int accept = 0;
    private int state = 0;
    private LatLng vectorPos = null;
    private int poiCount;
    private List<IndoorPoiDetail> poiList;
    /**
     * Keeps -1 when the source does not supply it: the list-row copy sets neither this nor level,
     * and the H5 copy sets only this one.
     */
    private int canAccept = -1;
    private int level = -1;
    private List<TaskTag> tags;

    /**
     * Required by the Parcelable contract; it rebuilds an item through the Parcel constructor.
     */
    public static final Parcelable.Creator<IndoorDetailItem> CREATOR = new Parcelable.Creator<IndoorDetailItem>() {
        @Override
        public IndoorDetailItem createFromParcel(Parcel source) {
            return new IndoorDetailItem(source);
        }

        @Override
        public IndoorDetailItem[] newArray(int size) {
            return new IndoorDetailItem[size];
        }
    };

    public IndoorDetailItem() {

    }
    /**
     * The read order mirrors writeToParcel field for field; adding, removing or reordering a field
     * in only one of the two shifts every later read. poiList is read with this class's loader,
     * and tags with a null loader.
     */
    protected IndoorDetailItem(Parcel in) {
        sourceId = in.readString();
        orderId = in.readLong();
        name = in.readString();
        price = in.readDouble();
        awardPrice = in.readDouble();
        exclusive = in.readByte() != 0;
        cycle = in.readString();
        distance = in.readDouble();
        lock = in.readInt();
        accept = in.readInt();
        state = in.readInt();
        vectorPos = in.readParcelable(getClass().getClassLoader());
        deadTime = in.readString();
        pid = in.readLong();
        type = in.readInt();
        subType = in.readInt();
        poiCount = in.readInt();
        poiList = in.readArrayList(getClass().getClassLoader());
        canAccept = in.readInt();
        level = in.readInt();
        tags = in.readArrayList(null);
    }

    /**
     * Both lock and accept derive from getAccept: any nonzero value, such as 2, gives lock 1 and
     * accept 1, and zero gives both 0. deadTime and poiCount keep their defaults.
     */
    public static IndoorDetailItem copyData(IWalkTaskInfo itemInfo) {
        IndoorDetailItem copy = new IndoorDetailItem();
        copy.sourceId = itemInfo.getTaskId();
        copy.orderId = itemInfo.getOrderId();
        copy.name = itemInfo.getName();
        copy.price = itemInfo.getPrice();
        copy.exclusive = itemInfo.getExclusive();
        copy.type = itemInfo.getType();
        copy.subType = itemInfo.getSubType();
        copy.cycle = itemInfo.getCycle();
        copy.distance = itemInfo.getDistance();
        copy.lock = itemInfo.getAccept() == 0 ? 0 : 1;
        copy.accept = itemInfo.getAccept() != 0 ? 1 : 0;
        copy.state = itemInfo.getState();
        copy.vectorPos = itemInfo.getPos();
        copy.awardPrice = itemInfo.getAwardPrice();
        copy.pid = itemInfo.getZid();
        copy.canAccept = itemInfo.canAccept();
        copy.level = itemInfo.getLevel();
        copy.tags = itemInfo.getTags();
        return copy;
    }

    /**
     * A list row is treated as unlocked and accepted (both 1). exclusive is true only when the
     * row's value is exactly 1, and canAccept and level stay at -1.
     */
    public static IndoorDetailItem copyData(IndoorTaskListItem listItem) {
        IndoorDetailItem copy = new IndoorDetailItem();
        copy.sourceId = listItem.getBlockId();
        copy.orderId = listItem.getOrderid();
        copy.name = listItem.getBlockName();
        copy.price = listItem.getBlockPrice();
        copy.exclusive = listItem.getExclusive() == 1;
        copy.cycle = listItem.getCycle();
        copy.distance = listItem.getDistance();
        copy.lock = 1;
        copy.accept = 1;
        copy.state = listItem.getState();
        copy.vectorPos = listItem.getVectorPos();
        copy.deadTime = listItem.getBlockDeadtime();
        copy.type = listItem.getType();
        copy.subType = listItem.getSubType();
        copy.pid = listItem.getZid();
        copy.tags = listItem.tags;
        return copy;
    }

    /**
     * The JSON is parsed into an H5DetailItem. The distance is computed from the parsed position
     * rather than read. The pid string goes through Long.parseLong, which throws
     * NumberFormatException if it is not a number. orderId, awardPrice, exclusive and cycle keep
     * their defaults.
     */
    public static IndoorDetailItem copyData(String gameJson) {
        H5DetailItem h5DetailItem = (H5DetailItem) JsonUtil.jsonToObject(gameJson, H5DetailItem.class);
        IndoorDetailItem copy = new IndoorDetailItem();
        copy.sourceId = h5DetailItem.getSource_id();
        copy.name = h5DetailItem.getName();
        copy.price = h5DetailItem.getPrice();
        copy.lock = 0;
        copy.accept = 1;
        copy.state = h5DetailItem.getState();
        copy.vectorPos = H5DetailItem.getLatLng(h5DetailItem.getTask_pos());
        copy.distance = H5DetailItem.getDistance(copy.vectorPos);
        copy.type = h5DetailItem.getSource_type();
        copy.subType = h5DetailItem.getSub_type();
        copy.pid = Long.parseLong(h5DetailItem.getPid());
        copy.canAccept = h5DetailItem.getCanAccept();
        return copy;
    }

    /**
     * Overwrites the core fields and fills the ext-info fields. poi_list must be non-null, because
     * its size is logged right away.
     */
    public void updateInfo(getIndoorDetailRsp response) {
        MapRegionInfo mapRegionInfo = response.getIndoor_info();
        pid = mapRegionInfo.getP_id();
        sourceId = mapRegionInfo.getRegion_id();
        orderId = mapRegionInfo.getOrderid();
        name = mapRegionInfo.getRegion_name();
        price = mapRegionInfo.getRegion_price();
        awardPrice = mapRegionInfo.getAward_price();
        // exclusive is true only when the region's value is exactly 1.
        exclusive = mapRegionInfo.getExclusive() == 1;
        cycle = mapRegionInfo.getCycle();
        distance = mapRegionInfo.getDistance();
        lock = mapRegionInfo.getLock();
        accept = mapRegionInfo.getAccept();
        state = mapRegionInfo.getState();
        // LatLng takes latitude first, so center_y serves as latitude and center_x as longitude.
        vectorPos = new LatLng(mapRegionInfo.getCenter_y(), mapRegionInfo.getCenter_x());
        // Type and subtype come from the top level of the response, not from the region info.
        type = response.getMain_type();
        subType = response.getSub_type();
        poiCount = response.getExt_info().poi_count;
        poiList = response.getExt_info().poi_list;
        LogUtils.d("ljx", "poiList:size:" + poiList.size());
        // The first POI is logged only when one exists, so an empty list does not fail on get(0).
        if (!poiList.isEmpty()) {
            LogUtils.d("ljx", JsonUtil.objectToJson(poiList.get(0)));
        }
        LogUtils.d("ljx", "subtype:" + subType);
        markerNamePrice = response.getExt_info().markername_price;
        shineiNamePrice = response.getExt_info().shinei_name_price;
        shineiShopNoPrice = response.getExt_info().shinei_shop_no_price;
        shineiFloors = response.getExt_info().shinei_floors;
        unshootShineiFloors = response.getExt_info().unshoot_shinei_floors;
        firePrice = response.getExt_info().fire_price;
        daohangPrice = response.getExt_info().daohang_price;
        isShowArenaDialog = response.getExt_info().isShowArenaDialog;
        videoPrice = response.getExt_info().video_price;
        shineiId = response.getExt_info().shinei_id;
        LogUtils.d("ljx", "shineiId:" + shineiId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceId);
        dest.writeLong(orderId);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeDouble(awardPrice);
        dest.writeByte((byte) (exclusive ? 1 : 0));
        dest.writeString(cycle);
        dest.writeDouble(distance);
        dest.writeInt(lock);
        dest.writeInt(accept);
        dest.writeInt(state);
        dest.writeParcelable(vectorPos, 0);
        dest.writeString(deadTime);
        dest.writeLong(pid);
        dest.writeInt(type);
        dest.writeInt(subType);
        dest.writeInt(poiCount);
        dest.writeList(poiList);
        dest.writeInt(canAccept);
        dest.writeInt(level);
        dest.writeList(tags);
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getAwardPrice() {
        return awardPrice;
    }

    public void setAwardPrice(double awardPrice) {
        this.awardPrice = awardPrice;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getDeadTime() {
        return deadTime;
    }

    public void setDeadTime(String deadTime) {
        this.deadTime = deadTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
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

    public LatLng getVectorPos() {
        return vectorPos;
    }

    public void setVectorPos(LatLng vectorPos) {
        this.vectorPos = vectorPos;
    }

    public int getPoiCount() {
        return poiCount;
    }

    public void setPoiCount(int poiCount) {
        this.poiCount = poiCount;
    }

    /**
     * Returns the same poiCount as getPoiCount.
     */
    public int getPointCount() {
        return poiCount;
    }

    public List<IndoorPoiDetail> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<IndoorPoiDetail> poiList) {
        this.poiList = poiList;
    }

    public double getMarkerNamePrice() {
        return markerNamePrice;
    }

    public double getShineiNamePrice() {
        return shineiNamePrice;
    }

    public double getShineiShopNoPrice() {
        return shineiShopNoPrice;
    }

    public ArrayList<String> getShineiFloors() {
        return shineiFloors;
    }

    public ArrayList<String> getUnshootShineiFloors() {
        return unshootShineiFloors;
    }

    public double getFirePrice() {
        return firePrice;
    }

    public double getDaohangPrice() {
        return daohangPrice;
    }

    public boolean isShowArenaDialog() {
        return isShowArenaDialog;
    }

    public double getVideoPrice() {
        return videoPrice;
    }

    public long getShineiId() {
        return shineiId;
    }

    /**
     * A zero id is treated as absent and becomes an empty string; any other value becomes its
     * decimal text, so 1234 gives "1234".
     */
    public String getShineiIdString() {
        if (shineiId == 0) {
            return "";
        }
        return String.valueOf(shineiId);
    }

    /**
     * Returns -1 when the source did not supply a value.
     */
    public int canAccept() {
        return canAccept;
    }

    public int getLevel() {
        return level;
    }

    public List<TaskTag> getTags() {
        return tags;
    }
}
