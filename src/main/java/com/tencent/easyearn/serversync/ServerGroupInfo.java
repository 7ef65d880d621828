/*
 * Plain record of one server sync entry for an order, group and device. BaseGroupPipeBetweenPhone
 * reads size, uploadSize and uploaded, treating uploaded equal to 1 as complete.
 */
package com.tencent.easyearn.serversync;

public class ServerGroupInfo {
    public long order_id = 0;
    public String app_group_id = "";
    public String device_id = "";
    public long size = 0;
    public long uploadSize = 0;
    public int uploaded = 0;

    public ServerGroupInfo(long order_id, String app_group_id, String device_id, long size, long uploadSize, int uploaded) {
        this.order_id = order_id;
        this.app_group_id = app_group_id;
        this.device_id = device_id;
        this.size = size;
        this.uploadSize = uploadSize;
        this.uploaded = uploaded;
    }
}
