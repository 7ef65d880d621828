/*
 * Wraps the walk-task server calls for accepting, starting, cancelling, completing and finishing
 * the upload of a region order. Each public method builds a JCE request with shared common info
 * and the region id, order id and pid, then packs it into a UniPacket under a fixed function name.
 * It returns a cold Flow that sends the packet through Api when collected. The Flow turns the
 * reply into a result value and replaces any exception with a failure value instead of throwing.
 */
package com.tencent.routebase.walknetwork

import com.qq.jce.wup.UniPacket
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.stackTraceToString
import com.tencent.easyearn.framework.network.Api
import com.tencent.easyearn.framework.network.UniPacketBuilder
import iShare.CommonInfo
import iShare.Point
import iShare.accept_region_req
import iShare.accept_region_rsp
import iShare.cancel_region_req
import iShare.complete_region_req
import iShare.finish_upload_region_req
import iShare.start_record_region_req
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object WalkTaskNetWorkService {
    private val logger: Logger = LoggerFactory.getLogger("TaskCommonNetWorkService")

    /**
     * request accept
     */
    @JvmStatic
    fun acceptTask(pid: Long, sourceId: String): Flow<TaskResult> {
        // The request, including common info and the device location, is filled in when acceptTask
        // is called, not when the Flow is collected, so a late collect still sends the location
        // captured at call time.
        val req = accept_region_req().apply {
            common = commonInfo()
            user_location = currentPoint()
            region_id = sourceId
            p_id = pid
        }
        logger.debug("request sourceid:$sourceId--pid:$pid")
        val packet = UniPacketBuilder()
            .setFunctionName("accpetRegion")
            .setRequest(req)
            .build()
        // Nothing goes over the network until this Flow is collected; every collection sends the
        // same packet again and emits exactly one TaskResult.
        return flow<TaskResult> {
            try {
                val upRsp = Api.get().uniRequestSuspend(packet)
                // Any nonzero status, where the call passes 1 as the default, counts as a refusal,
                // and the error code and message come from the response's rspMsg.
                if ((upRsp.get("", 1) as Number).toInt() != 0) {
                    // 不可接单
                    val accept_region_rsp = upRsp.get("respond") as accept_region_rsp
                    val errcode = accept_region_rsp.rspMsg.code
                    val errMsg = accept_region_rsp.rspMsg.msg
                    emit(TaskResult(false, errcode, "", 0, errMsg))
                } else {
                    // On status 0, the success result carries the region id and order id as
                    // returned in the response body.
                    val accept_region_rsp = upRsp.get("respond") as accept_region_rsp
                    val region_id = accept_region_rsp.getRegion_id()
                    val orderid = accept_region_rsp.getOrderid()
                    emit(TaskResult(true, 0, region_id, orderid, ""))
                }
            } catch (e: Exception) {
                // Exceptions from the request or from the casts end up here, giving a failed
                // result with code -1 in place of an error on the Flow.
                emit(TaskResult(false, -1, "服务异常"))
                logger.debug(e.stackTraceToString())
            }
        }
    }

    /**
     * 开始采集
     */
    @JvmStatic
    fun startRecordRegion(pid: Long, sourceId: String, orderID: Long): Flow<Boolean> {
        val bodyRequest = start_record_region_req().apply {
            common = commonInfo()
            orderid = orderID
            region_id = sourceId
            p_id = pid
        }
        val packet = UniPacketBuilder()
            .setFunctionName("startRecordRegion")
            .setRequest(bodyRequest)
            .build()

        return flow {
            try {
                val upRsp = Api.get().uniRequestSuspend(packet)
                // Only a status of exactly 0 maps to true, and an exception also emits false, so a
                // collector cannot tell a server refusal from a transport failure.
                val errcode = (upRsp.get("", 1) as Number).toInt()
                emit(errcode == 0)
            } catch (e: Exception) {
                emit(false)
                logger.debug(e.stackTraceToString())
            }
        }
    }

    /**
     * 退出采集
     */
    @JvmStatic
    fun releaseTask(pid: Long, sourceId: String, orderID: Long, isCancelByUser: Int): Flow<Boolean> {
        val req = cancel_region_req().apply {
            common = commonInfo()
            region_id = sourceId
            this.orderid = orderID
            // isCancelByUser is passed to cancel_s unchanged, with no check on its range.
            cancel_s = isCancelByUser
            p_id = pid
        }

        val packet = UniPacketBuilder()
            .setFunctionName("cancelRegion")
            .setRequest(req)
            .build()
        return flow {
            try {
                val upRsp = Api.get().uniRequestSuspend(packet)
                val errcode = (upRsp.get("", 1) as Number).toInt()
                emit(errcode == 0)
            } catch (e: Exception) {
                emit(false)
                logger.debug(e.stackTraceToString())
            }
        }
    }

    /**
     * 完成采集
     */
    @JvmStatic
    fun finishCollectTask(pid: Long, sourceId: String, orderID: Long): Flow<Int> {
        val req = complete_region_req().apply {
            common = commonInfo()
            region_id = sourceId
            this.orderid = orderID
            p_id = pid
        }
        val packet = UniPacketBuilder()
            .setFunctionName("completeRegion")
            .setRequest(req)
            .build()
        return flow {
            try {
                val upRsp = Api.get().uniRequestSuspend(packet)
                // The raw status is emitted rather than a Boolean, so callers can react to
                // specific codes, with -1 used when the call throws.
                val errcode = (upRsp.get("", 1)) as Number
                emit(errcode.toInt())
            } catch (e: Exception) {
                emit(-1)
                logger.debug(e.stackTraceToString())
            }
        }
    }

    /**
     * 完成处理数据
     */
    @JvmStatic
    fun finishUploadTask(pid: Long, sourceId: String, orderID: Long): Flow<UniPacket> {
        val req = finish_upload_region_req().apply {
            common = commonInfo()
            p_id = pid
            this.orderid = orderID
            region_id = sourceId
        }
        val packet = UniPacketBuilder()
            .setFunctionName("finishUploadRegion")
            .setRequest(req)
            .build()
        return flow {
            try {
                val upRsp = Api.get().uniRequestSuspend(packet)
                // The whole response packet is handed to the collector, which has to read the
                // status and body fields itself.
                emit(upRsp)
            } catch (e: Exception) {
                // On failure an empty UniPacket is emitted, so collectors must allow for fields
                // that are missing.
                emit(UniPacket())
                logger.debug(e.stackTraceToString())
            }
        }
    }

    private fun commonInfo(): CommonInfo {
        return Constants.newCommonInfo(1)
    }

    private fun currentPoint(): Point {
        val currentLocation = EasyEarnLocationManager.getInstance().currentLocation
        // A latitude of exactly 0.0 is taken to mean no fix, so the point becomes (0, 0) even when
        // the longitude is nonzero.
        return if (currentLocation.latitude != 0.0) {
            Point(currentLocation.longitude, currentLocation.latitude)
        } else {
            Point(0.0, 0.0)
        }
    }
}
