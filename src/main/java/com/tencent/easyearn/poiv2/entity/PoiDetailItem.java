/*
 * Holds the detail record of one task, filled in stages. One of the copyData factories seeds it
 * from a list entry, then updateDetailInfo or updateBriefInfo overwrites fields from server
 * responses. The class is both Serializable and Parcelable, so writeToParcel and the Parcel
 * constructor must handle the fields in the same order. Plain getters and setters expose the
 * fields, and three predicates classify subType.
 */
package com.tencent.easyearn.poiv2.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.TaskTag;
import iShare.getPoiBriefRsp;
import iShare.getPoiDetailRsp;

import java.io.Serializable;
import java.util.List;

/**
 * 楼点或墙点的基本信息。复制自楼点或墙点的列表信息或者主动搜索得到
 */
public class PoiDetailItem implements Serializable, Parcelable {


    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read and corrupts the rebuilt object.
     */
    protected PoiDetailItem(Parcel in) {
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
        // Pairs with writeParcelable(vectorPos, 0) and uses this class's loader to rebuild the
        // LatLng.
        vectorPos = in.readParcelable(getClass().getClassLoader());
        deadTime = in.readString();
        pid = in.readLong();
        type = in.readInt();
        subType = in.readInt();
        address = in.readString();
        phoneNum = in.readString();
        imageUrl = in.readString();
        entryNum = in.readInt();
        collectBoxStr = in.readString();
        canAccept = in.readInt();
        level = in.readInt();
        info_id = in.readString();
        tag = in.readString();
        priority = in.readInt();
        collectMethod = in.readInt();
        // tags is read last because writeList writes it last.
        tags=in.readArrayList(null);
    }

    /**
     * Android's Parcel machinery calls this to rebuild instances and typed arrays.
     */
    public static final Creator<PoiDetailItem> CREATOR = new Creator<PoiDetailItem>() {
        @Override
        public PoiDetailItem createFromParcel(Parcel in) {
            return new PoiDetailItem(in);
        }

        @Override
        public PoiDetailItem[] newArray(int size) {
            return new PoiDetailItem[size];
        }
    };

    /**
     * Leaves the field defaults in place: canAccept and level are -1, and address, phoneNum,
     * imageUrl and collectBoxStr are null.
     */
    public PoiDetailItem() {

    }


    /**
     * Copies from an IWalkTaskInfo, the only factory that sets canAccept and level. Both lock and
     * accept come from getAccept(): a nonzero value gives lock 1 and accept 1, and zero gives 0
     * and 0. deadTime and address keep their defaults.
     */
    public static PoiDetailItem copyData(IWalkTaskInfo data) {
        PoiDetailItem item = new PoiDetailItem();
        item.sourceId = data.getTaskId();
        item.orderId = data.getOrderId();
        item.name = data.getName();
        item.price = data.getPrice();
        item.exclusive = data.getExclusive();
        item.type = data.getType();
        item.subType = data.getSubType();
        item.cycle = data.getCycle();
        item.distance = data.getDistance();
        item.lock = data.getAccept() == 0 ? 0 : 1;
        item.accept = data.getAccept() != 0 ? 1 : 0;
        item.state = data.getState();
        item.vectorPos = data.getPos();
        item.awardPrice = data.getAwardPrice();
        item.pid = data.getZid();
        item.canAccept = data.canAccept();
        item.level = data.getLevel();
        item.tags=data.getTags();
        return item;
    }

    /**
     * Copies from a PoiTaskListItem and forces lock and accept to 1. exclusive is true only when
     * getExclusive() is 1, so 2 gives false. canAccept and level stay -1, and tags refers to the
     * same list as data.tags.
     */
    public static PoiDetailItem copyData(PoiTaskListItem data) {
        PoiDetailItem item = new PoiDetailItem();
        item.sourceId = data.getBlockId();
        item.orderId = data.getOrderid();
        item.name = data.getBlockName();
        item.price = data.getBlockPrice();
        item.exclusive = data.getExclusive() == 1;
        item.cycle = data.getCycle();
        item.distance = data.getDistance();
        item.lock = 1;
        item.accept = 1;
        item.state = data.getState();
        item.vectorPos = data.getVectorPos();
        item.deadTime = data.getBlockDeadtime();
        item.type = data.getType();
        item.subType = data.getSubType();
        item.pid = data.getZid();
        item.tags=data.tags;
        return item;
    }



    /**
     * Overwrites almost every field from a detail response but leaves canAccept, level and tags
     * alone. It dereferences rsp, its poi_info and its ext_info without checks, unlike
     * updateBriefInfo, which ignores a null rsp.
     */
    public void updateDetailInfo(getPoiDetailRsp rsp) {
        LogUtil.d("PoiDetailActivity", JsonUtil.objectToJson(rsp));
        LogUtil.d("PoiDetailActivity", JsonUtil.objectToJson(rsp.getPoi_info()));
        LogUtil.d("PoiDetailActivity", JsonUtil.objectToJson(rsp.getExt_info()));

        this.pid = rsp.getPoi_info().getP_id();
        this.sourceId = rsp.getPoi_info().getRegion_id();
        this.orderId = rsp.getPoi_info().getOrderid();
        this.name = rsp.getPoi_info().getRegion_name();
        this.price = rsp.getPoi_info().getRegion_price();
        this.awardPrice = rsp.getPoi_info().getAward_price();
        this.exclusive = rsp.getPoi_info().getExclusive() == 1;
        this.cycle = rsp.getPoi_info().getCycle();
        this.distance = rsp.getPoi_info().getDistance();
        this.lock = rsp.getPoi_info().getLock();
        this.accept = rsp.getPoi_info().getAccept();
        this.state = rsp.getPoi_info().getState();
        // LatLng takes latitude first, so center_y is used as latitude and center_x as longitude.
        this.vectorPos = new LatLng(rsp.getPoi_info().center_y, rsp.getPoi_info().center_x);

        // type and subType come from the top level of the response, not from poi_info.
        this.type = rsp.getMain_type();
        this.subType = rsp.getSub_type();
        this.entryNum = rsp.getPoi_info().entry_num;

        this.address = rsp.getPoi_info().getAddress();
        this.phoneNum = rsp.getExt_info().phone_num;
        this.imageUrl = rsp.getExt_info().example_url;
        this.deadTime = rsp.getExt_info().deadtime;
        this.collectBoxStr = rsp.getPoi_info().collect_box;
        this.collectMethod = rsp.getPoi_info().collect_method;
        this.info_id = rsp.info_id;
        this.tag = rsp.tag;
        this.priority = rsp.priority;
    }

    /**
     * Refreshes only the descriptive fields shown on the detail page. A null rsp leaves the object
     * unchanged.
     */
    public void updateBriefInfo(getPoiBriefRsp rsp) {
        if (rsp != null) {
            this.phoneNum = rsp.getPhone_num();
            this.imageUrl = rsp.getExample_url();
            this.address = rsp.getAddress();
            this.entryNum = rsp.getEntry_num();
            this.collectBoxStr = rsp.getCollect_box();
            this.tag = rsp.getTag();
            this.priority = rsp.priority;
            this.info_id = rsp.info_id;
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the read order in the Parcel constructor, so any new field must be
        // added at the same position in both.
        dest.writeString(sourceId);
        dest.writeLong(orderId);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeDouble(awardPrice);
        // A boolean is stored as one byte, 1 or 0, and the constructor reads any nonzero byte as
        // true.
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
        dest.writeString(address);
        dest.writeString(phoneNum);
        dest.writeString(imageUrl);
        dest.writeInt(entryNum);
        dest.writeString(collectBoxStr);
        dest.writeInt(canAccept);
        dest.writeInt(level);
        dest.writeString(info_id);
        dest.writeString(tag);
        dest.writeInt(priority);
        dest.writeInt(collectMethod);
        // A null tags list is written as null and comes back as null.
        dest.writeList(tags);
    }


    public long getPid() {
        return pid;
    }

    public String getSourceId() {
        return sourceId;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getAwardPrice() {
        return awardPrice;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public double getDistance() {
        return distance;
    }

    public String getCycle() {
        return cycle;
    }

    public String getDeadTime() {
        return deadTime;
    }

    public int getType() {
        return type;
    }

    public int getEntryNum() {
        return entryNum;
    }

    public int getSubType() {
        return subType;
    }

    public int getLock() {
        return lock;
    }

    public int getAccept() {
        return accept;
    }

    public int getState() {
        return state;
    }

    public LatLng getVectorPos() {
        return vectorPos;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setEntryNum(int entryNum) {
        this.entryNum = entryNum;
    }

    public void setCollectBox(String collectBoxStr) {
        this.collectBoxStr = collectBoxStr;
    }

    public String getCollectBoxStr() {
        return collectBoxStr;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setAwardPrice(double awardPrice) {
        this.awardPrice = awardPrice;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setDeadTime(String deadTime) {
        this.deadTime = deadTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCollectMethod(int collectMethod) {
        this.collectMethod = collectMethod;
    }

    public int getCollectMethod() {
        return collectMethod;
    }

    public int getCanAccept() {
        return canAccept;
    }

    public int getLevel() {
        return level;
    }

    public void setVectorPos(LatLng vectorPos) {
        this.vectorPos = vectorPos;
    }

    /**
     * All three predicates compare subType against the codes in the field comment and never
     * consult type.
     */
    public boolean isBusStationSubType() {
        return subType == 29;
    }

    public boolean isTestSubType() {
        return subType == 28;
    }

    public boolean isNormalSubType() {
        return subType == 20;
    }

    /**
     * These initial values are what callers see for fields a factory or update method did not
     * fill.
     */
    private String sourceId = "";
    private long orderId = 0;
    private String name = "";
    private double price = 0;
    private double awardPrice = 0;
    private boolean exclusive = false;
    private double distance = 0;
    private String cycle = "";
    private String deadTime = "";
    private int entryNum = 0;
    private int lock = 0;
    private int accept = 0;
    private int state = 0;
    private LatLng vectorPos = null;
    /**
     * Stays -1 unless copyData(IWalkTaskInfo) or the Parcel constructor sets it.
     */
    private int canAccept = -1;
    private int level = -1;
    /**
     * Public and possibly null; both factories assign the source's list reference directly.
     */
    public List<TaskTag> tags;

    /**
     * These fields have no initializer, so the strings among them stay null until a factory, an
     * update method or a setter fills them.
     */
    private long pid;
    private int type;
    private int subType; //20.普通显示，28.测试，29.公交站点
    private String address;
    private String phoneNum;
    private String imageUrl;
    private String collectBoxStr;
    private int collectMethod;
    private String info_id = "";
    private String tag = "";
    private int priority = 0;

}
