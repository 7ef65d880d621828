/*
 * Holds one collection package record as a Serializable object with public fields plus getters and
 * setters; its fields line up with the column constants inherited from PackageItemColumn. Counters
 * and status fields are boxed types initialised to 0 or 0.0, so a default-constructed object
 * starts with zeros. The full constructor overwrites them with whatever it is given, null
 * included.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

import java.io.Serializable;

/**
 *  采集包表实体类
 *
 */
public class PackageItem implements PackageItemColumn, Serializable {
    /**
     * Fixed so instances serialized earlier stay readable after compatible class changes.
     */
    private static final long serialVersionUID = 2021313228566957343L;
    //任务状态，1：已上传 0：未上传
    public final static int UPLOADED = 1;
    public final static int NO_UPLOAD = 0;
    // 采集包id
    public String packageID;
    // 订单id
    public String orderID;
    // 采集包组名
    public String groupID;
    // 采集包重量
    public String size;
    // 采集包接单数
    public Integer progress = 0;
    // 采集包订单总数
    public Integer sum = 0;
    // 当前未上传文件总重量
    public Double weight = 0.0;
    // 任务状态
    public Double uploaded = 0.0;
    //	是否超过拍照点时限
    public Integer photoTimeOver = 0;
    //所有文件状态，如果合计为2则为上传完成
    public Integer	allFile = 0;
    //视频文件状态
    public Integer	fileUpNum = 0;
    //图片文件状态
    public Integer fileUploaded = 0;
    //服务状态
    public Integer serverSync = 0;

    //录制能耗扩展字段
    public Double recordLen;
    /**
     * recordLen and recordVersion have no initialiser and stay null until set, unlike the counters
     * above.
     */
    public String recordVersion;

    /**
     * Assigns every argument directly, so passing null for a counter such as progress replaces its
     * 0 default with null; code that unboxes the getter result would then throw a
     * NullPointerException.
     */
    public PackageItem(String packageID, String orderID, String groupID, String size,
                       Integer progress, Integer sum, Double weight, Double uploaded, Integer photoTimeOver,
                       Integer allFile, Integer fileUpNum, Integer fileUploaded, Integer serverSync, Double recordLen, String recordVersion) {
        super();
        this.packageID = packageID;
        this.orderID = orderID;
        this.groupID = groupID;
        this.size = size;
        this.progress = progress;
        this.sum = sum;
        this.weight = weight;
        this.uploaded = uploaded;
        this.photoTimeOver = photoTimeOver;
        this.allFile = allFile;
        this.fileUpNum = fileUpNum;
        this.fileUploaded = fileUploaded;
        this.serverSync =serverSync;
        this.recordLen = recordLen;
        this.recordVersion = recordVersion;
    }

    /**
     * Keeps the field initialisers: counters at 0, weight and uploaded at 0.0, and the string
     * fields, recordLen and recordVersion at null.
     */
    public PackageItem() {
        super();
    }


    /**
     * String fields are wrapped in single quotes and numeric fields printed bare; a null field
     * shows as the word null, for example packageID='null' when packageID is null.
     */
    @Override
    public String toString() {
        return "PackageItem{" +
                "packageID='" + packageID + '\'' +
                ", orderID='" + orderID + '\'' +
                ", groupID='" + groupID + '\'' +
                ", size='" + size + '\'' +
                ", progress=" + progress +
                ", sum=" + sum +
                ", weight=" + weight +
                ", uploaded=" + uploaded +
                ", photoTimeOver=" + photoTimeOver +
                ", allFile=" + allFile +
                ", fileUpNum=" + fileUpNum +
                ", fileUploaded=" + fileUploaded +
                ", serverSync=" + serverSync +
                ", recordLen=" + recordLen +
                ", recordVersion='" + recordVersion + '\'' +
                '}';
    }

    public String getPackageID() {
        return packageID;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Returns the boxed value as stored; it is null only if null was set or passed to the
     * constructor.
     */
    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Integer getSum() {
        return sum;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getUploaded() {
        return uploaded;
    }

    public void setUploaded(Double uploaded) {
        this.uploaded = uploaded;
    }

    public Integer getPhotoTimeOver() {
        return photoTimeOver;
    }

    public void setPhotoTimeOver(Integer photoTimeOver) {
        this.photoTimeOver = photoTimeOver;
    }

    /**
     * allFile is returned unchanged; no method here sums or checks the file states.
     */
    public Integer getAllFile() {
        return allFile;
    }

    public void setAllFile(Integer allFile) {
        this.allFile = allFile;
    }

    public Integer getFileUpNum() {
        return fileUpNum;
    }

    public void setFileUpNum(Integer fileUpNum) {
        this.fileUpNum = fileUpNum;
    }

    public Integer getFileUploaded() {
        return fileUploaded;
    }

    public void setFileUploaded(Integer fileUploaded) {
        this.fileUploaded = fileUploaded;
    }

    public Integer getServerSync() {
        return serverSync;
    }

    public void setServerSync(Integer serverSync) {
        this.serverSync = serverSync;
    }

    public Double getRecordLen() {
        return recordLen;
    }

    public void setRecordLen(Double recordLen) {
        this.recordLen = recordLen;
    }

    public String getRecordVersion() {
        return recordVersion;
    }

    public void setRecordVersion(String recordVersion) {
        this.recordVersion = recordVersion;
    }
}
