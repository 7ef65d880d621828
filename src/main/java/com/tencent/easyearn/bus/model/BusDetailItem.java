/*
 * Holds the detail of one collection task together with its bus station data, filled in by several
 * paths: the static copyData factories build a new item from a walk task record or a task list
 * item, updateInfo overwrites almost every field from a detail response, and copyRTData replaces
 * only the station fields from locally stored station and line rows. The item travels between
 * Android components as a Parcelable, so writeToParcel and the Parcel constructor must handle the
 * same fields in the same order. Many fields start with non-null defaults, so an item built by one
 * path still has usable values for the fields that path does not touch.
 */
package com.tencent.easyearn.bus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.easyearn.bus.persistence.data.RTBusLineItem;
import com.tencent.easyearn.bus.persistence.data.RTStationItem;
import com.tencent.easyearn.bus.persistence.repo.RTBusLineItemRepository;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.Point;
import iShare.TaskTag;
import iShare.busLineInfo;
import iShare.getBusDetail_rsp;
import iShare.stateInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class is both Serializable and Parcelable, a new field must be added to
 * writeToParcel and to BusDetailItem(Parcel) at matching positions, while Java serialization picks
 * it up on its own.
 */
public class BusDetailItem implements Serializable, Parcelable {

    private String sourceId = "";
    private long orderId = 0L;
    private String name = "";
    private double price = 0.0; // 任务的价格
    private double awardPrice = 0.0;    // 补贴价格
    private boolean exclusive = false;
    private double distance = 0.0;
    private String cycle = "";
    private String deadTime = "";
    private int type;   // 任务类型（建筑物、公交站等）
    public int subType; // 任务子类型（区分mygrid）
    private int lock = 0;         //任务是否被抢光 （是否可看）
    private int accept = 0;       //任务是否被接 （是否可下载底册）
    private int state = 0;        //0：未领取；1：已领取待拍摄；2：已拍摄待上传；3.上传中或待附件上传；4：已上传待审核；5：审核通过；6：审核不通过
    private LatLng pos = null;
    private int siteNum = 0;
    /**
     * Created once and changed in place by updateInfo and setTrack, so a list obtained from
     * getTrack sees later updates; only the Parcel constructor swaps in a new list.
     */
    private List<LatLng> track = new ArrayList<LatLng>();
    private long pid;
    private LatLng start;
    private LatLng end;
    private List<stateInfo> sites;
    private String tips;

    private List<TaskTag> tags;

    //公交站点的数据
    private int routeType = 0;
    private String mStationId = "";
    private String mStationName = "";
    private int mCityCode = 0;
    private String mCityName = "";
    private double mLat = 0.0;
    private double mLng = 0.0;
    private int mLineNum = 0;
    /**
     * Stays null until copyRTData, updateInfo, setBusLineList or the Parcel constructor fills it;
     * mLineNum is kept separately and is derived from this list only in copyRTData.
     */
    private List<busLineInfo> mBusLineList = null;
    /**
     * Both canAccept and level keep -1 on every path except copyData(IWalkTaskInfo) and the Parcel
     * constructor, so items built from a task list item or only updated from a detail response
     * report -1.
     */
    private int canAccept = -1;
    private int level = -1;

    public BusDetailItem() {}

    /**
     * Builds an item from a walk task record. Both lock and accept come from the record's accept
     * value collapsed to 0 or 1, so an accept of 2 gives lock 1 and accept 1. deadTime, siteNum,
     * the track and all station fields keep their defaults, and tags holds the same list object
     * the record returns.
     */
    public static BusDetailItem copyData(IWalkTaskInfo info) {
        BusDetailItem ret = new BusDetailItem();
        ret.sourceId = info.getTaskId();
        ret.orderId = info.getOrderId();
        ret.name = info.getName();
        ret.price = info.getPrice();
        ret.exclusive = info.getExclusive();
        ret.type = info.getType();
        ret.subType = info.getSubType();
        ret.cycle = info.getCycle();
        ret.distance = info.getDistance();
        ret.lock = info.getAccept() == 0 ? 0 : 1;      //任务是否被抢光
        ret.accept = info.getAccept() == 0 ? 0 : 1;    //任务是否被接取
        ret.state = info.getState();     //0：未领取；1：已领取待拍摄；2：已拍摄待上传；3：上传中；4：已上传待审核；5：审核通过；6：审核不通过
        ret.pos = info.getPos();
        ret.awardPrice = info.getAwardPrice();
        ret.pid = info.getZid();
        ret.canAccept = info.canAccept();
        ret.level = info.getLevel();
        // 拷贝任务标签信息
        ret.tags = info.getTags();
        return ret;
    }

    /**
     * Builds an item for a task already in the user's list: lock and accept are forced to 1,
     * exclusive is true only when the stored flag equals 1, and awardPrice, canAccept and level
     * keep their defaults of 0.0, -1 and -1. The task's tags list is shared, not rebuilt.
     */
    public static BusDetailItem copyData(BusTaskListItem task) {
        BusDetailItem ret = new BusDetailItem();
        ret.sourceId = task.getBlockId();
        ret.orderId = task.getOrderid();
        ret.name = task.getBlockName();
        ret.price = task.getBlockPrice();
        ret.exclusive = task.getExclusive() == 1;
        ret.cycle = task.getCycle();
        ret.distance = task.getDistance();
        ret.lock = 1;      //任务是否被抢光
        ret.accept = 1;    //任务是否被接取
        ret.state = task.getState();     //0：未领取；1：已领取待拍摄；2：已拍摄待上传；3：上传中；4：已上传待审核；5：审核通过；6：审核不通过
        ret.pos = null; //为接任务，无位置信息
        ret.deadTime = task.getBlockDeadtime();   //截止时间yyyy-MM-dd HH:mm:ss
        ret.type = task.getType();
        ret.subType = task.getSubType();
        ret.pid = task.getZid();
        // 拷贝任务标签信息
        ret.tags = task.tags;
        return ret;
    }

    /**
     * Converts the list item's walk task info into a BusTaskListItem first, so the result follows
     * the same rules as copyData(BusTaskListItem), including lock and accept of 1.
     */
    public static BusDetailItem copyData(TaskListItem task) {
        BusTaskListItem busTask = new BusTaskListItem(task.getWalkTaskInfo());
        return copyData(busTask);
    }

    /**
     * Replaces only the station fields from a stored station row and rebuilds the bus line list
     * from the repository rows matching the station's order id and station id; task fields such as
     * price and state are left as they were.
     */
    public void copyRTData(RTStationItem stationItem) {
        mStationId = stationItem.getStationId();
        mStationName = stationItem.getStationName();
        mCityCode = stationItem.getCityId();
        mCityName = stationItem.getCityName();
        mLat = stationItem.getLat();
        mLng = stationItem.getLon();

        List<busLineInfo> realInfoList = new ArrayList<busLineInfo>();
        List<RTBusLineItem> routeItems = RTBusLineItemRepository.query(stationItem.getOrderId(), stationItem.getStationId());
        // Each stored row becomes one busLineInfo with its line id, line name, start station and
        // terminal station, in the order the repository returns them.
        for (int i=0; i < routeItems.size(); i++) {
            realInfoList.add(new busLineInfo(routeItems.get(i).getLineId(), routeItems.get(i).getLineName(), routeItems.get(i).getStartStation(), routeItems.get(i).getTerminalStation()));
        }

        mBusLineList = realInfoList;
        // The count is taken from the rebuilt list, so a station with no stored lines ends with an
        // empty list and 0 rather than null.
        mLineNum = realInfoList.size();
    }

    // 更新实时数据
    public void updateInfo(getBusDetail_rsp rsp) {
        pid = rsp.getBus_info().getP_id();
        sourceId = rsp.getBus_info().getRegion_id();
        orderId = rsp.getExt_info().getOrder_id();
        name = rsp.getBus_info().getRegion_name();
        price = rsp.getBus_info().getRegion_price();
        awardPrice = rsp.getBus_info().getAward_price();
        exclusive = rsp.getBus_info().getExclusive() == 1;
        cycle = rsp.getBus_info().getCycle();
        distance = rsp.getBus_info().getDistance();
        lock = rsp.getBus_info().getLock();      //任务是否被抢光
        accept = rsp.getBus_info().getAccept();    //任务是否被接取
        state = rsp.getBus_info().getState();     //0：未领取；1：已领取待拍摄；2：已拍摄待上传；3：上传中；4：已上传待审核；5：审核通过；6：审核不通过
        // LatLng takes latitude first, so the response's y value is used as latitude and x as
        // longitude; the same order applies to start, end and every track point.
        pos = new LatLng(rsp.getBus_info().getCenter_y(), rsp.getBus_info().getCenter_x());
        deadTime = rsp.getExt_info().getDeadtime();          //截止时间yyyy-MM-dd HH:mm:ss
        type = rsp.getMain_type();
        subType = rsp.getSub_type();
        siteNum = rsp.getExt_info().getState_num();
        start = new LatLng(rsp.getExt_info().getStart_state().y, rsp.getExt_info().getStart_state().x);
        end = new LatLng(rsp.getExt_info().getEnd_state().y, rsp.getExt_info().getEnd_state().x);

        // Clearing and refilling the existing list, instead of assigning a new one, keeps lists
        // already handed out by getTrack in step with the new data.
        track.clear();
        for (Point point : rsp.getExt_info().getTrack()) {
            track.add(new LatLng(point.y, point.x));
        }
        sites = rsp.getExt_info().getState_list();
        tips = rsp.getExt_info().getTips();

        routeType = rsp.getBus_info().getAttr_type();
        // For route type 3, an empty track is replaced by the two points start and end, so in that
        // case the track holds at least those points; other route types may end with an empty
        // track.
        if (routeType == 3 && track.isEmpty()) {
            track.add(start);
            track.add(end);
        }

        mStationId = rsp.getBus_real().getStation_id();
        mStationName = rsp.getBus_real().getStation_name();
        mCityCode = rsp.getBus_real().getCity_code();
        mCityName = rsp.getBus_real().getCity_name();
        mLat = rsp.getBus_real().getLat();
        mLng = rsp.getBus_real().getLng();
        // Unlike copyRTData, the line count comes from the response itself, not from the size of
        // the list stored on the next line.
        mLineNum = rsp.getBus_real().getLine_num();
        mBusLineList = rsp.getBus_real().getBusline_list();
    }

    /**
     * Appends to the current track instead of replacing it, so calling this twice with the same
     * points duplicates them; a null or empty argument leaves the track unchanged.
     */
    public void setTrack(List<LatLng> track) {
        if (track != null && track.size() > 0) {
            this.track.addAll(track);
        }
    }

    public void setStart(LatLng start) {
        this.start = start;
    }

    public void setEnd(LatLng end) {
        this.end = end;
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
        dest.writeParcelable(pos, 0);
        dest.writeString(deadTime);
        dest.writeLong(pid);
        dest.writeInt(type);
        dest.writeInt(subType);
        dest.writeInt(siteNum);
        dest.writeList(track);
        dest.writeParcelable(start, 0);
        dest.writeParcelable(end, 0);
        dest.writeList(sites);
        dest.writeString(tips);

        dest.writeInt(routeType);
        dest.writeString(mStationId);
        dest.writeString(mStationName);
        dest.writeInt(mCityCode);
        dest.writeString(mCityName);
        dest.writeDouble(mLat);
        dest.writeDouble(mLng);
        dest.writeInt(mLineNum);
        dest.writeList(mBusLineList);
        dest.writeInt(canAccept);
        dest.writeInt(level);

        // 写入任务标签信息
        dest.writeList(tags);
    }

    /**
     * Reads the fields back in writeToParcel's order; changing one method without the other shifts
     * every later value. The track read here replaces the list created by the field initializer.
     */
    protected BusDetailItem(Parcel in) {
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
        pos = in.readParcelable(getClass().getClassLoader());
        deadTime = in.readString();
        pid = in.readLong();
        type = in.readInt();
        subType = in.readInt();
        siteNum = in.readInt();
        track = in.readArrayList(getClass().getClassLoader());
        start = in.readParcelable(getClass().getClassLoader());
        end = in.readParcelable(getClass().getClassLoader());
        sites = in.readArrayList(getClass().getClassLoader());
        tips = in.readString();
        routeType = in.readInt();
        mStationId = in.readString();
        mStationName = in.readString();
        mCityCode = in.readInt();
        mCityName = in.readString();
        mLat = in.readDouble();
        mLng = in.readDouble();
        mLineNum = in.readInt();
        mBusLineList = in.readArrayList(getClass().getClassLoader());
        canAccept = in.readInt();
        level = in.readInt();

        // 读取任务标签信息
        tags = in.readArrayList(null);
    }

    /**
     * Android uses this field to rebuild items from a Parcel, calling createFromParcel for single
     * items and newArray for arrays.
     */
    public static final Creator<BusDetailItem> CREATOR = new Creator<BusDetailItem>() {
        @Override
        public BusDetailItem createFromParcel(Parcel in) {
            return new BusDetailItem(in);
        }

        @Override
        public BusDetailItem[] newArray(int size) {
            return new BusDetailItem[size];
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

    public int getState() {
        return state;
    }

    public LatLng getPos() {
        return pos;
    }
    public int getSiteNum() {
        return siteNum;
    }
    public List<LatLng> getTrack() {
        return track;
    }
    public LatLng getStart() {
        return start;
    }
    public LatLng getEnd() {
        return end;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<stateInfo> getSites() {
        return sites;
    }

    public void setSites(List<stateInfo> sites) {
        this.sites = sites;
    }

    public void setSiteNum(int siteNum) {
        this.siteNum = siteNum;
    }

    public String getTips() {
        return tips;
    }

    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public String getStationId() {
        return mStationId;
    }

    public void setStationId(String stationId) {
        this.mStationId = stationId;
    }

    public String getStationName() {
        return mStationName;
    }

    public void setStationName(String stationName) {
        this.mStationName = stationName;
    }

    public int getCityCode() {
        return mCityCode;
    }

    public void setCityCode(int cityCode) {
        this.mCityCode = cityCode;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        this.mCityName = cityName;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double lat) {
        this.mLat = lat;
    }

    public double getLng() {
        return mLng;
    }

    public void setLng(double lng) {
        this.mLng = lng;
    }

    public int getLineNum() {
        return mLineNum;
    }

    public void setLineNum(int lineNum) {
        this.mLineNum = lineNum;
    }

    public List<busLineInfo> getBusLineList() {
        return mBusLineList;
    }

    public void setBusLineList(List<busLineInfo> busLineList) {
        this.mBusLineList = busLineList;
    }

    public int getCanAccept() {
        return canAccept;
    }

    public int getLevel() {
        return level;
    }

    public List<TaskTag> getTags() {
        return tags;
    }
}
