/*
 * Holds an order id with the summed total and uploaded sizes of other devices, as built by
 * BaseGroupPipeBetweenPhone.analyser. Both totals can be changed through setters, but the order id
 * cannot.
 */
package com.tencent.easyearn.serversync;

public class ServerInfo {

    // orderID
    long orderID;
    // 其他设备上传总待传数据
    long otherDeviceAll;
    // 其他设备上传总量
    long otherDeviceUpload;

    /**
     * Argument order is total first, then uploaded; swapping them would invert the reported
     * progress.
     */
    public ServerInfo(long orderID, long deviceAll, long deviceUpload) {
        this.orderID = orderID;
        this.otherDeviceAll = deviceAll;
        this.otherDeviceUpload = deviceUpload;
    }

    public long getOtherDeviceAll() {
        return otherDeviceAll;
    }

    public void setOtherDeviceAll(long otherDeviceAll) {
        this.otherDeviceAll = otherDeviceAll;
    }

    public long getOtherDeviceUpload() {
        return otherDeviceUpload;
    }

    public void setOtherDeviceUpload(long otherDeviceUpload) {
        this.otherDeviceUpload = otherDeviceUpload;
    }

    public long getOrderID() {
        return orderID;
    }
}
