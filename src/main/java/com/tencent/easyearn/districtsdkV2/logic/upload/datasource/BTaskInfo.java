/*
 * One task's identity, photo positions and progress figures, acting as both the readable and the
 * writable view. taskSize and uploadSize start at -1 to mean not set. Their getters return the
 * stored value only when it is positive; otherwise they compute it synchronously through
 * BProgressCaculator, on the caller's thread, with repository reads and possible writes. Figures
 * for other devices are only stored and returned.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload.datasource;

import java.util.ArrayList;
import java.util.List;

public class BTaskInfo implements IReadableTask,IWritableTask {

    public static int  GET_SERVER_INFO_FAIL = -10000;

    private String task_name="";//任务名称
    private String task_deadtime="";
    private String task_id="";
    private String order_id="";
    /**
     * Starts empty. setCanPhotoList may replace it with null, and the getter returns the stored
     * list itself.
     */
    private ArrayList<Integer> canPhotoList = new ArrayList<Integer>();//可以进行拍照的位置

    /**
     * -1 marks not yet computed; refreshCache fills it in through setTaskSize.
     */
    private long taskSize=-1;//用于计算进度的参数

    private long uploadSize=-1;
    private long otherDeviceUploadSize=0;
    private long otherDeviceAllSize =0;

    private boolean isWaitingUpload = false;

    @Override
    public void setTaskSize(long taskSize) {
        this.taskSize=taskSize;
    }

    @Override
    public void setUploadSize(long uploadSize) {
        this.uploadSize=uploadSize;
    }



    @Override
    public void setOtherDeviceAll(long all) {
        this.otherDeviceAllSize=all;
    }

    @Override
    public void setOtherDeviceUpload(long upload) {
        this.otherDeviceUploadSize=upload;
    }

    @Override
    public String getTaskName() {
        return task_name;
    }

    @Override
    public String getTaskDeadTime() {
        return task_deadtime;
    }

    @Override
    public String getTaskID() {
        return task_id;
    }

    @Override
    public String getOrderID() {
        return order_id;
    }

    /**
     * A stored 0 also counts as unset, so an order with no bytes is recomputed on every call.
     */
    @Override
    public long getTaskSize() {
        if(taskSize>0){
            return taskSize;
        }
        return BProgressCaculator.getInstance().getUploadSize(order_id).totalSize;
    }


    @Override
    public List<Integer> getCanPhotoList() {
        return canPhotoList;
    }

    @Override

    public long getUploadSize() {
        // An uploaded size of 0, meaning nothing uploaded yet, also falls through to a fresh
        // computation on every call.
        if(uploadSize>0){
            return uploadSize;
        }
        return BProgressCaculator.getInstance().getUploadSize(String.valueOf(order_id)).uploadSize;
    }

    @Override
    public long getOtherDeviceAll() {
        return otherDeviceAllSize;
    }

    @Override
    public long getOtherDeviceUpload() {
        return otherDeviceUploadSize;
    }


    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setTask_deadtime(String task_deadtime) {
        this.task_deadtime = task_deadtime;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setCanPhotoList(ArrayList<Integer> canPhotoList) {
        this.canPhotoList = canPhotoList;
    }

    public boolean isWaitingUpload() {
        return isWaitingUpload;
    }

    public void setWaitingUpload(boolean waitingUpload) {
        isWaitingUpload = waitingUpload;
    }
}
