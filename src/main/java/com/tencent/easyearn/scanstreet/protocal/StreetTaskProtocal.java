/*
 * Binds each road-task request class sent by StreetTaskService and TaskListService to a
 * NetProtocolAction made from a named logic packet. All bindings live in one static block, which
 * runs once, when the StreetBaseService static initializer constructs this class. Every service
 * extends StreetBaseService, so the bindings are in place before the first service instance
 * exists. A new sender method in a service therefore pairs with a new binding here.
 */
package com.tencent.easyearn.scanstreet.protocal;

import com.tencent.easyearn.network.service.NetProtocolAction;
import com.tencent.easyearn.network.service.NetProtocolGroup;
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

public class StreetTaskProtocal {
    static {
        // roadToMachineEditRequest is sent by StreetTaskService.getToMachineEdit.
        NetProtocolGroup.addProtocol(
                roadToMachineEditRequest.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadToMachineEdit")));
        // The packet name differs from the class name: roadreqTaskByLocation, built by
        // StreetTaskService.getTaskListByLocation, goes out as "roadTaskGetListByLocation".
        NetProtocolGroup.addProtocol(
                roadreqTaskByLocation.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadTaskGetListByLocation")));
        // roadreqUserTaskNum comes from TaskListService.getUserTaskNum.
        NetProtocolGroup
                .addProtocol(
                        roadreqUserTaskNum.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("roadUserTaskNum")));

        // roadreqFinish and the roadreqSubmit binding below serve StreetTaskService.finishTask and
        // submitRoadTask.
        NetProtocolGroup.addProtocol(
                roadreqFinish.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadFinish")));

        NetProtocolGroup.addProtocol(
                roadreqSubmit.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadSubmit")));
        // picreqOCR carries the picture sent by StreetTaskService.recognizePicture.
        NetProtocolGroup
                .addProtocol(
                        picreqOCR.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("picOCR")));
        // roadreqOrderAppeal serves TaskListService.appealOrder.
        NetProtocolGroup.addProtocol(
                roadreqOrderAppeal.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadOrderAppeal")));

        // roadreqUserOrderList and the roadreqTaskUnLockList binding below serve
        // TaskListService.getUserOrderList and getTaskUnLockList.
        NetProtocolGroup.addProtocol(
                roadreqUserOrderList.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadUserOrderList")));

        NetProtocolGroup.addProtocol(
                roadreqTaskUnLockList.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadTaskUnLockList")));
        // roadreqOrderDetail serves both StreetTaskService.getOrderDetail and
        // TaskListService.getRoadOrderDetail. These differ only in the third constructor argument
        // (1 versus 0), so both go through "roadgetOrderDetail".
        NetProtocolGroup.addProtocol(
                roadreqOrderDetail.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadgetOrderDetail")));
        NetProtocolGroup.addProtocol(
                roadreqOrderDetail.class,
                new NetProtocolAction(UniPacketGenerator
                        .createLogicPacket("roadgetOrderDetail")));
        // roadreqTaskLock serves StreetTaskService.lockRoadTask for both locking and unlocking,
        // since islock comes from the caller.
        NetProtocolGroup
                .addProtocol(
                        roadreqTaskLock.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("roadTaskLock")));
        // This binding and the next three serve TaskListService's picture-editing calls: the list
        // of pictures to edit, the pictures to download, the task detail and the machine-edit
        // submission.
        NetProtocolGroup
                .addProtocol(
                        roadPicsNeedEditListRequest.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("getRoadPicsNeedEditList")));
        NetProtocolGroup
                .addProtocol(
                        roadPicsNeedDownListRequest.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("getRoadPicsNeedDownList")));
        NetProtocolGroup
                .addProtocol(
                        roadTaskNeedEditDetailRequest.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("getRoadTaskNeedEditDetail")));
        NetProtocolGroup
                .addProtocol(
                        roadMachineEditSubmitRequest.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("roadMachineEditSubmit")));
        // taskRemainedWarnRequest is sent by TaskListService.getRemainedWarn, always with type 3.
        NetProtocolGroup
                .addProtocol(
                        taskRemainedWarnRequest.class,
                        new NetProtocolAction(UniPacketGenerator
                                .createLogicPacket("taskRemainedWarn")));
    }
}
