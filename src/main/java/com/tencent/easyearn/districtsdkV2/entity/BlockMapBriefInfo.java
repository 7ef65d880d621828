/*
 * Holds a light summary of one region, built from a MapRegionInfo by copyData, which returns null
 * rather than a partly filled object whenever any read fails. The remaining methods are plain
 * getters and setters, plus isRoadTask, which classifies the region from the first entry of its
 * photo type list and whose result also appears in toString.
 */
package com.tencent.easyearn.districtsdkV2.entity;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.MapRegionInfo;

import java.util.ArrayList;

/**
 * 描述：地域在地图端的详细信息
 */
public class BlockMapBriefInfo {

    private static final String TAG = "BlockMapBriefInfo";

    private String blockID = "";//地域ID

    private long orderID = -1;//地域订单ID

    private String blockName = "";// 地域名称

    private double price = 0;// 地域价格

    private boolean exclusive = false;// 地域任务类型

    private int attributeType = 0;

    private int sizeType = 0;// 0：大地域 1：小地域

    private String address = "";// 地址描述

    private ArrayList<Integer> photoList = new ArrayList<Integer>();//街区任务可接收的图片类型

    private String cycle = "";// 任务周期描述

    private double distance = 0;// 离福任地域距离

    private int lock = 0;// 任务是否被锁定 [0:没有锁定,1:锁定]

    private int accept = 0;// 任务是否被领取 [0:没有领取,1:已经领取]

    private int state = 0;// 地域任务状态

    //取地域中心点
    private LatLng pos = null;//用于存放地域中心点

    private double region_area = 0;// 地域面积

    private double region_len = 0;// 地域周长

    /**
     * Starts at 1 but copyData overwrites it with the region's building flag.
     */
    private int buildingType = 1;

    /**
     * Filled only by copyData or the setters below; toString leaves these fields and buildingType
     * out.
     */
    double unitPrice = 0;
    double lowPrice = 0;
    int buildingNum = 0;

    double awardPrice = 0;

    int poiNum = 0;

    /**
     * 生成MapRegionInfo的简单数据
     *
     * @param regionInfo
     * @return
     */
    public static BlockMapBriefInfo copyData(MapRegionInfo regionInfo) {

        // Any exception inside the try, for example a null regionInfo or a null photo_option,
        // throws this object away and makes the method return null, so callers must check the
        // result for null.
        BlockMapBriefInfo data = new BlockMapBriefInfo();
        try {
            data.blockID = regionInfo.region_id;
            data.orderID = regionInfo.orderid;
            data.blockName = regionInfo.region_name;
            data.price = regionInfo.region_price;
            data.lock = regionInfo.lock;
            data.accept = regionInfo.accept;
            // Only an exact 1 counts as exclusive; any other value gives false.
            data.exclusive = regionInfo.exclusive == 1 ? true : false;
            data.attributeType = regionInfo.attr_type;
            data.sizeType = regionInfo.size_type;
            data.address = regionInfo.address;
            data.cycle = regionInfo.cycle;
            data.distance = regionInfo.distance;
            data.state = regionInfo.state;
            // Keeps the list returned by the response rather than copying it, so the two share the
            // same list.
            data.photoList = regionInfo.photo_option.getPhoto_list();

            // LatLng takes latitude first, so center_y is used as latitude and center_x as
            // longitude.
            data.pos = new LatLng(regionInfo.getCenter_y(),regionInfo.getCenter_x());
            data.region_area = regionInfo.region_area;
            // The response's len field becomes region_len.
            data.region_len = regionInfo.len;

            data.buildingType = regionInfo.getBuilding_flag();
            data.unitPrice = regionInfo.getUnit_price();
            data.lowPrice = regionInfo.getLow_price();
            data.buildingNum = regionInfo.getBuilding_num();

            data.awardPrice = regionInfo.getAward_price();

            data.poiNum = regionInfo.getPoint_num();
        } catch (Exception e) {
            return null;
        }

        return data;
    }

    public String getBlockID() {
        return blockID;
    }

    public void setBlockID(String blockID) {
        this.blockID = blockID;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public int getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(int attributeType) {
        this.attributeType = attributeType;
    }

    public int getSizeType() {
        return sizeType;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ArrayList<Integer> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<Integer> photoList) {
        this.photoList = photoList;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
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

    public LatLng getPos() {
        return pos;
    }

    public void setPos(LatLng pos) {
        this.pos = pos;
    }

    public long getOrderID() {
        return orderID;
    }

    public void setOrderID(long orderID) {
        this.orderID = orderID;
    }

    public void setRegion_area(double region_area) {
        this.region_area = region_area;
    }

    public double getRegion_area() {
        return region_area;
    }

    public double getRegion_len() {
        return region_len;
    }

    @Override
    public String toString() {
        // Includes the derived isRoadTask value, which reads photoList each time toString is
        // called.
        return "BlockMapBriefInfo{" +
                "blockID='" + blockID + '\'' +
                ", orderID=" + orderID +
                ", blockName='" + blockName + '\'' +
                ", isRoadTask=" + isRoadTask() +
                ", price=" + price +
                ", exclusive=" + exclusive +
                ", attributeType=" + attributeType +
                ", sizeType=" + sizeType +
                ", address='" + address + '\'' +
                ", photoList=" + photoList +
                ", cycle='" + cycle + '\'' +
                ", distance=" + distance +
                ", lock=" + lock +
                ", accept=" + accept +
                ", state=" + state +
                ", pos=" + pos +
                ", region_area=" + region_area +
                ", region_len=" + region_len +
                '}';
    }

    public void setRegion_len(double region_len) {
        this.region_len = region_len;
    }

    /**
     * 判断是否为道路任务(首个图片类型为1或3)
     *
     * @return true：道路任务 false：非道路任务
     */
    public boolean isRoadTask() {
        // Example: a list of [3, 2] gives true, [2, 1] gives false, and a null or empty list gives
        // false.
        ArrayList<Integer> photoType = getPhotoList();
        if (null == photoType || photoType.size() == 0) {
            return false;
        }
        // get(0) is unboxed to an int, so a null first element throws NullPointerException.
        int subType = photoType.get(0);
        return subType == 1 || subType == 3;
    }

    public int getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(int buildingType) {
        this.buildingType = buildingType;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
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

    public double getAwardPrice() {
        return awardPrice;
    }

    public void setAwardPrice(double awardPrice) {
        this.awardPrice = awardPrice;
    }

    public int getPoiNum() {
        return poiNum;
    }

    public void setPoiNum(int poiNum) {
        this.poiNum = poiNum;
    }
}
