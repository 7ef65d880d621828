/*
 * Shows the audit result of a normal POI task. show() starts the screen with the task id and task
 * item as extras. loadData() asks the inherited view model to load trace data, then collects its
 * audit-data flow. Each emission hides the no-data view and runs initView(), which fills the title
 * bar, failure reason, status label, media sections, trace button and target map marker. taskId,
 * poiItem and viewModel come from BasePoiAuditActivity and are read here but never assigned.
 */
package com.tencent.easyearn.poiv2.ui.audit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.tencent.easyearn.camera.activity.view.BaseMapView
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.util.stackTraceToString
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.module.model.TaskListItem
import com.tencent.easyearn.poiv2.R
import com.tencent.routebase.ui.TrackerRenderActivity
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import java.io.Serializable

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

import org.json.JSONObject
import org.slf4j.LoggerFactory

class PoiNormalAuditActivity:BasePoiAuditActivity() {
    private val logger = LoggerFactory.getLogger("PoiNormalAuditActivity")
    companion object{
        const val TAG="PoiNormalAuditActivity"

        @JvmStatic
        fun show(context:Context,taskID:String,item:TaskListItem) {
            val intent= Intent(context, PoiNormalAuditActivity::class.java)
            intent.putExtra("poi_audit_task_id",taskID)
            // The cast picks the Serializable overload of putExtra, and it throws
            // ClassCastException if the runtime item is not Serializable.
            intent.putExtra("poi_task_info",item as Serializable)
            context.startActivity(intent)

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<BaseMapView>(R.id.auditMapView).bindActivity(this)

    }
    override fun loadData() {
        // The loading state stays up until the flow emits, which sets GONE, or until the flow
        // fails or there is no network, which sets the error state.
        findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.LOADING)
        if(NetworkUtil.isNetworkAvailable()){
           // Exceptions thrown synchronously by the load call are only logged, so the loading view
           // stays visible in that case.
           try { viewModel.loadNormalTraceData(taskId) }
           catch (e: Exception){
               logger.debug(e.stackTraceToString())
           }
        }else{
            // When offline the load is skipped, but the collector below is still launched, so a
            // later emission would still hide this error.
            findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.NETWORK_EROOR)
        }
        // Collection is suspended while the activity is below STARTED. Every call to loadData
        // launches one more collector.
        lifecycleScope.launchWhenStarted {
            // catch only handles exceptions from the upstream flow. After it switches to the error
            // view, the flow completes and no further data is shown.
            viewModel.asPoiNormalAuditDataFlow.catch {
                LogUtils.e(TAG,"catch exception")
                findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.NETWORK_EROOR)
            }.collectLatest {
                findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.GONE)

                initView(it)
            }
        }

    }
    /*
   审核数据
    */

    fun initView(poiAuditData:PoiNormalAuditData){
        findViewById<TitleBar>(R.id.titleBar).setBackClickListener { finish() }
        findViewById<TitleBar>(R.id.titleBar).setTitle(poiItem.taskName)
        // The failure-reason row appears only for checkState 2 with a non-empty receipt. Every
        // other case hides it.
        if(poiItem.checkState == 2){
            if(TextUtils.isEmpty(poiItem.walkTaskInfo.receipt)){
                findViewById<LinearLayout>(R.id.fail_reason_layout).visibility=View.GONE
            }else{
                findViewById<LinearLayout>(R.id.fail_reason_layout).visibility=View.VISIBLE
                findViewById<TextView>(R.id.fail_reason_tv).text= poiItem.walkTaskInfo.receipt
            }
        }else{
            findViewById<LinearLayout>(R.id.fail_reason_layout).visibility=View.GONE
        }
        findViewById<TextView>(R.id.tv_comment).text=poiAuditData.comments
        // The indoor code sets the on-screen label and picks one entry of the sub_type's status
        // map. Codes 0 and 1 select entries 1 and 2, code 2 selects entry 0, and codes 3 to 9
        // select the entry with the same number. The !! throws NullPointerException if the
        // sub_type or the entry is missing.
        val statusStr = when(poiAuditData.indoor){
            0->{
                findViewById<TextView>(R.id.isHereTv).text="地点在这里"
                PoiAuditObject.poiAuditStrMap.get(poiItem.walkTaskInfo.sub_type)?.get(1)!!
            }
            1->{
                findViewById<TextView>(R.id.isHereTv).text="商铺在这里但不营业"
                PoiAuditObject.poiAuditStrMap.get(poiItem.walkTaskInfo.sub_type)?.get(2)!!
            }
            2->{
                findViewById<TextView>(R.id.isHereTv).text="地点不在这里"
                PoiAuditObject.poiAuditStrMap.get(poiItem.walkTaskInfo.sub_type)?.get(0)!!
            }
            3->{
                findViewById<TextView>(R.id.isHereTv).text="正常营业中"
                PoiAuditObject.poiAuditStrMap.get(poiItem.walkTaskInfo.sub_type)?.get(3)!!
            }
            4 -> {
                findViewById<TextView>(R.id.isHereTv).text="挂牌存在，但营业范围已变更"
                PoiAuditObject.poiAuditStrMap.get(poiItem.walkTaskInfo.sub_type)?.get(4)!!
            }
            5 -> {
                findViewById<TextView>(R.id.isHereTv).text="店招一致，但有同音字或形近字"
                PoiAuditObject.poiAuditStrMap.get(poiItem.walkTaskInfo.sub_type)?.get(5)!!
            }
            6 -> {
                findViewById<TextView>(R.id.isHereTv).text="不再营业，如已转让、已出租、已搬迁"
                PoiAuditObject.poiAuditStrMap.get(poiItem.walkTaskInfo.sub_type)?.get(6)!!
            }
            7 -> {
                findViewById<TextView>(R.id.isHereTv).text="暂停营业中，如已锁门、已闭店"
                PoiAuditObject.poiAuditStrMap.get(poiItem.walkTaskInfo.sub_type)?.get(7)!!
            }
            8 -> {
                findViewById<TextView>(R.id.isHereTv).text="店铺不存在"
                PoiAuditObject.poiAuditStrMap.get(poiItem.walkTaskInfo.sub_type)?.get(8)!!
            }
            9 -> {
                findViewById<TextView>(R.id.isHereTv).text="地点施工中/已拆迁"
                PoiAuditObject.poiAuditStrMap.get(poiItem.walkTaskInfo.sub_type)?.get(9)!!
            }
            else->{
              PoiAuditObject.poiAuditStrMap.get(poiItem.walkTaskInfo.sub_type)?.get(1)!!
            }

        }
        LogUtils.d(TAG,JsonUtil.objectToJson(statusStr))
        // With no media, no section is added and this method sets no click listener on
        // checkTraceBtn.
        if(!poiAuditData.mediaData.isEmpty()) {
            LogUtils.d(TAG, JsonUtil.objectToJson(poiAuditData.mediaData))
            // The sorted copy is used only for logging. The loop below walks mediaData in its own
            // iteration order.
            LogUtils.d(
                TAG,
                JsonUtil.objectToJson(poiAuditData.mediaData.toList().sortedBy { it.first }.toMap())
            )

            for (media in poiAuditData.mediaData) {
                val mediaList = mutableListOf<String>()
                for (media in media.value) {
                    // Two keys are built per picture. For openId u, taskid 7 and pic_id p.jpg, the
                    // ishare branch uses "u/7/p.jpg" with "ishare_download", and the other branch
                    // uses "easyearn/poi/u/7/p.jpg" with "user_download".
                    var key = "${AccountInfo.getUserOpenId()}/${poiAuditData.taskid}/${media.pic_id}"
                    var key2 =
                        "easyearn/poi/${AccountInfo.getUserOpenId()}/${poiAuditData.taskid}/${media.pic_id}"
                    var downloadUrl = if (poiAuditData.url_prefix.contains("ishare"))
                        CosV5Factory.getDownloadLink("ishare_download", key)
                    else CosV5Factory.getDownloadLink("user_download", key2)

                    LogUtils.d(TAG, JsonUtil.objectToJson(downloadUrl))

                    mediaList.add(downloadUrl)
                }
                // The section title and entry are looked up in statusStr by the media key, and a
                // missing key throws. first() throws on an empty list. The video flag depends only
                // on whether the first pic_id ends in "mp4".
                addMediaItem(
                    statusStr[media.key]!!.title,
                    statusStr[media.key]!!,
                    mediaList,
                    media.value.first().pic_id.endsWith("mp4")
                )
            }
            // The trace joins the coordinates of every media item across all groups, in map order,
            // into one point list for the trace screen.
            val trace = mutableListOf<LatLng>()
            for (mediaMap in poiAuditData.mediaData) {
                var list = mutableListOf<LatLng>()
                for (media in mediaMap.value) {
                    list.add(LatLng(media.latitude.toDouble(), media.longitude.toDouble()))
                }
                trace.addAll(list)
            }
            findViewById<Button>(R.id.checkTraceBtn).setOnClickListener {
                TrackerRenderActivity.launch(this, 2, trace)
            }
        }

        try {
            // The map is hidden first and shown only when extra_info holds both target coordinates
            // and both are greater than zero.
            findViewById<BaseMapView>(R.id.auditMapView).visibility = View.GONE
            if(poiAuditData.extra_info!=null){
                // getDouble throws JSONException if a key is missing or not numeric. The catch
                // below then keeps the map hidden.
                var json = JSONObject(poiAuditData.extra_info.toString())
                var targetLatitude = json.getDouble("targetLatitude")
                var targetLongitude = json.getDouble("targetLongitude")
                if(targetLatitude > 0 && targetLongitude > 0) {
                    findViewById<BaseMapView>(R.id.auditMapView).addMarkers(targetLatitude,targetLongitude,R.drawable.cm_loc_take_icon,true)
                    findViewById<BaseMapView>(R.id.auditMapView).visibility = View.VISIBLE
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            findViewById<BaseMapView>(R.id.auditMapView).visibility = View.GONE
        }

    }
}
