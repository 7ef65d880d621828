/*
 * Holds one package task's identity, length, and its distances and image count, which are computed
 * on demand. recordCount, totalDistance and uploadedDistance start at -1. Each getter returns the
 * stored value when it is positive; otherwise it recomputes through ProgressCaculator using the
 * order id and caches the result. The progress ratios divide these distances by the package
 * length.
 */
package com.tencent.easyearn.confirm.logic.uploader.datasource;

public class TaskInfo implements IReadableTask, IWritableTask {


    private String pkgName = "";
    private String deadTime = "";
    private String pkgId = "";
    private long groupId = 0;
    private double length = 0d;
    private long recordCount = -1L;
    private double totalDistance = -1d;
    private double uploadedDistance = -1d;


    /**
     * 订单ID
     */
    @Override
    public long getGroupId() {
        return groupId;
    }

    @Override
    public void setUploadedDistance(double distance) {
        // A zero or negative value makes the next getUploadedDistance call recompute.
        uploadedDistance = distance;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    /**
     * 作业总长度
     */
    @Override
    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setRecordCount(long recordCount) {
        this.recordCount = recordCount;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * 照片数量
     */
    @Override
    public long getRecordCount() {
        // A stored zero counts as not computed, so a task with no images queries the repository on
        // every call.
        if (recordCount > 0L) return recordCount;
        recordCount = ProgressCaculator.getInstance().calcRecordCount(String.valueOf(groupId));
        return recordCount;
    }


    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setDeadTime(String deadTime) {
        this.deadTime = deadTime;
    }

    /**
     * 总距离
     */
    @Override
    public double getTotalDistance() {
        // As with the count, zero is never treated as cached.
        if (totalDistance > 0f) return totalDistance;
        totalDistance = ProgressCaculator.getInstance().calcTotalDistance(String.valueOf(groupId), length);
        return totalDistance;
    }

    /**
     * 上传距离
     */
    @Override
    public double getUploadedDistance() {
        if (uploadedDistance > 0f) return uploadedDistance;

        uploadedDistance = ProgressCaculator.getInstance().calcUploadedDistance(String.valueOf(groupId), length);
        return uploadedDistance;
    }

    /**
     * 完成进度
     */
    @Override
    public double getTotalProgress() {
        // Returns 0 for a zero length rather than dividing; total distance 6 over length 8 gives
        // 0.75.
        return (this.length != 0) ? (this.getTotalDistance() / this.length) : 0;
    }

    /**
     * 上传进度
     */
    @Override
    public double getUploadedProgress() {
        // May trigger a recompute through the getter; uploaded 2 over length 8 gives 0.25.
        return (this.length != 0) ? (this.getUploadedDistance() / this.length) : 0;
    }

    @Override
    public String getPkgId() {
        return pkgId;
    }
}
