/*
 * Summary of one map block, copied from a MapRegionInfo record by fromRegionInfo. The field
 * defaults (empty strings, orderId -1, buildingFlag 1) remain only in instances built directly.
 * After creation, only lock, orderId and accept can change. AllBlockInfo uses the id, position,
 * prices, accept value and isRoadTask to build cluster items.
 */
package com.tencent.easyearn.district.ui.map;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.MapRegionInfo;

import java.util.ArrayList;

public class BlockMapBriefInfo {
    private String blockId = "";
    /**
     * Stays -1 until it is copied from a record or set through setOrderId.
     */
    private long orderId = -1;
    private String blockName = "";
    private double price = 0;
    private boolean exclusive = false;
    private int attrType = 0;
    private int sizeType = 0;   //占地尺寸
    private String address = "";
    private ArrayList<Integer> photoList = new ArrayList<>(); // 要求照片
    private String cycle = "";
    private double distance = 0;
    private int lock = 0;
    /**
     * AllBlockInfo treats a value of 1 as accepted.
     */
    private int accept = 0;
    private int state = 0;
    private LatLng position = null;
    private double area = 0;
    private double len = 0;
    private int buildingFlag = 1;
    /**
     * 平均单价
     */
    double unitPrice = 0;
    /**
     * 最低单价
     */
    double lowPrice = 0;
    /**
     * 数量
     */
    int buildingNum = 0;

    /**
     * Any exception while copying, such as a null record or a null photo option, makes the whole
     * conversion return null, so callers must handle null.
     */
    public static BlockMapBriefInfo fromRegionInfo(MapRegionInfo mapInfo) {
        BlockMapBriefInfo block;
        try {
            block = new BlockMapBriefInfo();
            block.blockId = mapInfo.region_id;
            block.orderId = mapInfo.orderid;
            block.blockName = mapInfo.region_name;
            block.price = mapInfo.region_price;
            block.lock = mapInfo.lock;
            block.accept = mapInfo.accept;
            // The record's exclusive value counts as true only when it is 1; any other number
            // gives false.
            block.exclusive = mapInfo.exclusive == 1;
            block.attrType = mapInfo.attr_type;
            block.sizeType = mapInfo.size_type;
            block.address = mapInfo.address;
            block.cycle = mapInfo.cycle;
            block.distance = mapInfo.distance;
            block.state = mapInfo.state;
            // Whatever list the record returns replaces the default empty list.
            block.photoList = mapInfo.photo_option.getPhoto_list();
            // The center y value is used as latitude and the center x value as longitude.
            block.position = new LatLng(mapInfo.getCenter_y(), mapInfo.getCenter_x());
            block.area = mapInfo.region_area;
            block.len = mapInfo.len;
            block.buildingFlag = mapInfo.getBuilding_flag();
            block.unitPrice = mapInfo.getUnit_price();
            block.lowPrice = mapInfo.getLow_price();
            block.buildingNum = mapInfo.getBuilding_num();
        } catch(Exception e) {
            return null;
        }
        return block;
    }

    public String getBlockId() {

        return blockId;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setOrderId(long orderid) {
        this.orderId = orderid;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public double getPrice() {
        return price;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public int getAttrType() {
        return attrType;
    }

    public int getSizeType() {
        return sizeType;
    }

    public String getAddress() {
        return address;
    }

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

    public LatLng getPosition() {
        return position;
    }

    public long getOrderId() {
        return orderId;
    }

    public double getArea() {
        return area;
    }

    public double getLen() {
        return len;
    }

    /**
     * True only when the first entry of the photo list is 1, and a null or empty list gives false.
     * For example, [1, 3] is a road task and [3, 1] is not.
     */
    public boolean isRoadTask() {
        ArrayList<Integer> photoList = getPhotoList();
        boolean isRoadTask;
        if(photoList == null || photoList.size() == 0) {
            isRoadTask = false;
        } else {
            switch (photoList.get(0)) {
                case 1:
                    isRoadTask = true;
                    break;
                default:
                    isRoadTask = false;
                    break;
            }
        }
        return isRoadTask;
    }

    public int getBuildingFlag() {
        return buildingFlag;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    @Override
    public String toString() {
        // Leaves out unit price, low price, building count and building flag, and calls isRoadTask
        // to get that value.
        return "BlockMapBriefInfo{" +
                "blockID='" + blockId + '\'' +
                ", orderID=" + orderId +
                ", blockName='" + blockName + '\'' +
                ", isRoadTask="+ isRoadTask()+
                ", price=" + price +
                ", exclusive=" + exclusive +
                ", attributeType=" + attrType +
                ", sizeType=" + sizeType +
                ", address='" + address + '\'' +
                ", photoList=" + photoList +
                ", cycle='" + cycle + '\'' +
                ", distance=" + distance +
                ", lock=" + lock +
                ", accept=" + accept +
                ", state=" + state +
                ", pos=" + position +
                ", region_area=" + area +
                ", region_len=" + len +
                '}';
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public int getBuildingNum() {
        return buildingNum;
    }
}
