/*
 * Holds one package's metadata and its progress figures. Each figure starts at -1, meaning not yet
 * computed. The first getter call fills it from CProgressCaculator for this order and keeps it,
 * and the setters let CTaskDataSource overwrite it. The record and upload rates are derived on
 * every call from those figures and pkg_len.
 */
package com.tencent.easyearn.newlyroute.logic.uploader.datasource;

public class TaskInfo implements IReadableTask,IWritableTask {

    private String pkg_name = "";

    private String pkg_deadtime = "";

    private String pkg_id = "";

    private long   order_id = 0;

    private double pkg_len = 0.0;

    private int    pkgType = -1;

    /**
     * -1 marks this and every figure below as not computed, and any value above -1 is returned as
     * is. Setting a figure back to -1 makes its next read recompute it.
     */
    private long   pkgSize = -1;

    private double recordlen = -1.0;

    private double uploadLen = -1.0;

    private double recordSize = -1;

    private double uploadSize = -1;

    private double addRecordLength = -1;

    private double addUploadLength = -1;

    /**
     * Flag toggled by CTaskDataSource.setWaitUpload; it plays no part in the progress figures.
     */
    private boolean isWaitingUpload = false;



    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public void setPkg_len(double pkg_len) {
        this.pkg_len = pkg_len;
    }

    public void setPkg_deadtime(String pkg_deadtime) {
        this.pkg_deadtime = pkg_deadtime;
    }

    public void setPkgType(int pkgType) {
        this.pkgType = pkgType;
    }

    @Override
    public String getPkgName() {
        return pkg_name;
    }

    @Override
    public String getPkgDeadTime() {
        return pkg_deadtime;
    }

    @Override
    public String getPkgID() {
        return pkg_id;
    }

    @Override
    public long getOrderID() {
        return order_id;
    }

    @Override
    public double getPkgLen() {
        return pkg_len;
    }

    @Override
    public double getRecordRate() {
        // A zero package length returns 0 instead of dividing. Example: recorded 3.0 plus added
        // 1.0 over pkg_len 8.0 gives 0.5. The call may trigger up to two CProgressCaculator
        // queries if either figure is still -1.
        if(pkg_len != 0.0) {
            return (getRecordLen() + getAddRecordLen()) / pkg_len;
        }else{
            return 0;
        }

    }

    @Override
    public double getUploadRate() {
        // Works like getRecordRate with the uploaded figures; for example, 2.65 uploaded plus 0
        // added over 5.3 gives 0.5.
        if(pkg_len != 0.0){
            return (getUploadLen() + getAddUploadLen()) / pkg_len;
        }else {
            return 0;
        }
    }

    @Override
    public int getPkgType() {
        return pkgType;
    }

    @Override
    public double getAddRecordLen() {
        // The test is > -1, so a stored 0 counts as a valid cached result and is not recomputed.
        if(addRecordLength > -1){
            return addRecordLength;
        }else{
            addRecordLength = CProgressCaculator.getInstance().getAddRecordLen(String.valueOf(order_id));
            return addRecordLength;
        }
    }

    @Override
    public double getAddUploadLen() {
        if(addUploadLength > -1){
            return addUploadLength;
        }else{
            addUploadLength = CProgressCaculator.getInstance().getAddUploadedLen(String.valueOf(order_id));
            return addUploadLength;
        }
    }

    /**
     * On first read this syncs status and queries RecordItemRepo once for each of the order's
     * groups.
     */
    @Override
    public long getPkgSize() {
        if(pkgSize > -1){
            return pkgSize;
        }else {
            pkgSize = CProgressCaculator.getInstance().getPkgSize(String.valueOf(order_id));
            return pkgSize;
        }
    }

    @Override
    public double getRecordLen() {
        if(recordlen > -1){
            return recordlen;
        }else {
            recordlen = CProgressCaculator.getInstance().getRecordLen(String.valueOf(order_id));
            return recordlen;
        }
    }

    @Override
    public double getUploadLen() {
        if(uploadLen > -1){
            return uploadLen;
        }else{
            uploadLen = CProgressCaculator.getInstance().getUploadedLen(String.valueOf(order_id));
            return uploadLen;
        }
    }

    @Override
    public void setPkgSize(long pkgSize) {
        this.pkgSize = pkgSize;
    }

    @Override
    public void setRecordLen(double recordlen) {
        this.recordlen = recordlen;
    }

    @Override
    public void setUploadLen(double uploadLen) {
        this.uploadLen = uploadLen;
    }

    @Override
    public void setRecordSize(double recordSize) {
        this.recordSize = recordSize;
    }

    @Override
    public void setUploadSize(double uploadSize) {
        this.uploadSize = uploadSize;
    }

    @Override
    public void setAddRecordLen(double addRecordLen) {
        this.addRecordLength = addRecordLen;
    }

    @Override
    public void setAddUploadLen(double addUploadLen) {
        this.addUploadLength = addUploadLen;
    }

    /**
     * Filled lazily like the length figures; its value comes from CProgressCaculator's cached
     * per-group sizes.
     */
    @Override
    public double getRecordSize() {
        if(recordSize > -1){
            return recordSize;
        } else {
            recordSize = CProgressCaculator.getInstance().getRecordSize(String.valueOf(order_id));
            return recordSize;
        }
    }

    @Override
    public double getUploadSize() {
        if(uploadSize > -1){
            return uploadSize;
        }else{
            uploadSize = CProgressCaculator.getInstance().getUploadedSize(String.valueOf(order_id));
            return uploadSize;
        }
    }

    public boolean isWaitingUpload() {
        return isWaitingUpload;
    }

    public void setWaitingUpload(boolean waitingUpload) {
        isWaitingUpload = waitingUpload;
    }
}
