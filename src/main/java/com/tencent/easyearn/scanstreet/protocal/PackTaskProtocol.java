/*
 * Binds each packet-task request class that the services send to a NetProtocolAction built from a
 * named logic packet, all inside one static block. The block runs once per class load, triggered
 * when StreetBaseService constructs this class. Every service extends StreetBaseService, so these
 * bindings exist before any service can send a request.
 */
package com.tencent.easyearn.scanstreet.protocal;

import com.tencent.easyearn.network.service.NetProtocolAction;
import com.tencent.easyearn.network.service.NetProtocolGroup;
import com.tencent.easyearn.poi.common.network.UniPacketGenerator;

import ralsaRix.packetreqBatchFinish;
import ralsaRix.packetreqLockOrderDetail;
import ralsaRix.packetreqSubmit;
import ralsaRix.packetreqSubmitedOrderDetail;
import ralsaRix.packetreqTaskLock;

public class PackTaskProtocol {
    static {
        // The packet name string is the only link to its request class, so renaming the class
        // leaves the string unchanged and the reverse.
        NetProtocolGroup.addProtocol(
                packetreqTaskLock.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("packetTaskLock")));

        NetProtocolGroup.addProtocol(
                packetreqLockOrderDetail.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("packetLockOrderDetail")));

        NetProtocolGroup.addProtocol(
                packetreqSubmitedOrderDetail.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("packetSubmitedOrderDetail")));

        NetProtocolGroup.addProtocol(
                packetreqSubmit.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("packetSubmit")));
        NetProtocolGroup.addProtocol(
                packetreqBatchFinish.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("packetBatchFinish")));
    }
}
