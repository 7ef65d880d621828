package com.tencent.easyearn.scanstreet.protocal;

import com.tencent.easyearn.poi.common.network.NetProtocolAction;
import com.tencent.easyearn.poi.common.network.NetProtocolGroup;
import com.tencent.easyearn.poi.common.network.UniPacketGenerator;

import ralsaRix.packetreqBatchFinish;
import ralsaRix.packetreqLockOrderDetail;
import ralsaRix.packetreqSubmit;
import ralsaRix.packetreqSubmitedOrderDetail;
import ralsaRix.packetreqTaskLock;

/**
 * Maps each packet request class to the logic packet name sent for it. The mapping only exists
 * after this static block has run.
 */
public class PackTaskProtocol {
    static {
        // The string passed to createLogicPacket is the name the request travels under. Changing
        // it changes which server operation is called.
        NetProtocolGroup.registerAction(
                packetreqTaskLock.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("packetTaskLock")));

        NetProtocolGroup.registerAction(
                packetreqLockOrderDetail.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("packetLockOrderDetail")));

        NetProtocolGroup.registerAction(
                packetreqSubmitedOrderDetail.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("packetSubmitedOrderDetail")));

        NetProtocolGroup.registerAction(
                packetreqSubmit.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("packetSubmit")));
        NetProtocolGroup.registerAction(
                packetreqBatchFinish.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("packetBatchFinish")));
    }
}
