/*
 * Holds one package record in memory: its identifiers, size, weight, upload counters and progress,
 * timeout flag, sync state and recording details. PackageItemDao reads the getters to bind each
 * field to a column of package_info_table, and it rebuilds objects through the fifteen-argument
 * constructor, so that constructor's parameter order must stay in step with the DAO's column
 * order. The fields are also public, so callers may bypass the getters and setters; neither path
 * checks ranges or nulls. Being Serializable, instances can be passed or stored as Java serialized
 * objects.
 */
package com.tencent.easyearn.confirm.persistence.entity;

import java.io.Serializable;

public class PackageItem implements PackageItemColumn, Serializable {

    /**
     * 未上传
     */
    public static final int NO_UPLOAD = 0;

    /**
     * 已上传
     */
    public static final int UPLOADED = 1;

    /**
     * Fixed so serialized instances stay readable after edits to the class; changing it makes
     * previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 2021313228566957343L;

    /**
     * 包裹id
     */
    public String packageID;

    /**
     * 订单id
     */
    public String orderID;

    /**
     * 组id
     */
    public String groupID;

    /**
     * 尺寸
     */
    public String size;

    /**
     * 包裹整体上传进度
     */
    public Integer progress = 0;

    /**
     * 一共有多少个文件
     */
    public Integer sum = 0;

    /**
     * 重量
     */
    public Double weight = 0.0d;

    /**
     * 上传了多少个文件
     */
    public Double uploaded = 0d;

    /**
     * 包裹提示是否已经超时
     * */
    public Integer photoTimeOver = 0;

    /**
     * 用于计算分片上传中掉电后：包裹所有文件大小
     * */
    public Integer allFile = 0;

    /**
     * 用于计算分片上传中掉电后：实际上传文件数目
     * */
    public Integer fileUpNum = 0;

    /**
     * 用于计算分片上传中掉电后：包裹实际上传大小
     * */
    public Integer fileUploaded = 0;

    /**
     * 同步状态， 0:未上传 1:已上传
     * */
    public Integer serverSync = 0;

    /**
     * 录音时长
     */
    public Double recordLen;

    /**
     * 录音文件版本号
     */
    public String recordVersion;

    /**
     * Leaves every field at its initializer: the seven Integer counters and flags start at 0,
     * weight and uploaded at 0.0, and the five strings and recordLen at null.
     */
    public PackageItem() {
    }

    /**
     * Assigns each argument directly, nulls included, so the field initializers do not apply here:
     * passing null for progress gives a null progress, not 0. PackageItemDao.readEntity calls this
     * with one argument per column in table order and passes null for every NULL column, so
     * reordering or adding parameters must be matched there.
     */
    public PackageItem(String packageID, String orderID, String groupID, String size, Integer progress, Integer sum, Double weight, Double uploaded, Integer photoTimeOver, Integer allFile, Integer fileUpNum, Integer fileUploaded, Integer serverSync,Double recordLen, String recordVersion) {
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
        this.serverSync = serverSync;
        this.recordLen = recordLen;
        this.recordVersion = recordVersion;
    }

    /**
     * The getters return the stored boxed values unchanged, possibly null;
     * PackageItemDao.bindValues reads them and leaves a column unbound, and so NULL, whenever one
     * returns null.
     */
    public Integer getAllFile() {
        return allFile;
    }

    public Integer getFileUpNum() {
        return fileUpNum;
    }

    public Integer getFileUploaded() {
        return fileUploaded;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getPackageID() {
        return packageID;
    }

    public Integer getPhotoTimeOver() {
        return photoTimeOver;
    }

    public Integer getProgress() {
        return progress;
    }

    public Double getRecordLen() {
        return recordLen;
    }

    public String getRecordVersion() {
        return recordVersion;
    }

    public Integer getServerSync() {
        return serverSync;
    }

    public String getSize() {
        return size;
    }

    public Integer getSum() {
        return sum;
    }

    public Double getUploaded() {
        return uploaded;
    }

    public Double getWeight() {
        return weight;
    }

    /**
     * Setters store the value as given, with no null or range check; a null set here reaches the
     * table as NULL when PackageItemDao next binds this object.
     */
    public void setAllFile(Integer allFile) {
        this.allFile = allFile;
    }

    public void setFileUpNum(Integer fileUpNum) {
        this.fileUpNum = fileUpNum;
    }

    public void setFileUploaded(Integer fileUploaded) {
        this.fileUploaded = fileUploaded;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public void setPhotoTimeOver(Integer photoTimeOver) {
        this.photoTimeOver = photoTimeOver;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setRecordLen(Double recordLen) {
        this.recordLen = recordLen;
    }

    public void setRecordVersion(String recordVersion) {
        this.recordVersion = recordVersion;
    }

    public void setServerSync(Integer serverSync) {
        this.serverSync = serverSync;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    public void setUploaded(Double uploaded) {
        this.uploaded = uploaded;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null packageID
        // prints as packageID='null' while a null recordLen prints as recordLen=null.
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
}
