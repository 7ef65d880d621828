/*
 * Holds one row of a set's file table as a plain bean with a getter and setter for every column.
 * The database layer fills it on query and reads it on insert and update. The flags and the size
 * are boxed, so each can be null as well as true, false or a number.
 */
package com.tencent.easyearn.datachecker.persistence.entity;

/**
 * One file of a checked set, kept in the check database's "file_table" (see FileItemDao): its set
 * and sub-set, its name, and whether it was found in the upload record, on the device and in the
 * cloud, with its size on the device.
 */
public class FileItem {
    private Long ID;
    private String setID;
    private String subSetID;
    private String fileName;
    /**
     * FileItemRepo counts a file as recorded only when this is true; null counts as not recorded.
     */
    private Boolean record_exist;
    /**
     * FileItemRepo's queries treat null here the same as false, meaning not on the device.
     */
    private Boolean localExist;
    private Boolean cloudExist;
    private Long localSize;

    public FileItem() {
    }

    /**
     * Sets only the key; every other column stays null.
     */
    public FileItem(Long ID) {
        this.ID = ID;
    }

    /**
     * Takes every column, key first, in the order the fields are declared.
     */
    public FileItem(Long ID, String setID, String subSetID, String fileName, Boolean record_exist,
                    Boolean localExist, Boolean cloudExist, Long localSize) {
        this.ID = ID;
        this.setID = setID;
        this.subSetID = subSetID;
        this.fileName = fileName;
        this.record_exist = record_exist;
        this.localExist = localExist;
        this.cloudExist = cloudExist;
        this.localSize = localSize;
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Boolean getRecord_exist() {
        return record_exist;
    }

    public void setRecord_exist(Boolean record_exist) {
        this.record_exist = record_exist;
    }

    public Boolean getLocalExist() {
        return localExist;
    }

    public void setLocalExist(Boolean localExist) {
        this.localExist = localExist;
    }

    public Boolean getCloudExist() {
        return cloudExist;
    }

    public void setCloudExist(Boolean cloudExist) {
        this.cloudExist = cloudExist;
    }

    public Long getLocalSize() {
        return localSize;
    }

    public void setLocalSize(Long localSize) {
        this.localSize = localSize;
    }
}
