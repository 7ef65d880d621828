/*
 * Holds the details of one region task and fills them from several sources. Three static copyData
 * factories build a new instance from a task list entry, a walk task info object or a JSON string.
 * updateInfo and updateInfoForSDK overwrite an existing instance from a region detail response and
 * convert its edge, polygon, link, door and POI arrays through Converter. Each path fills a
 * different subset of fields, so any field a path skips keeps its initializer value. The object
 * travels as a Parcelable, where writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, and links, doors, poi, awardPrice, updateType and key are not carried
 * across.
 */
package com.tencent.easyearn.districtsdkV2.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.easyearn.common.param.H5DetailItem;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.data.BLinkInfo;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.data.BMarkerInfo;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.data.IBSWritableTask;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.op.Converter;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.RegionOpType;
import iShare.TaskTag;
import iShare.getRegionDetail_rsp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地域任务信息详情
 *
 */
public class BlockDetailItem implements IBSWritableTask, Serializable, Parcelable {

    String blockId = "";// 街区id
    long orderId = 0;// 街区订单id
    long zid;//地域任务的唯一id
    String blockName = "";// 街区名
    double price = 0;// 街区价格
    boolean exclusive = false;// 任务类型
    String address = "";// 地址描述
    List<Integer> photoList = new ArrayList<Integer>();//街区任务上传图片指定规则
    String cycle = "";// 任务周期描述
    double distance = 0;// 用户距离
    int lock = 0;// 任务是否被锁定 [0:没有锁定,1:锁定]
    int accept = 0;// 任务是否被领取 [0:没有领取,1:已经领取]
    int state = 0;//任务状态
    //取地域中心点
    LatLng pos = null;//地域点
    //规划后多边形数据
    List<LatLng> edge;// 地域在地图端是一个不规则多边形
    //多边形片数据
    List<List<LatLng>> edgeList;
    //地域面积
    double area;
    //街区长度
    double len;
    String deadTime = "";
    /**
     * Operation types of the region; the update methods replace this reference with the response's
     * op_type_list list rather than copying elements into it.
     */
    ArrayList<RegionOpType> typeList = new ArrayList<RegionOpType>();
    String updateType;
    //规划后的坐标点
    List<BLinkInfo> links = null;
    //临时门位置
    List<BMarkerInfo> doors = null;
    //poi点位置
    List<BMarkerInfo> poi = null;
    double unitPrice = 0;
    double lowPrice = 0;
    //进门红包金额
    double awardPrice = 0;
    //poi点数量
    int poi_num = 0;
    int type;
    int subType;
    /**
     * Stays -1 unless copyData from IWalkTaskInfo, copyData from a JSON string or setCanAccept
     * assigns it; neither update method touches it.
     */
    int canAccept = -1;
    /**
     * Stays -1 unless copyData from IWalkTaskInfo or setLevel assigns it.
     */
    int level = -1;
    /**
     * Only updateInfoForSDK assigns it, and it is not parceled, so an item rebuilt from a Parcel
     * has the empty string here.
     */
    String key = "";

    /**
     * Set only by the list-entry and walk-task factories; the JSON factory and both update methods
     * leave it null or unchanged.
     */
    List<TaskTag> tags;

    public BlockDetailItem() {
    }

    /**
     * Builds an item from a task list entry: lock and accept are forced to 1 whatever the entry
     * holds, and photo rules, cycle, center and length come from the nested walk task info, so
     * getWalkTaskInfo() returning null throws NullPointerException.
     */
    public static BlockDetailItem copyData(TaskListItem item) {
        BlockDetailItem info = new BlockDetailItem();
        info.zid = item.getZid();
        info.blockId = item.getTaskID();
        info.orderId = item.getOrderId();
        info.blockName = item.getTaskName();
        info.price = item.getPrice();
        // Only an exact 1 counts as exclusive; 0 or 2 both give false.
        info.exclusive = item.getExclusive() == 1;
        info.photoList = item.getWalkTaskInfo().photo_option.photo_list;
        info.cycle = item.getWalkTaskInfo().cycle;
        info.distance = item.getDistance();
        info.lock = 1;
        info.accept = 1;
        info.state = item.getServerState();

        info.pos = new LatLng(item.getWalkTaskInfo().lat, item.getWalkTaskInfo().lng);
        // No polygon is copied, so getEdge returns null until setEdge or an update method supplies
        // one.
        info.edge = null;

        info.len = item.getWalkTaskInfo().region_len;
        info.tags = item.getWalkTaskInfo().getTags();
        return info;
    }

    /**
     * Builds an item from a walk task; unlike the list-entry factory it carries type, subType,
     * awardPrice, canAccept and level, but no photo rules or length.
     */
    public static BlockDetailItem copyData(IWalkTaskInfo item) {
        BlockDetailItem info = new BlockDetailItem();
        info.blockId = item.getTaskId();
        info.orderId = item.getOrderId();
        info.blockName = item.getName();
        info.price = item.getPrice();
        info.exclusive = item.getExclusive();
        info.type = item.getType();
        info.subType = item.getSubType();
        info.cycle = item.getCycle();
        info.distance = item.getDistance();
        // lock and accept both mirror whether getAccept() is non-zero: 0 gives 0 and 0, any other
        // value, say 2, gives 1 and 1.
        info.lock = item.getAccept() == 0 ? 0 : 1;
        info.accept = item.getAccept() == 0 ? 0 : 1;
        info.state = item.getState();
        info.pos = item.getPos();
        info.edge = null;
        info.awardPrice = item.getAwardPrice();
        info.zid = item.getZid();
        info.canAccept = item.canAccept();
        info.level = item.getLevel();
        info.tags = item.getTags();
        return info;
    }

    /**
     * Parses the JSON text into an H5DetailItem and maps its fields; lock is cleared and accept is
     * set to 1 regardless of the JSON content.
     */
    public static BlockDetailItem copyData(String info) {
        H5DetailItem item = (H5DetailItem) JsonUtil.jsonToObject(info, H5DetailItem.class);
        BlockDetailItem data = new BlockDetailItem();
        data.blockId = item.getSource_id();
        data.blockName = item.getName();
        data.price = item.getPrice();
        data.lock = 0;
        data.accept = 1;
        data.pos = H5DetailItem.getLatLng(item.getTask_pos());
        // Distance is derived from the position just parsed, so pos must be assigned before this
        // line.
        data.distance = H5DetailItem.getDistance(data.pos);
        data.type = item.getSource_type();
        data.subType = item.getSub_type();
        // pid arrives as a string; a non-numeric or empty pid makes Long.parseLong throw
        // NumberFormatException.
        data.zid = Long.parseLong(item.getPid());
        data.canAccept = item.getCanAccept();
        return data;

    }

    /**
     * 请求地域列表拷贝数据
     *
     * @param regionInfo
     */
    public void updateInfoForSDK(getRegionDetail_rsp regionInfo) {
        // Same mapping as updateInfo except that zid is not assigned and key is taken from the
        // response's skey.
        this.blockId = regionInfo.getRegion_info().getRegion_id();
        this.orderId = regionInfo.getExt_info().getOrder_id();
        this.blockName = regionInfo.getRegion_info().getRegion_name();
        this.price = regionInfo.getRegion_info().getRegion_price();
        this.exclusive = regionInfo.getRegion_info().getExclusive() == 1 ? true : false;
        this.address = regionInfo.getRegion_info().getAddress();
        this.photoList = regionInfo.getRegion_info().getPhoto_option().getPhoto_list();
        this.cycle = regionInfo.getRegion_info().getCycle();
        this.distance = regionInfo.getRegion_info().getDistance();
        this.lock = regionInfo.getRegion_info().getLock();
        this.accept = regionInfo.getRegion_info().getAccept();
        this.state = regionInfo.getRegion_info().getState();
        this.area = regionInfo.getExt_info().getRegion_area();
        this.len = regionInfo.getRegion_info().getLen();
        // LatLng takes latitude first, so center_x is passed as latitude and center_y as
        // longitude.
        this.pos = new LatLng(regionInfo.region_info.center_x, regionInfo.region_info.center_y);
        this.unitPrice = regionInfo.getRegion_info().unit_price;
        this.lowPrice = regionInfo.getRegion_info().low_price;
        this.awardPrice = regionInfo.getRegion_info().award_price;
        this.updateType = regionInfo.getRegion_info().update_type;
        this.typeList = regionInfo.getRegion_info().op_type_list;
        // The single outline and the multi-part polygon list are both converted, so callers can
        // draw either form.
        this.edge = Converter.pointList2LatLngList(regionInfo.getExt_info().getEdge());
        this.edgeList = Converter.convertEdgeList(regionInfo.getExt_info().getMulti_edge());
        // 更新街区任务的数组信息
        this.links = Converter.linkConverter(regionInfo.getExt_info().links);
        this.poi = Converter.pointArr2Markers(regionInfo.getExt_info().poi);
        this.doors = Converter.pointArr2Markers(regionInfo.getExt_info().doors);
        this.deadTime = regionInfo.getExt_info().getDeadtime();
        this.poi_num = regionInfo.getRegion_info().getPoint_num();
        this.type = regionInfo.getMain_type();
        this.subType = regionInfo.getSub_type();
        // Keeps the first 16 characters of skey; a shorter skey makes substring throw
        // StringIndexOutOfBoundsException after every other field has already been overwritten.
        this.key = regionInfo.getSkey().substring(0, 16);


    }

    /**
     * 请求地域列表拷贝数据
     *
     * @param regionInfo
     */
    public void updateInfo(getRegionDetail_rsp regionInfo) {
        // Mirrors updateInfoForSDK but sets zid from the region's p_id and leaves key as it was;
        // canAccept, level and tags are not touched by either variant.
        this.zid = regionInfo.getRegion_info().getP_id();
        this.blockId = regionInfo.getRegion_info().getRegion_id();
        this.orderId = regionInfo.getExt_info().getOrder_id();
        this.blockName = regionInfo.getRegion_info().getRegion_name();
        this.price = regionInfo.getRegion_info().getRegion_price();
        this.exclusive = regionInfo.getRegion_info().getExclusive() == 1 ? true : false;
        this.address = regionInfo.getRegion_info().getAddress();
        this.photoList = regionInfo.getRegion_info().getPhoto_option().getPhoto_list();
        this.cycle = regionInfo.getRegion_info().getCycle();
        this.distance = regionInfo.getRegion_info().getDistance();
        this.lock = regionInfo.getRegion_info().getLock();
        this.accept = regionInfo.getRegion_info().getAccept();
        this.state = regionInfo.getRegion_info().getState();
        this.area = regionInfo.getExt_info().getRegion_area();
        this.len = regionInfo.getRegion_info().getLen();
        this.pos = new LatLng(regionInfo.region_info.center_x, regionInfo.region_info.center_y);
        this.unitPrice = regionInfo.getRegion_info().unit_price;
        this.lowPrice = regionInfo.getRegion_info().low_price;
        this.awardPrice = regionInfo.getRegion_info().award_price;
        this.updateType = regionInfo.getRegion_info().update_type;
        this.typeList = regionInfo.getRegion_info().op_type_list;
        this.edge = Converter.pointList2LatLngList(regionInfo.getExt_info().getEdge());
        this.edgeList = Converter.convertEdgeList(regionInfo.getExt_info().getMulti_edge());
        // 更新街区任务的数组信息
        this.links = Converter.linkConverter(regionInfo.getExt_info().links);
        this.poi = Converter.pointArr2Markers(regionInfo.getExt_info().poi);
        this.doors = Converter.pointArr2Markers(regionInfo.getExt_info().doors);
        this.deadTime = regionInfo.getExt_info().getDeadtime();
        this.poi_num = regionInfo.getRegion_info().getPoint_num();
        this.type = regionInfo.getMain_type();
        this.subType = regionInfo.getSub_type();
    }


    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding a field means adding its
     * read and write at the same position in both, or every later value shifts. Fields that are
     * never written keep their initializer values here.
     */
    protected BlockDetailItem(Parcel in) {
        blockId = in.readString();
        orderId = in.readLong();
        blockName = in.readString();
        price = in.readDouble();
        // exclusive travels as one byte, and any non-zero byte reads back as true.
        exclusive = in.readByte() != 0;
        address = in.readString();
        photoList = in.readArrayList(getClass().getClassLoader());
        cycle = in.readString();
        distance = in.readDouble();
        lock = in.readInt();
        accept = in.readInt();
        state = in.readInt();
        pos = in.readParcelable(getClass().getClassLoader());
        edge = new ArrayList<LatLng>();
        edge = in.readArrayList(getClass().getClassLoader());
        edgeList = new ArrayList<List<LatLng>>();
        edgeList = in.readArrayList(getClass().getClassLoader());
        area = in.readDouble();
        len = in.readDouble();
        deadTime = in.readString();
        unitPrice = in.readDouble();
        lowPrice = in.readDouble();
        typeList = in.readArrayList(getClass().getClassLoader());
        poi_num = in.readInt();
        zid = in.readLong();
        type = in.readInt();
        subType = in.readInt();
        canAccept = in.readInt();
        level = in.readInt();
        tags = in.readArrayList(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout the constructor reads back.
        dest.writeString(blockId);
        dest.writeLong(orderId);
        dest.writeString(blockName);
        dest.writeDouble(price);
        dest.writeByte((byte) (exclusive ? 1 : 0));
        dest.writeString(address);
        dest.writeList(photoList);
        dest.writeString(cycle);
        dest.writeDouble(distance);
        dest.writeInt(lock);
        dest.writeInt(accept);
        dest.writeInt(state);
        // pos is written as a nested Parcelable with no flags and read back through
        // readParcelable.
        dest.writeParcelable(pos, 0);
        dest.writeList(edge);
        dest.writeList(edgeList);
        dest.writeDouble(area);
        dest.writeDouble(len);
        dest.writeString(deadTime);
        dest.writeDouble(unitPrice);
        dest.writeDouble(lowPrice);
        dest.writeList(typeList);
        dest.writeInt(poi_num);
        dest.writeLong(zid);
        dest.writeInt(type);
        dest.writeInt(subType);
        dest.writeInt(canAccept);
        dest.writeInt(level);
        dest.writeList(tags);
    }

    /**
     * Creator required by the Parcelable contract so that a Parcel can rebuild items and arrays of
     * items.
     */
    public static final Creator<BlockDetailItem> CREATOR = new Creator<BlockDetailItem>() {
        @Override
        public BlockDetailItem createFromParcel(Parcel in) {
            return new BlockDetailItem(in);
        }

        @Override
        public BlockDetailItem[] newArray(int size) {
            return new BlockDetailItem[size];
        }
    };

    public String getBlockId() {
        return blockId;
    }

    public String getBlockName() {
        return blockName;
    }

    public double getPrice() {
        return price;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public String getCycle() {
        return cycle;
    }

    public double getDistance() {
        return distance;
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

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this item.
     */
    public List<LatLng> getEdge() {
        return edge;
    }

    public long getOrderId() {
        return orderId;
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

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public double getLen() {
        return len;
    }

    public void setEdge(List<LatLng> edge) {
        this.edge = edge;
    }

    public String getDeadTime() {
        return deadTime;
    }

    public ArrayList<RegionOpType> getTypeList() {
        return typeList;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setLen(double len) {
        this.len = len;
    }

    public void setPoi_num(int poi_num) {
        this.poi_num = poi_num;
    }

    public String getUpdateType() {
        return updateType;
    }

    public List<BLinkInfo> getLinks() {
        return links;
    }

    public List<BMarkerInfo> getPoi() {
        return poi;
    }

    public void setPoi(List<BMarkerInfo> poi) {
        this.poi = poi;
    }

    public int getPoi_num() {
        return poi_num;
    }

    /**
     * Empty unless updateInfoForSDK has run on this instance.
     */
    public String getKey() {
        return key;
    }

    public List<List<LatLng>> getEdgeList() {
        return edgeList;
    }

    public void setEdgeList(List<List<LatLng>> edgeList) {
        this.edgeList = edgeList;
    }

    public List<BMarkerInfo> getDoors() {
        return doors;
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

    public int getCanAccept() {
        return canAccept;
    }

    public void setCanAccept(int canAccept) {
        this.canAccept = canAccept;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<TaskTag> getTags() {
        return tags;
    }
}
