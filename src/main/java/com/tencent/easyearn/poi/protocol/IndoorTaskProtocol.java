package com.tencent.easyearn.poi.protocol;

import com.tencent.easyearn.poi.common.network.NetProtocolAction;
import com.tencent.easyearn.poi.common.network.NetProtocolGroup;
import com.tencent.easyearn.poi.common.network.UniPacketGenerator;

import ralsaRix.orderOverdueWarnRequest;
import ralsaRix.shineiOrderRetreatRequest;
import ralsaRix.shineiRequest;
import ralsaRix.shineireqFinish;
import ralsaRix.shineireqOrderDetail;
import ralsaRix.shineireqSubmit;
import ralsaRix.shineireqTaskLock;
import ralsaRix.shineireqUserLockOrderList;

/**
 * 室内任务数据协议
 *
 */
public class IndoorTaskProtocol {
    static {

        // 订单完成任务上报
        NetProtocolGroup.registerAction(shineireqFinish.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("shineiFinish")));

        // 获取室内POI列表
        NetProtocolGroup.registerAction(shineiRequest.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("getShineiPOIList")));

        // 室内任务加锁
        NetProtocolGroup.registerAction(shineireqTaskLock.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("shineiTaskLock")));

        // 室内任务数据提交
        NetProtocolGroup.registerAction(shineireqSubmit.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("shineiSubmit")));

        // 室内任务详情
        NetProtocolGroup.registerAction(shineireqOrderDetail.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("shineigetOrderDetail")));

        // 获取用户加锁的室内订单列表
        NetProtocolGroup.registerAction(shineireqUserLockOrderList.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("getShineiUserLockOrderList")));

        // 获取室内逾期警告文案
        NetProtocolGroup.registerAction(orderOverdueWarnRequest.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("orderOverdueWarnPopup")));

        // 获取室内任务归还文案
        NetProtocolGroup.registerAction(shineiOrderRetreatRequest.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("shineiOrderRetreatPopup")));
    }
}
