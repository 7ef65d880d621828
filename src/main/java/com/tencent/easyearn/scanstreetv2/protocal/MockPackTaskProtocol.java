/*
 * Supplies canned data for pack tasks without a server. Its static block registers a mocker with
 * NetProtocolGroup that answers packetreqLockOrderDetail with ten generated orders. The
 * constructor builds one fixed task near a single point and exposes it through the public entity
 * field. The mocker is registered only once this class has been initialized.
 */
package com.tencent.easyearn.scanstreetv2.protocal;

import android.os.SystemClock;

import com.qq.taf.jce.JceStruct;
import com.tencent.easyearn.network.service.NetMockExecutor;
import com.tencent.easyearn.network.service.NetProtocolGroup;

import ralsaRix.Point;
import ralsaRix.packetreqLockOrderDetail;
import ralsaRix.packetrspLockOrderDetail;
import ralsaRix.roadrsqTaskByLocation;
import ralsaRix.roadrsqTaskListByLocation;
import ralsaRix.streetOrderInPacket;

import java.util.ArrayList;

public class MockPackTaskProtocol {
    public roadrsqTaskListByLocation entity;
    static
    {
        // Runs once, when the class is first initialized, so creating an instance or touching a
        // static member is what installs the mock.
        NetProtocolGroup.addMocker(packetreqLockOrderDetail.class, new NetMockExecutor()
        {
            @Override
            public JceStruct execute(JceStruct jceStruct)
            {
                packetrspLockOrderDetail result
                        = new packetrspLockOrderDetail();
                ArrayList<streetOrderInPacket> mock
                        = new ArrayList<>();
                for(int i = 0; i < 10; i++)
                {
                    streetOrderInPacket orderInPacket = new streetOrderInPacket();
                    // name and orderid share one string made from the thread's CPU time in
                    // milliseconds, so orders created within the same millisecond get identical
                    // ids.
                    orderInPacket.name = orderInPacket.orderid = "" + SystemClock.currentThreadTimeMillis();
                    // i % 3 cycles 0, 1, 2, so the ten orders get status and isCanSubmit 0 four
                    // times and 1 and 2 three times each.
                    orderInPacket.isCanSubmit = orderInPacket.status = i % 3;
                    mock.add(orderInPacket);
                }
                result.setStreet_list(mock);
                return result;
            }
        });
    }

    public MockPackTaskProtocol() {
        roadrsqTaskByLocation task = new roadrsqTaskByLocation();
        task.type = 1;
        task.packet_base_price_string = "基础价格1.0元";
        task.packet_street_count = 10;
        task.packet_string_length = 3.4;
        task.packetid = "844398431";
        task.amount_string = "预计总价50元";
        task.islock = 0;
        task.duration = "5天";
        task.latitude = 39.984101;
        task.longitude = 116.305367;
        // The four points form a rectangle spanning 116.3043–116.3063 and 39.9830–39.9850, which
        // encloses the task's own position 116.305367, 39.984101.
        ArrayList<Point> boundary = new ArrayList<>();
        boundary.add(new Point(116.3043, 39.9850));
        boundary.add(new Point(116.3063, 39.9850));
        boundary.add(new Point(116.3063, 39.9830));
        boundary.add(new Point(116.3043, 39.9830));
        task.boundary = boundary;

        ArrayList<roadrsqTaskByLocation> vtasklist = new ArrayList<>();
        vtasklist.add(task);

        roadrsqTaskListByLocation listByLocation = new roadrsqTaskListByLocation();
        listByLocation.vtasklist = vtasklist;
        entity = listByLocation;
    }
}
