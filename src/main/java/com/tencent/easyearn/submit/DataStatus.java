/*
 * Holds three flags about a task's data: whether any was collected, whether the server ever
 * received any, and whether all of it is uploaded. BaseSubmitter reads them to choose a status
 * code.
 */
package com.tencent.easyearn.submit;

public class DataStatus {
    public boolean hasData;//任务是否有采集数据
    public boolean everUpload = true;//服务器上是否有数据，默认置成true
    public boolean allUpload;//所有数据是否全部上传

    /**
     * This constructor leaves everUpload true, so only the three-argument form can produce
     * NO_DATA_UPLOADED.
     */
    public DataStatus(boolean hasData, boolean allUpload) {
        this.hasData = hasData;
        this.allUpload = allUpload;
    }

    public DataStatus(boolean hasData, boolean everUpload, boolean allUpload) {
        this.hasData = hasData;
        this.everUpload = everUpload;
        this.allUpload = allUpload;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public boolean isAllUpload() {
        return allUpload;
    }

    public void setAllUpload(boolean allUpload) {
        this.allUpload = allUpload;
    }
}
