/*
 * Supplies canned data for the packet lock-order-detail path. Its static block hands
 * NetProtocolGroup a mock executor for packetreqLockOrderDetail, and its constructor fills
 * taskList with one hand-built task. The static block runs only once, when the StreetBaseService
 * static initializer first constructs this class, so later constructions only rebuild taskList.
 */
package com.tencent.easyearn.scanstreet.protocal;

import com.qq.taf.jce.JceStruct;
import com.tencent.easyearn.network.service.NetMockExecutor;
import com.tencent.easyearn.network.service.NetProtocolGroup;

import ralsaRix.Point;
import ralsaRix.packetreqLockOrderDetail;
import ralsaRix.packetrspLockOrderDetail;
import ralsaRix.roadrsqTaskByLocation;
import ralsaRix.roadrsqTaskListByLocation;

import java.util.ArrayList;

public class MockPackTaskProtocol {

    static {
        // PackTaskProtocol also registers an action for packetreqLockOrderDetail, so this mocker
        // is keyed by the same request class.
        NetProtocolGroup.addMocker(packetreqLockOrderDetail.class,
                new NetMockExecutor() {
                    @Override
                    public JceStruct execute(JceStruct request) {
                        // The incoming request is ignored and a new, unfilled response object is
                        // returned on every call.
                        return new packetrspLockOrderDetail();
                    }
                });
    }

    public roadrsqTaskListByLocation taskList;

    public MockPackTaskProtocol() {
        taskList = new roadrsqTaskListByLocation();
        roadrsqTaskByLocation roadrsqTaskByLocation = new roadrsqTaskByLocation();
        roadrsqTaskByLocation.type = 1;
        roadrsqTaskByLocation.packet_base_price_string = "基础价格1.0元";
        roadrsqTaskByLocation.packet_street_count = 10;
        roadrsqTaskByLocation.packet_string_length = 3.4;
        roadrsqTaskByLocation.packetid = "844398431";
        roadrsqTaskByLocation.amount_string = "预计总价50元";
        roadrsqTaskByLocation.islock = 0;
        roadrsqTaskByLocation.duration = "5天";
        roadrsqTaskByLocation.latitude = 39.984101;
        roadrsqTaskByLocation.longitude = 116.305367;
        ArrayList<Point> plist = new ArrayList<>();
        // Points are built longitude first, as in StreetTaskService. These four corners span
        // longitudes 116.3043 to 116.3063 and latitudes 39.983 to 39.985, which encloses the task
        // point set just above (116.305367, 39.984101).
        plist.add(new Point(116.3043,39.985));
        plist.add(new Point(116.3063,39.985));
        plist.add(new Point(116.3063,39.983));
        plist.add(new Point(116.3043,39.983));
        roadrsqTaskByLocation.boundary = plist;

        ArrayList<roadrsqTaskByLocation> rlist = new ArrayList<roadrsqTaskByLocation>();
        rlist.add(roadrsqTaskByLocation);

        taskList.vtasklist = rlist;
    }
}
