/*
 * Holds the per-set upload and check state as one serializable object. Every field is a nullable
 * wrapper, so a missing value stays distinct from zero. Fields can be set through the full
 * constructor, through setters after the empty constructor, or directly, because they are also
 * public. It is registered with greenDAO under UploadItemDao in DaoSession.
 */
package com.tencent.easyearn.datachecker.persistence.entity;

import java.io.Serializable;

public class UploadItem implements Serializable {

    /**
     * Fixes the serialized form; changing it makes previously serialized copies fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5475491552628336406L;

    /**
     * Public as well as behind getters, so a direct assignment skips any setter logic that is
     * added later.
     */
    public Long ID;
    public String setID;
    public String subSetID;
    public Integer fileUploaded;
    public Integer serverSync;
    public Integer recordChecked;
    public Integer localChecked;
    public Integer cloudChecked;
    public Integer allFile;
    public Integer fileUpNum;
    public Double recordLen;
    public String recordVersion;

    /**
     * Arguments are assigned positionally, so a caller passing fileUploaded and serverSync in the
     * wrong order compiles silently, because both are Integer.
     */
    public UploadItem(Long ID, String setID, String subSetID, Integer fileUploaded,
                      Integer serverSync, Integer recordChecked, Integer localChecked, Integer cloudChecked,
                      Integer allFile, Integer fileUpNum, Double recordLen, String recordVersion) {
        this.ID = ID;
        this.setID = setID;
        this.subSetID = subSetID;
        this.fileUploaded = fileUploaded;
        this.serverSync = serverSync;
        this.recordChecked = recordChecked;
        this.localChecked = localChecked;
        this.cloudChecked = cloudChecked;
        this.allFile = allFile;
        this.fileUpNum = fileUpNum;
        this.recordLen = recordLen;
        this.recordVersion = recordVersion;
    }

    /**
     * Leaves every field null, including the key, until setters or direct assignments fill it.
     */
    public UploadItem() {
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getSetID() {
        return setID;
    }

    public void setSetID(String setID) {
        this.setID = setID;
    }

    public String getSubSetID() {
        return subSetID;
    }

    public void setSubSetID(String subSetID) {
        this.subSetID = subSetID;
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

    public Integer getRecordChecked() {
        return recordChecked;
    }

    public void setRecordChecked(Integer recordChecked) {
        this.recordChecked = recordChecked;
    }

    public Integer getLocalChecked() {
        return localChecked;
    }

    public void setLocalChecked(Integer localChecked) {
        this.localChecked = localChecked;
    }

    public Integer getCloudChecked() {
        return cloudChecked;
    }

    public void setCloudChecked(Integer cloudChecked) {
        this.cloudChecked = cloudChecked;
    }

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
