/*
 * Gives a locked task packet its screen logic: it forwards lock and order-detail requests to
 * PackTaskService and works on the packet's street orders locally. findNearestOrder picks, from
 * the orders not yet finished, the one whose point line is closest to the device's current
 * location. buildProgressText counts finished orders and their lengths. Both methods treat an
 * isCanSubmit of 2 or 3 as finished.
 */
package com.tencent.easyearn.scanstreet.model.packtask;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.common.util.DistanceInfo;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poi.utils.LatlngUtil;
import com.tencent.easyearn.scanstreet.service.PackTaskService;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import ralsaRix.packetrspLockOrderDetail;
import ralsaRix.packetrsqTaskLock;
import ralsaRix.streetOrderInPacket;

import java.util.ArrayList;

public class PackTaskAcceptModel {

    private PackTaskService packTaskService;

    public PackTaskAcceptModel(Context context) {
        packTaskService = new PackTaskService(context);
    }

    public void lockTask(String packetid, NetHandler<packetrsqTaskLock> netHandler) {
        packTaskService.lockTask(packetid, netHandler);
    }

    public void loadOrderDetail(String packetid, NetHandler<packetrspLockOrderDetail> netHandler) {
        packTaskService.getLockOrderDetail(packetid, netHandler);
    }

    /**
     * Needs a current location from EasyEarnLocationManager, since its latitude and longitude are
     * read at once. Returns null if the list is empty or every order is finished.
     */
    public streetOrderInPacket findNearestOrder(ArrayList<streetOrderInPacket> list) {
        ArrayList<LatLng> points;
        double minDistance = 0d;
        LatLng position = new LatLng(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude(), EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude());
        streetOrderInPacket nearestOrder = null;
        for (int i = 0; i < list.size(); i++) {
            streetOrderInPacket order = list.get(i);
            // Finished orders (2 or 3, the same test as buildProgressText) are left out of the
            // search.
            if (order.getIsCanSubmit() == 2 || order.getIsCanSubmit() == 3) {
                continue;
            }
            points = LatlngUtil.toLatLngList(list.get(i).getVpointlist());
            DistanceInfo distanceInfo = DistanceUtils.getDistanceToLine(position, points);
            // A null distance result stops the scan and returns the nearest order found so far,
            // which is null if it happens on the first order checked.
            if (distanceInfo == null) {
                return nearestOrder;
            }
            double distance = distanceInfo.distance;
            // The first order checked sets the starting minimum, so minDistance's initial 0 is
            // never used in a comparison. After that only a strictly smaller distance replaces it,
            // so on a tie the earlier order wins.
            if (nearestOrder == null) {
                nearestOrder = order;
                minDistance = distance;
            } else {
                if (distance < minDistance) {
                    minDistance = distance;
                    nearestOrder = order;
                }
            }
        }
        return nearestOrder;
    }

    /**
     * Sums all street lengths for the total and only finished ones for the done part. Example:
     * lengths 1.2, 0.5 and 2.0 with only the first finished give a count of "1/3条 " followed by
     * 1.2 and 3.7 formatted to one place through DigitUtils, ending in "公里".
     */
    public String buildProgressText(packetrspLockOrderDetail orderDetail) {
        int finishedCount = 0;
        double totalLength = 0;
        double finishedLength = 0;
        for (int i = 0; i < orderDetail.getStreet_list().size(); i++) {
            streetOrderInPacket orderItem = orderDetail.getStreet_list().get(i);
            totalLength = totalLength + orderItem.getStreet_length();
            if (orderItem.getIsCanSubmit() == 2 || orderItem.getIsCanSubmit() == 3) {
                finishedCount++;
                finishedLength = finishedLength + orderItem.getStreet_length();
            }
        }
        return finishedCount + "/" + orderDetail.getStreet_list().size() + "条 " + DigitUtils.formatDecimal(finishedLength, 1) +
                "/" + DigitUtils.formatDecimal(totalLength, 1) + "公里";
    }
}
