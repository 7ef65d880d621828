/*
 * Registers the street-collection request types with NetProtocolGroup, mapping each request class
 * to a server command. The static block runs once on class initialization, and requests of these
 * classes resolve only after that. Read-style requests such as location search, user task counts,
 * order lists and details, edit lists and remaining-task warnings go through poiSearchServer.
 * Lock, submit, finish, appeal, OCR and the apart-packet operations go through poiServer.
 */
package com.tencent.easyearn.scanstreetv2.protocal;

import com.tencent.easyearn.network.service.NetProtocolAction;
import com.tencent.easyearn.network.service.NetProtocolGroup;
import com.tencent.easyearn.network.service.UniPacketGenerator;

import ralsaRix.apartPacketDelRequest;
import ralsaRix.apartPacketDetailRequest;
import ralsaRix.apartPacketFinishRequest;
import ralsaRix.apartPacketPicsRequest;
import ralsaRix.apartTaskEditedSubmitRequest;
import ralsaRix.picreqOCR;
import ralsaRix.roadPicsNeedEditListRequest;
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
 * 用于存放采街景的协议
 */
public class StreetTaskProtocal
{
    /**
     * Command strings do not always mirror the class names; for example roadreqFinish maps to
     * "rideFinish" and roadreqOrderDetail to "ridegetOrderDetail", so search by the string when
     * tracing server calls.
     */
    static
    {
        NetProtocolGroup.addProtocol(roadToMachineEditRequest.class, new NetProtocolAction(
                UniPacketGenerator.poiServer("roadToMachineEdit")));

        // Location search uses the command "roadTaskGetListByLocation", not a name derived from
        // roadreqTaskByLocation.
        NetProtocolGroup.addProtocol(roadreqTaskByLocation.class, new NetProtocolAction(
                UniPacketGenerator.poiSearchServer("roadTaskGetListByLocation")));

        NetProtocolGroup.addProtocol(roadreqUserTaskNum.class, new NetProtocolAction(
                UniPacketGenerator.poiSearchServer("roadUserTaskNum")));

        NetProtocolGroup.addProtocol(roadreqFinish.class, new NetProtocolAction(
                UniPacketGenerator.poiServer("rideFinish")));

        // roadreqSubmit sends single-road submissions as "rideRoadSubmit", separate from the pack
        // submission registered in PackTaskProtocol.
        NetProtocolGroup.addProtocol(roadreqSubmit.class, new NetProtocolAction(
                UniPacketGenerator.poiServer("rideRoadSubmit")));

        NetProtocolGroup.addProtocol(picreqOCR.class, new NetProtocolAction(
                UniPacketGenerator.poiServer("picOCR")));

        NetProtocolGroup.addProtocol(roadreqOrderAppeal.class, new NetProtocolAction(
                UniPacketGenerator.poiServer("roadOrderAppeal")));

        NetProtocolGroup.addProtocol(roadreqUserOrderList.class, new NetProtocolAction(
                UniPacketGenerator.poiSearchServer("roadUserOrderList")));

        NetProtocolGroup.addProtocol(roadreqTaskUnLockList.class, new NetProtocolAction(
                UniPacketGenerator.poiServer("roadTaskUnLockList")));

        // The delete request is named for a packet but maps to the task-level "apartTaskDelete"
        // command.
        NetProtocolGroup.addProtocol(apartPacketDelRequest.class, new NetProtocolAction(
                UniPacketGenerator.poiServer("apartTaskDelete")));

        NetProtocolGroup.addProtocol(roadreqOrderDetail.class, new NetProtocolAction(
                UniPacketGenerator.poiSearchServer("ridegetOrderDetail")));

        NetProtocolGroup.addProtocol(roadreqTaskLock.class, new NetProtocolAction(
                UniPacketGenerator.poiServer("roadTaskLock")));

        NetProtocolGroup.addProtocol(roadPicsNeedEditListRequest.class, new NetProtocolAction(
                UniPacketGenerator.poiSearchServer("getRoadPicsNeedEditList")));

        NetProtocolGroup.addProtocol(taskRemainedWarnRequest.class, new NetProtocolAction(
                UniPacketGenerator.poiSearchServer("taskRemainedWarn")));

        // These two apart-packet reads go through poiServer, unlike the other read requests here,
        // which use poiSearchServer.
        NetProtocolGroup.addProtocol(apartPacketPicsRequest.class, new NetProtocolAction(
                UniPacketGenerator.poiServer("getApartPacketPics")));

        NetProtocolGroup.addProtocol(apartPacketDetailRequest.class, new NetProtocolAction(
                UniPacketGenerator.poiServer("getApartPacketDetails")));

        // apartTaskEditedSubmitRequest maps to "apartTaskSubmit", so edited submissions share that
        // command name.
        NetProtocolGroup.addProtocol(apartTaskEditedSubmitRequest.class, new NetProtocolAction(
                UniPacketGenerator.poiServer("apartTaskSubmit")));

        NetProtocolGroup.addProtocol(apartPacketFinishRequest.class, new NetProtocolAction(
                UniPacketGenerator.poiServer("apartPacketFinish")));
    }
}
