/*
 * Runs the identity-verification requests (OCR data, OCR result, face-check data, face-check
 * result and the overall identity result) and publishes each outcome on its own LiveData. Every
 * method follows the same path: it launches a coroutine in viewModelScope, builds a request around
 * CommonInfo.build(), and calls the ApiRepository singleton's apiService. On a successful response
 * the server payload goes to the LiveData. On a failed response, a failure object built from the
 * response code and message goes there instead. A thrown exception yields a failure object with
 * ERROR_CODE and is also reported through FeedBack.
 */
package com.tencent.easyearn.poiv2.ui.identity.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.easyearn.common.util.StringUtil
import com.tencent.easyearn.poiv2.network.service.ApiRepository
import com.tencent.easyearn.poiv2.network.service.BaseRequest
import com.tencent.easyearn.poiv2.network.service.CommonInfo
import com.tencent.easyearn.poiv2.network.service.GetFaceCheckDataRequest
import com.tencent.easyearn.poiv2.network.service.GetFaceCheckResultRequest
import com.tencent.easyearn.poiv2.network.service.GetOcrResultRequest
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import kotlinx.coroutines.launch

class IdentityVerifyViewModel : ViewModel() {

    private val TAG = IdentityVerifyViewModel::class.java.simpleName
    companion object {
        /**
         * Code given to failure objects when the request threw an exception rather than returning
         * a response.
         */
        const val ERROR_CODE = -1
    }

    /**
     * Each LiveData below receives either the server payload or a failure object, so observers get
     * a value on every completed call and must tell the two apart themselves.
     */
    val ocrData = MutableLiveData<IdentityOcrData>()
    val ocrResult = MutableLiveData<IdentityOcrResult>()
    val faceCheckData = MutableLiveData<FaceCheckData>()
    val faceCheckResult = MutableLiveData<FaceCheckResult>()
    val identityResult = MutableLiveData<IdentityResult>()

    fun requestOcrData() {
        // viewModelScope runs on the main dispatcher, which is why the LiveData values can be
        // assigned directly with .value instead of postValue.
        viewModelScope.launch {
            try {
                val response = ApiRepository
                    .getInstance()
                    .apiService
                    .getOcrData(BaseRequest(CommonInfo.build()))
                // A response that arrives but is not successful still produces a value, carrying
                // the server's own code and message.
                if (response.isSuccess) {
                    ocrData.value = response.data
                } else {
                    ocrData.value = getIdentityOcrDataFailed(response.code, response.msg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A certificate chain failure usually means the device clock is off
                if (!StringUtil.isEmpty(e.toString()) && e.toString().contains("Chain validation failed")) {
                    ocrData.value = getIdentityOcrDataFailed(ERROR_CODE,
                        "请调整您的手机时间为准确时间")
                } else {
                    ocrData.value = getIdentityOcrDataFailed(ERROR_CODE, e.toString())
                }
                // The report is sent after the LiveData update and is tagged with the endpoint
                // name, so reports from the five calls can be told apart.
                FeedBack.report(e.toString(), MsgType.NETWORK,
                    Module.POI, "getOcrData")
            }
        }
    }

    /**
     * orderNo is sent unchanged with no checks; an empty or stale value is left for the server to
     * reject.
     */
    fun getOcrResult(orderNo: String) {
        viewModelScope.launch {
            try {
                val response = ApiRepository
                    .getInstance()
                    .apiService
                    .getOcrResult(
                        GetOcrResultRequest(
                            CommonInfo.build(),
                            orderNo
                        )
                    )
                if (response.isSuccess) {
                    ocrResult.value = response.data
                } else {
                    ocrResult.value = getIdentityOcrResultFailed(response.code, response.msg)
                }
            } catch (e: Exception) {
                // Unlike requestOcrData, this method gives no special message for
                // certificate-chain errors; every exception text is passed through as is.
                ocrResult.value = getIdentityOcrResultFailed(ERROR_CODE, e.toString())
                FeedBack.report(e.toString(), MsgType.NETWORK,
                    Module.POI, "getOcrResult")
            }
        }
    }

    /**
     * name and id are forwarded as given, in that order, inside the request.
     */
    fun getFaceCheckData(name: String, id: String) {
        viewModelScope.launch {
            try {
                val response = ApiRepository
                    .getInstance()
                    .apiService
                    .getFaceCheckData(
                        GetFaceCheckDataRequest(
                            CommonInfo.build(),
                            name,
                            id
                        ))
                if (response.isSuccess) {
                    faceCheckData.value = response.data
                } else {
                    faceCheckData.value = getFaceCheckDataFailed(response.code, response.msg)
                }
            } catch (e: Exception) {
                faceCheckData.value = getFaceCheckDataFailed(ERROR_CODE, e.toString())
                FeedBack.report(e.toString(), MsgType.NETWORK,
                    Module.POI, "getFaceCheckData")
            }
        }
    }

    /**
     * Same shape as getOcrResult, but the result is published to faceCheckResult.
     */
    fun getFaceCheckResult(orderNo: String) {
        viewModelScope.launch {
            try {
                val response = ApiRepository
                    .getInstance()
                    .apiService
                    .getFaceCheckResult(
                        GetFaceCheckResultRequest(
                            CommonInfo.build(),
                            orderNo
                        )
                    )
                if (response.isSuccess) {
                    faceCheckResult.value = response.data
                } else {
                    faceCheckResult.value = getFaceCheckResultFailed(response.code, response.msg)
                }
            } catch (e: Exception) {
                faceCheckResult.value = getFaceCheckResultFailed(ERROR_CODE, e.toString())
                FeedBack.report(e.toString(), MsgType.NETWORK,
                    Module.POI, "getFaceCheckResult")
            }
        }
    }

    /**
     * Takes no arguments and sends only the common info, like requestOcrData.
     */
    fun requestIdentityResult() {
        viewModelScope.launch {
            try {
                val response = ApiRepository
                    .getInstance()
                    .apiService
                    .getIdentityResult(BaseRequest(CommonInfo.build()))
                if (response.isSuccess) {
                    identityResult.value = response.data
                } else {
                    identityResult.value = getIdentityFailed(response.code, response.msg)
                }
            } catch (e: Exception) {
                identityResult.value = getIdentityFailed(ERROR_CODE, e.toString())
                FeedBack.report(e.toString(), MsgType.NETWORK,
                    Module.POI, "getIdentityResult")
            }
        }
    }
}
