/*
 * Loads a remote image with Glide, draws red stroked rectangles for the given collection boxes
 * onto a mutable copy, and shows the result in an ImageView, tied to the activity's lifecycle
 * scope. Collection boxes come from JSON parsed into CollectBox lists. checkDistance compares the
 * device's current location against the POI position before shooting is allowed.
 * reportFailedReason reads a stored trace JSON for a task, takes the point it recorded, and
 * reports its distance to the task target through PoiTracker.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.google.gson.reflect.TypeToken
import com.tencent.camerasdk.utils.LogUtil
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.module.model.TaskListItem
import com.tencent.easyearn.poibasev2.config.PoiConstants
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.*
import org.json.JSONException
import org.json.JSONObject

object PoiCollectObject {

    @JvmStatic
    fun drawRectangle(
        imageView: ImageView,
        imgUrl: String,
        activity: FragmentActivity
    ) {
        // This overload draws a fixed set of three boxes with a 7-pixel stroke.
        val collectBoxs = listOf<CollectBox>(
            CollectBox(10, 10, 150, 150),
            CollectBox(100, 180, 200, 400),
            CollectBox(100, 40, 150, 650)
        )
        drawRectangle(imageView, imgUrl, collectBoxs, activity, 7f)
    }

    /**
     * 绘制采集框
     */
    @JvmStatic
    fun drawRectangle(
        imageView: ImageView,
        imgUrl: String,
        collectBoxs: List<CollectBox>,
        activity: FragmentActivity,
        strokeWidth :Float,
    ) {
        // The coroutine is cancelled with the activity's lifecycle, so a late image load never
        // touches a destroyed view.
        activity.lifecycleScope.launch {
            flow<Bitmap> {
                // Glide's get() blocks the thread, so this stage runs on Dispatchers.Default
                // through the first flowOn. SIZE_ORIGINAL keeps the source pixel size, so box
                // coordinates map directly to image pixels.
                val bitmap = Glide.with(activity)
                    .load(imgUrl)
                    .asBitmap()
                    .into(SIZE_ORIGINAL,SIZE_ORIGINAL)
                    .get()
                emit(bitmap)
            }
                .flowOn(Dispatchers.Default)
                .map {
                // An empty box list skips the copy and shows the loaded bitmap as it is.
                if (collectBoxs.isNotEmpty()) {
                    drawCollection(it, collectBoxs, strokeWidth)
                }
                else {
                    it
                }
            }
                .flowOn(Dispatchers.Main)
                .catch {
                    // Any load or draw failure is only logged, so the ImageView keeps whatever it
                    // showed before.
                    LogUtil.e("PoiCollectObject", it.message)
                }
                .collect {
                    imageView.setImageBitmap(it)
                }
        }
    }

    /**
     * Returns a cold flow, so nothing loads until it is collected. Because get() blocks, it blocks
     * whichever thread collects it unless the caller adds flowOn.
     */
    suspend fun getBitmap(
        imgUrl: String,
        activity: FragmentActivity
    ): Flow<Bitmap> {
        return flow {
            emitAll(flow<Bitmap> {
                val futureTarget: FutureTarget<Bitmap> = Glide.with(activity)
                    .load(imgUrl)
                    .asBitmap()
                    .into(SIZE_ORIGINAL,SIZE_ORIGINAL)
                val bitmap: Bitmap = futureTarget.get()
                emit(bitmap)
            })
        }
    }

    /**
     * 绘制采集区域的矩形框
     */
    private fun drawCollection(
        bitmap: Bitmap,
        collectRects: List<CollectBox>,
        strokeWidth: Float
    ): Bitmap {


        //复制原始图像作为目标画布
        val copiedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)

        // 创建画布
        val canvas = Canvas(copiedBitmap)
        // 创建画笔
        val paint = Paint()

        // 遍历矩形列表，绘制每个矩形框
        for (rect in collectRects) {
            // 计算矩形的对角线
            val left = rect.pos_x.toFloat() // 左上角 x 坐标
            // Each box becomes edges from its position and size. For example, pos_x 100 and pos_w
            // 200 give left 100 and right 300.
            val top = rect.pos_y.toFloat() // 左上角 y 坐标
            val right = (rect.pos_x + rect.pos_w).toFloat() // 右下角 x 坐标
            val bottom = (rect.pos_y + rect.pos_h).toFloat() // 右下角 y 坐标

            // 设置画笔颜色和样式
            paint.color = Color.RED // 设置矩形框的颜色为红色
            paint.style = Paint.Style.STROKE // 设置画笔为描边模式
            paint.strokeWidth = strokeWidth // 设置画笔的线宽

            // 绘制矩形框
            canvas.drawRect(left, top, right, bottom, paint)
        }

        // The input bitmap is never drawn on. Only the ARGB_8888 mutable copy carries the boxes.
        return copiedBitmap
    }

    /**
     * 解析 采集区域数据
     */
    @JvmStatic
    fun parseCollectBoxData(collectBoxStr: String?): List<CollectBox> {
        // Both checks reduce to "not null and not empty", so null or "" yields an empty list
        // without parsing.
        val collectBoxs = if (collectBoxStr.isNullOrEmpty().not() && collectBoxStr?.isNotEmpty() == true) {
            JsonUtil.jsonToObject<List<CollectBox>>(collectBoxStr,
                object : TypeToken<List<CollectBox>>() {}.type)
        }
        else emptyList()
        // A null result from JsonUtil is also turned into an empty list, so callers never get
        // null.
        return collectBoxs ?: emptyList()
    }

    /**
     *  检查距离
     */
    @JvmStatic
    fun checkDistance(poiItem: PoiDetailItem, limit: Int): Boolean {
        //配置为不检查时直接通过
        if (PoiConstants.isNoCheck()) return true

        // The POI position is passed longitude first, then latitude, and the device location
        // follows in the same order.
        val currentLocation = EasyEarnLocationManager.getInstance().currentLocation
        val currentDis = DistanceUtils.getDistance(poiItem.vectorPos.longitude,
            poiItem.vectorPos.latitude, currentLocation.longitude,
            currentLocation.latitude)
        // The limit is inclusive. With limit 50, a distance of exactly 50 passes, while 50.1 shows
        // the toast and returns false.
        val canTack = currentDis <= limit
        if (!canTack) {
            ToastUtil.toastStr("距离过远无法拍摄，请走到任务位置 ${limit} 米内开始拍摄")
            return false
        }else{
            return true
        }

    }

    /**
     * 上报任务距离过大异常
     */
    @JvmStatic
    fun reportFailedReason(reason: String,item: TaskListItem) {
        // Runs in GlobalScope on the IO dispatcher, so the report continues even after the calling
        // screen is gone.
        GlobalScope.launch {
            withContext(Dispatchers.IO){
                try{
                    // The trace file path is built from the user's open id and the task id.
                    val fileName = "${AccountInfo.getUserOpenId()}/${item.taskID}/poi_json.json"
                    val traceData = CosV5Factory.getFileInfoByScene("user_download", mapOf("id" to  item.taskID), fileName)
                    LogUtils.d("TraceData",traceData)
                    val traceJson = JSONObject(traceData)
                    val location = traceJson.getJSONObject("location")

                    LogUtils.d("TraceData",location.toString())

                    val point = location.getJSONObject("point")

                    LogUtils.d("TraceData",point.toString())

                    val x = point.get("x") as Double
                    val y = point.get("y") as Double

                    LogUtils.d("TraceData","x: $x y: $y")

                    // The trace point's x is used as longitude and y as latitude.
                    val mrjLatLng = LatLng().apply {
                        latitude = y
                        longitude = x
                    }

                    // The target comes from the task's walk info as latitude, then longitude.
                    val targetLatLng = LatLng(item.walkTaskInfo.lat, item.walkTaskInfo.lng)

                    val dis = DistanceUtils.getDistance(mrjLatLng,targetLatLng)
                    val userLocation = "${mrjLatLng.latitude},${mrjLatLng.longitude}"
                    val targetLocation = "${targetLatLng.latitude},${targetLatLng.longitude}"
                    // Both locations are sent as "lat,lng" strings. The distance is truncated by
                    // toInt, so 123.9 is reported as 123.
                    PoiTracker.POiResult.reportTaskCheckDisFail("${item.orderId}",reason,userLocation,targetLocation,dis.toInt())

                }catch (e: JSONException){
                    e.printStackTrace()
                    FeedBack.report(e, Module.POI,"reportFailedReason")
                }

            }
        }
    }

}
