package com.tencent.easyearn.poi.protocol;

import com.tencent.easyearn.poi.common.network.NetProtocolAction;
import com.tencent.easyearn.poi.common.network.NetProtocolGroup;
import com.tencent.easyearn.poi.common.network.UniPacketGenerator;

import ralsaRix.poireqFilterTask;
import ralsaRix.poireqOrderDeleteBatch;
import ralsaRix.poireqOrderInfo;
import ralsaRix.poireqOrderSaveOrSubmit;
import ralsaRix.poireqTaskInfo;
import ralsaRix.poireqUserOrderList;
import ralsaRix.poireqUserTaskNum;

/**
 *
 * 外业任务相关协议加载
 *
 */
public class PoiTaskProtocal {
    static {
        // 搜索协议
        NetProtocolGroup.registerAction(poireqFilterTask.class,
                new NetProtocolAction(UniPacketGenerator.createSearchPacket("poifilterTask")));
        // 获取我的任务数目
        NetProtocolGroup.registerAction(poireqUserTaskNum.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("poiUserTaskNum")));
        // 保存或者提交POI外业订单
        NetProtocolGroup.registerAction(poireqOrderSaveOrSubmit.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("poiorderSaveOrSubmit")));

        // 获取用户订单列表
        NetProtocolGroup.registerAction(poireqUserOrderList.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("poigetUserOrderList")));

        // 删除订单
        NetProtocolGroup.registerAction(poireqOrderDeleteBatch.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("poiorderDeleteBatch")));

        // 获取订单信息
        NetProtocolGroup.registerAction(poireqOrderInfo.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("poigetOrderInfoByOrderid")));

        // 获取任务信息
        NetProtocolGroup.registerAction(poireqTaskInfo.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("poigetTaskInfo")));

    }
}
