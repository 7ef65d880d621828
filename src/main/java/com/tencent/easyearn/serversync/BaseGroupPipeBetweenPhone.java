/*
 * Sums, for one order, the sizes that devices other than this one report to the server, and
 * returns the totals as a ServerInfo. The local device is identified by its IMEI, and entries with
 * that device id are skipped.
 */
package com.tencent.easyearn.serversync;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.routebase.utils.DeviceUtil;

import java.util.List;

public class BaseGroupPipeBetweenPhone {

    // 对以order为粒度的同步信息进行分解，分析得到其他设备上传总和
    public static ServerInfo analyser(long OrderID, List<ServerGroupInfo> info) {
        // Null or empty input, or an unreadable device id (which also shows a toast), yields zero
        // totals.
        if (info == null || info.size() == 0)
            return new ServerInfo(OrderID, 0, 0);
        long otherDeviceUpload = 0;
        long otherDeviceAll = 0;
        String localDeviceId = DeviceUtil.getDeviceIMEI(ContextHolder.getAppContext());
        if (localDeviceId == null) {
            ToastUtil.toastStr("无法获取设备id");
            return new ServerInfo(OrderID, 0, 0);
        }
        for (ServerGroupInfo i : info) {
            if (!localDeviceId.equals(i.device_id)) {
                // 进行兼容，旧版本上传总size为0或者非 （上传中和上传完成）hook为 > 已传总size + 预计剩余大小 相加大小
                if (i.size < i.uploadSize) {
                    // A size below the uploaded amount is raised to that amount, plus 1024 when
                    // not finished; for example size 0, uploadSize 500 and uploaded 0 give 1524.
                    i.size = i.uploadSize + ((i.uploaded == 1) ? 0 : 1024);
                }
                otherDeviceAll += i.size;
                // A finished entry counts its full size as uploaded; otherwise only uploadSize
                // counts.
                otherDeviceUpload += (i.uploaded == 1) ? i.size : i.uploadSize;
            }
        }
        return new ServerInfo(OrderID, otherDeviceAll, otherDeviceUpload);
    }
}
