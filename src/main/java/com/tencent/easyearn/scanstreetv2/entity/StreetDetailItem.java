/*
 * Holds the detail of one street task and fills it from one of three sources: a walk task
 * interface, a ScanStreetTaskListItem row, or a street detail response through updateInfo. Each
 * source sets a different subset of fields and leaves the rest at their current or initial values.
 * The object can also be written to and rebuilt from an Android Parcel, and the Parcel constructor
 * must read fields in exactly the order writeToParcel writes them. Only part of the state is
 * parceled: directionTrack, noCheckTrack, keyTrack, the three unit prices, mileage, craftType,
 * needEdit and taskType come back at their defaults after a round trip.
 */
package com.tencent.easyearn.scanstreetv2.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.Point;
import iShare.TaskTag;
import iShare.getStreetDetailRsp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StreetDetailItem implements Serializable, Parcelable {

    private String sourceId = "";
    private long orderId = 0;
    private long pid;
    private String name = "";

    /**
     * 单价
     */
    private double price = 0;
    private double awardPrice = 0;
    private boolean exclusive = false;
    private double distance = 0;
    private String cycle = "";
    private String deadTime = "";

    //起点和终点之间的距离
    private double mileage;
    private int type;
    private int subType;
    /**
     * Both copyData factories store lock and accept as 0 or 1, while updateInfo copies the
     * server's values unchanged.
     */
    private int lock = 0;
    private int accept = 0;
    private int state = 0;
    //中心位置信息
    private LatLng vectorPos = null;

    private double minPrice;
    private double poiPrice;
    private double distancePrice;
    private int craftType;
    private boolean needEdit;

    /**
     * -1 means not set. Only copyData from IWalkTaskInfo and the Parcel constructor fill canAccept
     * and level.
     */
    private int canAccept = -1;
    private int level = -1;

    /**
     * The lists start empty, but updateInfo and the setters replace them with the caller's list
     * objects. The getters hand back those same objects, so changes made through either side are
     * shared.
     */
    private List<Point> track = new ArrayList<Point>();
    private List<Point> directionTrack = new ArrayList<Point>();
    private List<Point> noCheckTrack = new ArrayList<Point>();

    private List<Point> keyTrack = new ArrayList<Point>();

    /**
     * Defaults to TASK_TYPE_NORMAL. copyData from IWalkTaskInfo and the Parcel constructor never
     * change it, so objects built that way always report 1.
     */
    private int taskType = 1;
    private List<TaskTag> tags = new ArrayList<>();

    /** 普通任务 **/
    public static final int TASK_TYPE_NORMAL = 1;
    /** 门牌任务 **/
    public static final int TASK_TYPE_DOORPLATE = 2;
    /** 全部任务 **/
    public static final int TASK_TYPE_ALL = 3;


    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public StreetDetailItem() {
    }

    /**
     * Copies identity, price, position and acceptance from the walk task. deadTime, the three unit
     * prices, mileage and all tracks keep their initial values.
     */
    public static StreetDetailItem copyData(IWalkTaskInfo info) {
        StreetDetailItem detailItem = null;
        detailItem = new StreetDetailItem();

        detailItem.sourceId = info.getTaskId();
        detailItem.orderId = info.getOrderId();
        detailItem.name = info.getName();
        detailItem.price = info.getPrice();
        detailItem.exclusive = info.getExclusive();
        detailItem.type = info.getType();
        detailItem.subType = info.getSubType();
        detailItem.cycle = info.getCycle();
        detailItem.distance = info.getDistance();
        // Both flags turn any nonzero accept value into 1. For example, getAccept 2 gives lock 1
        // and accept 1, and 0 gives 0 for both.
        detailItem.lock = info.getAccept() == 0 ? 0 : 1;
        detailItem.accept = info.getAccept() == 0 ? 0 : 1;
        detailItem.state = info.getState();
        detailItem.vectorPos = info.getPos();
        detailItem.awardPrice = info.getAwardPrice();
        detailItem.pid = info.getZid();
        detailItem.canAccept = info.canAccept();
        detailItem.level = info.getLevel();

        detailItem.tags = info.getTags();

        return detailItem;
    }

    /**
     * Builds a detail from a task list row. canAccept and level stay -1 and awardPrice stays 0
     * because the row supplies none of them.
     */
    public static StreetDetailItem copyData(ScanStreetTaskListItem detail) {
        StreetDetailItem mDetailItem = null;

        mDetailItem = new StreetDetailItem();

        mDetailItem.sourceId = detail.getBlockId();
        mDetailItem.orderId = detail.getOrderid();
        mDetailItem.name = detail.getBlockName();
        mDetailItem.price = detail.getBlockPrice();
        mDetailItem.exclusive = detail.getExclusive() == 1;
        mDetailItem.cycle = detail.getCycle();
        mDetailItem.distance = detail.getDistance();
        // A row from the task list is treated as locked and accepted, so both flags become 1
        // whatever the row's state is.
        mDetailItem.lock = 1;
        mDetailItem.accept = 1;
        mDetailItem.state = detail.getState();
        // LatLng takes latitude first, so lat must come before lng.
        mDetailItem.vectorPos = new LatLng(detail.lat, detail.lng);
        mDetailItem.deadTime = detail.getBlockDeadtime();
        mDetailItem.type = detail.getType();
        mDetailItem.subType = detail.getSubType();
        mDetailItem.pid = detail.getZid();
        mDetailItem.minPrice = detail.getMinPrice();
        mDetailItem.poiPrice = detail.getPoiPrice();
        mDetailItem.distancePrice = detail.getDistancePrice();
        mDetailItem.setTaskType(detail.taskType);

        // Stores the row's own list rather than a copy. It is null when the row came from a
        // constructor that does not fill tags.
        mDetailItem.tags = detail.tags;

        return mDetailItem;

    }

    /**
     * Overwrites most fields from the response's street and extension parts. deadTime, canAccept,
     * level and tags keep their current values.
     */
    public void updateInfo(getStreetDetailRsp data) {
        pid = data.getStreet_info().getP_id();
        sourceId = data.getStreet_info().getRegion_id();
        orderId = data.getStreet_info().getOrderid();
        name = data.getStreet_info().getRegion_name();
        price = data.getStreet_info().getRegion_price();
        awardPrice = data.getStreet_info().getAward_price();
        exclusive = data.getStreet_info().getExclusive() == 1;
        cycle = data.getStreet_info().getCycle();
        distance = data.getStreet_info().getDistance();
        lock = data.getStreet_info().getLock();
        accept = data.getStreet_info().getAccept();
        state = data.getStreet_info().getState();
        // center_y is used as latitude and center_x as longitude; swapping the two would swap the
        // coordinates of the position.
        vectorPos = new LatLng(data.getStreet_info().getCenter_y(), data.getStreet_info().getCenter_x());
        type = data.getMain_type();
        subType = data.getSub_type();
        minPrice = data.getExt_info().getBase_unit_price();
        poiPrice = data.getExt_info().getPoi_unit_price();
        distancePrice = data.getExt_info().getMile_unit_price();

        craftType = data.getExt_info().new_type;
        needEdit = data.getExt_info().need_edit;

        track = data.getExt_info().getTracks();
        directionTrack = data.getExt_info().getTracks_angle();
        keyTrack = data.getExt_info().getKey_points();
        noCheckTrack = data.getExt_info().getNo_check_tracks();
        mileage = data.getExt_info().getLength();
        taskType = data.getExt_info().task_type;
    }

    /**
     * Reads in the exact order writeToParcel writes. Adding or moving a field on only one side
     * shifts every later value. Fields not read here keep their initializers, so taskType is 1 and
     * the other track lists are empty.
     */
    protected StreetDetailItem(Parcel in) {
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
        track = in.readArrayList(getClass().getClassLoader());
        canAccept = in.readInt();
        level = in.readInt();

        tags = in.readArrayList(null);
    }

    /**
     * Parcelable needs this field to rebuild instances. createFromParcel hands the parcel to the
     * protected constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Creator<StreetDetailItem> CREATOR = new Creator<StreetDetailItem>() {
        @Override
        public StreetDetailItem createFromParcel(Parcel in) {
            return new StreetDetailItem(in);
        }

        @Override
        public StreetDetailItem[] newArray(int size) {
            return new StreetDetailItem[size];
        }
    };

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

    public int getSubType() {
        return subType;
    }

    public int getLock() {
        return lock;
    }

    public int getAccept() {
        return accept;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getPoiPrice() {
        return poiPrice;
    }

    public double getDistancePrice() {
        return distancePrice;
    }

    public int getCraftType(){
        return craftType;
    }

    public boolean getNeedEdit(){
        return needEdit;
    }

    public List<Point> getDirectionTrack(){
        return directionTrack;
    }

    public List<Point> getNoCheckTrack(){
        return noCheckTrack;
    }

    public List<Point> getKeyTrack(){
        return keyTrack;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns a new LatLng on every call, so callers cannot change the stored position through it.
     * When no position is set it returns 0, 0 instead of null, unlike getVectorPos.
     */
    public LatLng getPos() {
        if (vectorPos != null) {
            return new LatLng(vectorPos.latitude, vectorPos.longitude);
        } else {
            return new LatLng(0.0, 0.0);
        }
    }

    public LatLng getVectorPos()
    {
        return vectorPos;
    }

    public List<Point> getTrack() {
        return track;
    }

    public void setSourceId(String sourceId)
    {
        this.sourceId = sourceId;
    }
    public void setOrderId(long orderId)
    {
        this.orderId = orderId;
    }


    public void setLock(int lock)
    {
        this.lock = lock;
    }

    public void setAccept(int accept)
    {
        this.accept = accept;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Stores the argument itself, so the caller's list and this object share later changes.
     */
    public void setTrack(ArrayList<Point> track)
    {
        this.track = track;
    }

    public void setDirectionTrack(ArrayList<Point> track){
        this.directionTrack = track;
    }

    public double getMileage() {
        return mileage;
    }
    public void setMileage(double mile) {
        mileage = mile;
    }

    public int getCanAccept() {
        return canAccept;
    }

    public int getLevel() {
        return level;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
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
        // The boolean is written as one byte, 1 or 0, and the reader treats any nonzero byte as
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
        // writeList writes each element as a generic value, so every Point and TaskTag in these
        // lists must be a type Parcel can write.
        dest.writeList(track);
        dest.writeInt(canAccept);
        dest.writeInt(level);
        dest.writeList(tags);
    }

    public List<TaskTag> getTags() {
        return tags;
    }
}
