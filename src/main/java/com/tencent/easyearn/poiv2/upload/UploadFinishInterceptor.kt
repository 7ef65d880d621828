/*
 * Upload-chain step that reports a POI order as finished on the server. It first requires
 * PoiUploadObject.isSubmitSuccess, then calls the blocking uploadFinish and reads the result code
 * from the returned packet. Only a zero code passes the request on with chain.proceed; any other
 * outcome returns a response marked with the inherited mFailedType, so later interceptors do not
 * run. A request that is not an UploadRequest gets back the response built here and is not passed
 * on.
 */
package com.tencent.easyearn.poiv2.upload

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.util.SingleDeviceUtil
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import iShare.rspInfo
import org.slf4j.LoggerFactory

class UploadFinishInterceptor : AbsUploadInterceptor() {
    private val logger = LoggerFactory.getLogger(UploadFinishInterceptor::class.java)

    override fun intercept(chain: IUploadInterceptor.Chain): IUploadResponse<*> {
        val request = chain.request()
        // Wraps this request; on failure its type becomes mFailedType, and on success it is
        // replaced by the response from the rest of the chain.
        var response: IUploadResponse<*> = IUploadResponse<UploadRequest>(request)
        logger.debug("start UploadFinishInterceptor..........")
        if (request is UploadRequest) {
            val item = request.data
            logger.debug("start upload finish: ${item.orderid}")
            // Submission state and every file must be confirmed remotely before the finish call;
            // otherwise the chain stops here.
            if (!PoiUploadObject.isSubmitSuccess(item)) {
                logger.debug("UploadSubmitInterceptor  failed")
                mFailedType.msg = "UploadSubmitInterceptor  failed"
                response.type = mFailedType
                return response
            }
            var packet = PoiUploadObject.uploadFinish(item)
            logger.debug("get upload finish result")
            // The default 1 makes a packet with no result code count as failure, and
            // uploadFinish's error path stores -1 there.
            val ret: Int = packet.get("", 1) as Int
            if (ret != 0) {
                logger.debug("uploadFinish 提交任务失败，错误码：" + ret)
                writeLog("upload: ${item.orderid} 提交任务失败，错误码：" + ret)
                // The server message can be absent; then mFailedType keeps whatever msg it already
                // had and nothing is reported, yet the response is still marked failed.
                val tmp = packet.get("rspMsg") as rspInfo?
                tmp?.let {
                    mFailedType.msg = tmp.msg
                    // 70007: 多设备登录
                    if (tmp.code == 70007) {
                        // For this code, besides the tracker event, the user is forced to log out
                        // with the server's message.
                        BeaconReporter.report(PoiTracker.DataError.getPoiUploadMultiDeviceError())
                        SingleDeviceUtil.forceLogout(tmp.msg)
                        FeedBack.report("uploadFinish 提交任务失败，因为多设备登录，错误码：" + ret + " orderID: ${item.orderId}",
                                MsgType.NETWORK, Module.POI, packet.funcName)
                    } else {
                        BeaconReporter.report(PoiTracker.DataError.getPoiTaskUploadFinishError())
                        FeedBack.report("uploadFinish 提交任务失败，错误码：" + ret + " orderID: ${item.orderId}",
                                MsgType.NETWORK, Module.POI, packet.funcName)
                    }
                }
                response.type = mFailedType
            } else {
                BeaconReporter.report(PoiTracker.TaskUpload.getPoiTaskUploadFinish())
                logger.debug("upload finish success")
                // Passes the same request on so later interceptors run; their response is the one
                // returned.
                response = chain.proceed(chain.request())
            }
        }
        return response
    }

    companion object {
        const val TAG = "UploadFinishInterceptor"
    }

}
