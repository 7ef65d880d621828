/*
 * Registers the pack-task request types with NetProtocolGroup, mapping each request class to a
 * named server command. The mappings exist only after this class's static block has run. Lock,
 * submit and batch finish go through poiServer, while the two order-detail queries go through
 * poiSearchServer.
 */
package com.tencent.easyearn.scanstreetv2.protocal;

import com.tencent.easyearn.network.service.NetProtocolAction;
import com.tencent.easyearn.network.service.NetProtocolGroup;
import com.tencent.easyearn.network.service.UniPacketGenerator;

import ralsaRix.packetreqBatchFinish;
import ralsaRix.packetreqLockOrderDetail;
import ralsaRix.packetreqSubmit;
import ralsaRix.packetreqSubmitedOrderDetail;
import ralsaRix.packetreqTaskLock;

public class PackTaskProtocol {
    static
    {
        // The key is the request class, so sending a packetreqTaskLock instance resolves to the
        // "packetTaskLock" command.
        NetProtocolGroup.addProtocol(packetreqTaskLock.class, new NetProtocolAction(
                UniPacketGenerator.poiServer("packetTaskLock")));

        NetProtocolGroup.addProtocol(packetreqLockOrderDetail.class, new NetProtocolAction(
                UniPacketGenerator.poiSearchServer("packetLockOrderDetail")));

        NetProtocolGroup.addProtocol(packetreqSubmitedOrderDetail.class, new NetProtocolAction(
                UniPacketGenerator.poiSearchServer("packetSubmitedOrderDetail")));

        NetProtocolGroup.addProtocol(packetreqSubmit.class, new NetProtocolAction(
                UniPacketGenerator.poiServer("packetSubmit")));

        NetProtocolGroup.addProtocol(packetreqBatchFinish.class, new NetProtocolAction(
                UniPacketGenerator.poiServer("packetBatchFinish")));
    }
}
