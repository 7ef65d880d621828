package com.tencent.easyearn.scanstreet.protocal;

import com.tencent.easyearn.poi.common.network.NetProtocolAction;
import com.tencent.easyearn.poi.common.network.NetProtocolGroup;
import com.tencent.easyearn.poi.common.network.UniPacketGenerator;

import ralsaRix.picreqOCR;
import ralsaRix.roadMachineEditSubmitRequest;
import ralsaRix.roadPicsNeedDownListRequest;
import ralsaRix.roadPicsNeedEditListRequest;
import ralsaRix.roadTaskNeedEditDetailRequest;
import ralsaRix.roadToMachineEditRequest;
import ralsaRix.roadreqFinish;
import ralsaRix.roadreqOrderAppeal;
import ralsaRix.roadreqOrderDetail;
import ralsaRix.roadreqSubmit;
import ralsaRix.roadreqTaskByLocation;
import ralsaRix.roadreqTaskLock;
import ralsaRix.roadreqTaskUnLockList;
import ralsaRix.roadreqUserOrderList;
import ralsaRix.roadreqUserTaskNum;
import ralsaRix.taskRemainedWarnRequest;

/**
 * Maps each street task request class to its logic packet name. Registration happens once, when
 * this class is first initialized.
 */
public class StreetTaskProtocal {
    static {
        NetProtocolGroup.registerAction(
                roadToMachineEditRequest.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadToMachineEdit")));
        // The location query is sent as "roadTaskGetListByLocation", a name that differs from the
        // request class name.
        NetProtocolGroup.registerAction(
                roadreqTaskByLocation.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadTaskGetListByLocation")));
        NetProtocolGroup
                .registerAction(
                        roadreqUserTaskNum.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("roadUserTaskNum")));

        NetProtocolGroup.registerAction(
                roadreqFinish.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadFinish")));

        NetProtocolGroup.registerAction(
                roadreqSubmit.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadSubmit")));
        NetProtocolGroup
                .registerAction(
                        picreqOCR.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("picOCR")));
        NetProtocolGroup.registerAction(
                roadreqOrderAppeal.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadOrderAppeal")));

        NetProtocolGroup.registerAction(
                roadreqUserOrderList.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadUserOrderList")));

        NetProtocolGroup.registerAction(
                roadreqTaskUnLockList.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadTaskUnLockList")));
        // Order detail is sent as "roadgetOrderDetail", with a lowercase "get" after "road".
        NetProtocolGroup.registerAction(
                roadreqOrderDetail.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadgetOrderDetail")));
        NetProtocolGroup.registerAction(
                roadreqOrderDetail.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadgetOrderDetail")));
        NetProtocolGroup
                .registerAction(
                        roadreqTaskLock.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("roadTaskLock")));
        // The three need-edit and need-down queries use names starting with "get", unlike the
        // other street requests.
        NetProtocolGroup
                .registerAction(
                        roadPicsNeedEditListRequest.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("getRoadPicsNeedEditList")));
        NetProtocolGroup
                .registerAction(
                        roadPicsNeedDownListRequest.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("getRoadPicsNeedDownList")));
        NetProtocolGroup
                .registerAction(
                        roadTaskNeedEditDetailRequest.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("getRoadTaskNeedEditDetail")));
        NetProtocolGroup
                .registerAction(
                        roadMachineEditSubmitRequest.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("roadMachineEditSubmit")));
        NetProtocolGroup
                .registerAction(
                        taskRemainedWarnRequest.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("taskRemainedWarn")));
    }
}
