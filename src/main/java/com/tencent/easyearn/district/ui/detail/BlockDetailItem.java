/*
 * Holds everything the block detail screen shows about one task and carries it between components
 * as a Parcelable. Two copyData factories build it either from a map brief or from a task list
 * entry. The Parcel constructor and writeToParcel move every field in one fixed order. updateInfo
 * overlays the fields returned by a region-detail response. The item is mutable and shared:
 * callers change it through setters and direct package-level field writes.
 */
package com.tencent.easyearn.district.ui.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.easyearn.district.ui.map.BlockMapBriefInfo;
import com.tencent.easyearn.district.ui.mytask.MyBlockListItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.getRegionDetail_rsp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlockDetailItem implements Parcelable, Serializable {

    String blockID = "";
    /**
     * An order id of -1 makes BlockDetailActivity skip the detail request; the default 0 does not.
     */
    long orderID = 0;
    String blockName = "";
    double price = 0;
    boolean exclusive = false;
    int attributeType = 0;
    int sizeType = 0;
    String address = "";
    ArrayList<Integer> photoList = new ArrayList<>();
    String cycle = "";
    double distance = 0;
    /**
     * When lock and accept both equal 1, the detail screen fetches server detail on create and on
     * each resume.
     */
    int lock = 0;
    int accept = 0;
    int state = 0;
    LatLng pos = null;
    /**
     * Null after either copyData; BlockDetailActivity then fills it from the drawn polygon.
     */
    List<LatLng> edge = new ArrayList<>();
    double area = 0;
    double len = 0;
    int buildingType = 1;
    String deadTime = "";
    double unitPrice = 0;
    double lowPrice = 0;
    int buildingNum = 0;

    /**
     * Parcel and Intent extras use this to rebuild items through the Parcel constructor.
     */
    public static final Parcelable.Creator<BlockDetailItem> CREATOR
            = new Parcelable.Creator<BlockDetailItem>() {
        public BlockDetailItem createFromParcel(Parcel in) {
            return new BlockDetailItem(in);
        }

        public BlockDetailItem[] newArray(int size) {
            return new BlockDetailItem[size];
        }
    };


    /**
     * Copies the map brief field by field, except that deadTime stays empty and edge is set to
     * null. The photo list reference is shared, not copied.
     */
    public static BlockDetailItem copyData(BlockMapBriefInfo info) {
        BlockDetailItem detailItem = new BlockDetailItem();
        detailItem.blockID = info.getBlockId();
        detailItem.orderID = info.getOrderId();
        detailItem.blockName = info.getBlockName();
        detailItem.price = info.getPrice();
        detailItem.exclusive = info.isExclusive();
        detailItem.attributeType = info.getAttrType();
        detailItem.sizeType = info.getSizeType();
        detailItem.address = info.getAddress();
        detailItem.photoList = info.getPhotoList();
        detailItem.cycle = info.getCycle();
        detailItem.distance = info.getDistance();
        detailItem.lock = info.getLock();
        detailItem.accept = info.getAccept();
        detailItem.state = info.getState();
        detailItem.pos = info.getPosition();
        detailItem.edge = null;
        detailItem.len = info.getLen();
        detailItem.area = info.getArea();
        detailItem.buildingType = info.getBuildingFlag();
        detailItem.unitPrice = info.getUnitPrice();
        detailItem.lowPrice = info.getLowPrice();
        detailItem.buildingNum = info.getBuildingNum();

        return detailItem;
    }

    /**
     * Builds from a MyBlockListItem with lock and accept forced to 1, so the detail screen always
     * loads server detail. Address is empty, pos and edge are null, and area and len stay 0 until
     * later loads fill them.
     */
    public static BlockDetailItem copyData(MyBlockListItem info) {
        BlockDetailItem detailItem = new BlockDetailItem();
        detailItem.blockID = info.getBlock_id();
        detailItem.orderID = info.getOrderid();
        detailItem.blockName = info.getBlock_name();
        detailItem.price = info.getBlock_price();
        // The source flag is an int, and only the value 1 counts as exclusive.
        detailItem.exclusive = info.getExclusive() == 1;
        detailItem.attributeType = info.getAttribute_type();
        detailItem.sizeType = info.getSize_type();
        detailItem.address = "";
        detailItem.photoList = info.getPhoto_option().photo_list;
        detailItem.cycle = info.getCycle();
        detailItem.distance = info.getDistance();
        detailItem.lock = 1;
        detailItem.accept = 1;
        detailItem.state = info.getState();
        detailItem.pos = null;
        detailItem.edge = null;
        detailItem.buildingType = info.getBuildingType();
        detailItem.deadTime = info.getBlock_deadtime();
        detailItem.unitPrice = info.getUnitPrice();
        detailItem.lowPrice = info.getLowPrice();
        detailItem.buildingNum = info.getBuildingNum();
        return detailItem;
    }

    public BlockDetailItem() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one without the other misaligns every later read.
     */
    protected BlockDetailItem(Parcel in) {
        blockID = in.readString();
        orderID = in.readLong();
        blockName = in.readString();
        price = in.readDouble();
        // exclusive travels as a byte: 1 for true, 0 for false.
        exclusive = in.readByte() != 0;
        attributeType = in.readInt();
        sizeType = in.readInt();
        address = in.readString();
        // List elements are resolved with this class's loader.
        photoList = in.readArrayList(getClass().getClassLoader());
        cycle = in.readString();
        distance = in.readDouble();
        lock = in.readInt();
        accept = in.readInt();
        state = in.readInt();
        // pos may be null, and writeParcelable and readParcelable carry that through.
        pos = in.readParcelable(getClass().getClassLoader());
        edge = new ArrayList<>();
        // An edge written as null, as after copyData, reads back as null, so readers must still
        // handle a null edge.
        edge = in.readArrayList(getClass().getClassLoader());
        area = in.readDouble();
        len = in.readDouble();
        buildingType = in.readInt();
        deadTime = in.readString();
        unitPrice = in.readDouble();
        lowPrice = in.readDouble();
        buildingNum = in.readInt();
    }


    public String getBlockID() {
        return blockID;
    }

    public long getOrderID() {
        return orderID;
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

    public int getAttributeType() {
        return attributeType;
    }

    public int getSizeType() {
        return sizeType;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the internal list itself, so changes made through it affect this item.
     */
    public ArrayList<Integer> getPhotoList() {
        return photoList;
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

    public List<LatLng> getEdge() {
        return edge;
    }

    public double getArea() {
        return area;
    }

    public double getLen() {
        return len;
    }

    public int getBuildingType() {
        return buildingType;
    }

    public String getDeadTime() {
        return deadTime;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public int getBuildingNum() {
        return buildingNum;
    }

    public void setBlockID(String blockID) {
        this.blockID = blockID;
    }

    public void setOrderID(long orderID) {
        this.orderID = orderID;
    }

    public void setEdge(List<LatLng> edge) {
        this.edge = edge;
    }


    public void setArea(double area) {
        this.area = area;
    }

    public void setLen(double len) {
        this.len = len;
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

    public void setDeadTime(String deadTime) {
        this.deadTime = deadTime;
    }


    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }


    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }


    public void setBuildingNum(int buildingNum) {
        this.buildingNum = buildingNum;
    }

    public void setBuildingType(int buildingType) {
        this.buildingType = buildingType;

    }
    /**
     * Overwrites order id, area, length, lock, accept, state, building type, deadline, both prices
     * and building count from the response. Name, price, position, edge and the other fields keep
     * their values. Both ext_info and region_info are dereferenced, so both must be present.
     */
    public void updateInfo(getRegionDetail_rsp getRegionDetailRsp){
        orderID = getRegionDetailRsp.getExt_info().getOrder_id();
        area = getRegionDetailRsp.getExt_info().getRegion_area();
        len = getRegionDetailRsp.getRegion_info().getLen();
        accept = getRegionDetailRsp.getRegion_info().getAccept();
        lock = getRegionDetailRsp.getRegion_info().getLock();
        state = getRegionDetailRsp.getRegion_info().getState();
        buildingType = getRegionDetailRsp.getRegion_info().getBuilding_flag();
        deadTime = getRegionDetailRsp.getExt_info().getDeadtime();
        unitPrice = getRegionDetailRsp.getRegion_info().unit_price;
        lowPrice = getRegionDetailRsp.getRegion_info().low_price;
        buildingNum = getRegionDetailRsp.getRegion_info().building_num;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(blockID);
        dest.writeLong(orderID);
        dest.writeString(blockName);
        dest.writeDouble(price);
        dest.writeByte((byte) (exclusive ? 1 : 0));
        dest.writeInt(attributeType);
        dest.writeInt(sizeType);
        dest.writeString(address);
        dest.writeList(photoList);
        dest.writeString(cycle);
        dest.writeDouble(distance);
        dest.writeInt(lock);
        dest.writeInt(accept);
        dest.writeInt(state);
        dest.writeParcelable(pos, 0);
        dest.writeList(edge);
        dest.writeDouble(area);
        dest.writeDouble(len);
        dest.writeInt(buildingType);
        dest.writeString(deadTime);
        dest.writeDouble(unitPrice);
        dest.writeDouble(lowPrice);
        dest.writeInt(buildingNum);
    }
}
