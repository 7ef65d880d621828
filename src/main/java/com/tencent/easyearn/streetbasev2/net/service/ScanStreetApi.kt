/*
 * Sends street-scanning task requests to the server as JCE structs packed into UniPackets, all
 * posted through one Retrofit endpoint. Each public method builds its request struct, stamps it
 * with a fresh commonInfo header, and tags the packet with a server function name. It then hands
 * the packet to the lazily built scanStreetRequestApi and returns a Deferred that the caller
 * awaits. Callers reach the single shared instance through the companion, so one HTTP client
 * serves every call. The region calls carry the same p_id, region_id and order id trio, except
 * acceptTask, which has no order id.
 */
package com.tencent.easyearn.streetbasev2.net.service

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.qq.jce.wup.UniPacket
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.framework.network.UniPacketBuilder
import com.tencent.easyearn.framework.network.interceptors.HttpErrorCodeInterceptor
import com.tencent.easyearn.framework.network.internal.UniPacketConverterFactory
import iShare.CommonInfo
import iShare.Point
import iShare.accept_region_req
import iShare.complete_region_req
import iShare.finish_upload_region_req
import iShare.reqTaskandOrder
import iShare.reqUser
import iShare.start_record_region_req
import iShare.uploadPoiTaskReq
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Deferred
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import kotlin.lazy

class ScanStreetApi private constructor(){

    /**
     * Built once, on the first request, under a lock, so concurrent first calls share one client;
     * the base URL is read at that moment, and later changes to ApiConfig are not picked up.
     */
    private val scanStreetRequestApi: ScanStreetRequestApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        val okHttpClient = OkHttpClient().newBuilder()
            .addInterceptor(HttpErrorCodeInterceptor())
            .build()

        // The converter factory carries UniPacket bodies in both directions, and the coroutine
        // adapter is what lets the interface return Deferred, with the HTTP call enqueued as soon
        // as a method returns.
        Retrofit.Builder()
            .baseUrl(ApiConfig.baseHttpUrl())
            .client(okHttpClient)
            .addConverterFactory(UniPacketConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build().create(ScanStreetRequestApi::class.java)
    }

    companion object{

        @JvmStatic
        val instance: ScanStreetApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ScanStreetApi()
        }
    }

    /**
     * Sends the caller's current location; blockId becomes region_id, and no order id exists yet
     * at this step.
     */
    fun acceptTask(zid: Long,blockId: String):Deferred<UniPacket>{
        val acceptRegionReq = accept_region_req().apply{
            this.common = commonInfo()
            this.user_location = currentPoint()
            this.region_id = blockId
            this.p_id = zid
        }

        // The function name is sent verbatim, so its exact spelling selects the remote function
        // being called.
        val uniPacket = UniPacketBuilder()
            .setFunctionName("accpetRegion")
            .setRequest(acceptRegionReq)
            .build()

        return scanStreetRequestApi.uniRequest(uniPacket)
    }

    /**
     * Unlike acceptTask, this request carries no user location.
     */
    fun startCollect(zid: Long,blockID: String,orderID: Long):Deferred<UniPacket>{
        val startRegionReq = start_record_region_req().apply {
            this.common = commonInfo()
            this.orderid = orderID
            this.region_id = blockID
            this.p_id = zid
        }

        val uniPacket = UniPacketBuilder()
            .setFunctionName("startRecordRegion")
            .setRequest(startRegionReq)
            .build()

       return  scanStreetRequestApi.uniRequest(uniPacket)
    }

    fun completeBlock(zid: Long,blockID: String,orderID: Long):Deferred<UniPacket> {
        val completeRegionReq = complete_region_req().apply {
            this.common = commonInfo()
            this.orderid = orderID
            this.region_id = blockID
            this.p_id = zid
        }

        val uniPacket = UniPacketBuilder()
            .setFunctionName("completeRegion")
            .setRequest(completeRegionReq)
            .build()

        return scanStreetRequestApi.uniRequest(uniPacket)
    }

    /**
     * sourceId is sent as region_id.
     */
    fun uploadFinish(zid: Long,sourceId: String,orderId :Long):Deferred<UniPacket>{
        val finishUploadRegionReq = finish_upload_region_req().apply {
            this.common = commonInfo()
            this.p_id = zid
            this.orderid = orderId
            this.region_id = sourceId
        }

        val uniPacket = UniPacketBuilder()
            .setFunctionName("finishUploadRegion")
            .setRequest(finishUploadRegionReq)
            .build()

        return scanStreetRequestApi.uniRequest(uniPacket)
    }

    /**
     * The uploaded file's URL goes out as cos_url together with the current location; source_type
     * is always 3.
     */
    fun uploadPoiJsonInfo(url: String,region_id: String,order_id: Long):Deferred<UniPacket>{
        val pPoiTaskReq = uploadPoiTaskReq().apply {
            this.common = commonInfo()
            this.user_location = currentPoint()
            this.order_id = order_id
            this.region_id = region_id
            this.cos_url = url
            this.source_type = 3
        }

        val uniPacket = UniPacketBuilder()
            .setFunctionName("uploadPoiTask")
            .setRequest(pPoiTaskReq)
            .build()

        return scanStreetRequestApi.uniRequest(uniPacket)
    }

    /**
     * Current user location, or (0, 0) when no latitude is known.
     */
    private inline fun currentPoint(): Point{
        val location = EasyEarnLocationManager.getInstance().currentLocation
        // Only latitude is checked, so a location with latitude 0.0 and longitude 113.9 is still
        // sent as (0, 0); note that Point takes longitude first.
        return if (location.latitude != 0.0)
            iShare.Point(location.longitude,location.latitude)
        else
            iShare.Point(0.0,0.0)
    }

    private inline fun commonInfo():CommonInfo{
        // A new header is built for every request rather than shared between them.
        return Constants.newCommonInfo(1)
    }

    fun getSign():Deferred<UniPacket>{
        // This request authenticates with the stored openId and access token instead of
        // commonInfo.
        val reqUser = reqUser(AccountInfo.getUserOpenId(), AccountInfo.getAccessToken())
        // Every argument except the user is fixed, so the request differs only by account.
        val task = reqTaskandOrder(reqUser, 1, "1", 1, null, -1.0, -1.0, -1, -1, 0)
        val uniPacket = UniPacketBuilder()
            .setFunctionName("taskGetCosSign")
            .setRequest(task)
            .build()
        return scanStreetRequestApi.uniRequest(uniPacket)
    }

}
