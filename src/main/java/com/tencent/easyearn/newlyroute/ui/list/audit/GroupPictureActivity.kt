/*
 * Shows the pictures taken along a recorded track in a three-column grid, each with an audit flag,
 * and lets the user open the track and its flagged segments on a map. init strips a storage host
 * prefix from the "url" extra and picks a download scene. Every onResume then runs parseData,
 * which cancels any earlier load, fetches the trace file and the audit detail on the IO
 * dispatcher, and refills track, errorTrack and pictures. It then hands pictures to the adapter on
 * the main thread. The view-track button passes the same track and errorTrack lists to the map
 * screen.
 */
package com.tencent.easyearn.newlyroute.ui.list.audit

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.widget.CommonLoadingDialog
import com.tencent.easyearn.common.util.stackTraceToString
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.logic.uploader.TraceBean
import com.tencent.easyearn.newlyroute.model.GroupPictureItem
import com.tencent.easyearn.newlyroute.network.AuditDetailRequest
import com.tencent.easyearn.newlyroute.network.AuditDetailResponse
import com.tencent.easyearn.newlyroute.network.CommonInfo
import com.tencent.easyearn.newlyroute.network.NewlyRouteApiRepository
import com.tencent.easyearn.newlyroute.network.model.AuditDetailInfo
import com.tencent.easyearn.newlyroute.ui.adapter.GroupPictureAdapter
import com.tencent.routebase.ui.TrackerRenderActivity
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class GroupPictureActivity : BaseActivity() {

    val logger = LoggerFactory.getLogger("GroupPictureActivity")
    /**
     * Path relative to the bucket host; init sets it and parseData reads it.
     */
    lateinit var groupUrl: String
    /**
     * Either "ishare_download" or "user_download", depending on which host the url contains.
     */
    lateinit var scene: String
    val adapter by lazy { GroupPictureAdapter(this) }
    /**
     * Stays -1 when the extra is absent, and is sent unchanged in the audit request.
     */
    var trackId: Long = -1L

    /**
     * 轨迹点
     */
    val track = arrayListOf<LatLng>()

    /**
     * 错误的轨迹点
     */
    val errorTrack = arrayListOf<List<LatLng>>()

    /**
     * 图集
     */
    val pictures = arrayListOf<GroupPictureItem>()
    lateinit var loadingDialog: CommonLoadingDialog
    /**
     * Holds the latest load so the next parseData can cancel it before starting over.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_activity_group_picture)
        //去掉url前缀
        init()
    }

    fun init() {
        (intent.getStringExtra("url") ?: "").let {
            // If the url has neither host prefix, replace leaves it unchanged. An empty extra
            // gives an empty groupUrl, whose split later throws inside the load's catch.
            if (it.contains("bucket-a")) {
                groupUrl = it.replace("http://bucket-a.storage.example/", "")
                scene = "ishare_download"
            } else {
                groupUrl = it.replace("http://bucket-b.storage.example/", "")
                scene = "user_download"
            }
        }
        trackId = intent.getLongExtra("trackId", -1)
        findViewById<TextView>(R.id.title).text = intent.getStringExtra("title")
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.picture_list).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.picture_list).adapter = adapter
        findViewById<TextView>(R.id.view_track).setOnClickListener {
            TrackerRenderActivity.launchCheckedTrack(this, 1, track, errorTrack)
        }
    }


    override fun onResume() {
        super.onResume()
        parseData()
    }

    private fun parseData() {
        val dialog = CommonLoadingDialog.getDialog(this, "数据加载中…")
        loadingDialog = dialog
        dialog.show()
        val previousJob = loadJob
        // The previous job is captured before loadJob is replaced. It is cancelled and joined
        // inside the new coroutine, so two loads never fill the shared lists at once.
        loadJob = lifecycleScope.launchWhenResumed {
            try {
                previousJob?.cancelAndJoin()
                withContext(Dispatchers.IO)
                {
                    // Takes the third-from-last path segment as the id. For
                    // "routes/42/data/trace.json" the split has 4 parts, so index 1 gives "42".
                    val name = groupUrl.split("/")[groupUrl.split("/").size - 3]
                    val trace =
                        gson.fromJson(
                            CosV5Factory.getFileInfoByScene(
                                scene,
                                mapOf("id" to name),
                                groupUrl
                            ), TraceBean::class.java
                        )
                    logger.debug("trace url ${trace.image_url_prefix}")
                    // A failed audit call does not abort loading. It becomes a response with the
                    // exception message, code 1 and empty audit info, so the pictures can still be
                    // listed.
                    val auditDetailResponse = try {
                        NewlyRouteApiRepository.getInstance().refactorApi.getGroupAuditDetail(
                            AuditDetailRequest(
                                CommonInfo.build(),
                                trackId
                            )
                        )
                    } catch (e: Exception) {
                        AuditDetailResponse(
                            e.message.toString(),
                            1,
                            AuditDetailInfo(arrayListOf(), arrayListOf())
                        )
                    }
                    pictures.clear()
                    track.clear()
                    errorTrack.clear()
                    // Every point goes into track, so track indices match trace point indices,
                    // which errorTrack ranges rely on. Only points with a non-empty image become
                    // pictures.
                    trace.track.forEach {
                        track.add(LatLng(it.lat, it.lng))
                        logger.debug("picture ${it.image}")
                        if (it.image != "") {
                            var flag = -1
                            if (auditDetailResponse.isSuccess) {
                                // The lookup key is the image name with ".jpg" removed, e.g.
                                // "p12.jpg" gives "p12". flag stays -1 when there is no entry or
                                // the audit call failed.
                                if (auditDetailResponse.data.getErrorInfo(it.image.replace(".jpg", "")) != null) {
                                    flag =
                                        auditDetailResponse.data.getErrorInfo(
                                            it.image.replace(
                                                ".jpg",
                                                ""
                                            )
                                        )!!.flag
                                }
                            }
                            pictures.add(GroupPictureItem(it.image, flag, trace.image_url_prefix + it.image))
                        }
                    }
                    if (auditDetailResponse.isSuccess) {
                        auditDetailResponse.data.errorTrack.forEach {
                            // endIndex is inclusive: start 3, end 5 gives points 3, 4 and 5. The
                            // copy is needed because subList is a view of track, which the next
                            // load clears. An out-of-range index throws to the outer catch, and
                            // the adapter is not refreshed.
                            val list = track.subList(it.startIndex, it.endIndex + 1)
                            errorTrack.add(ArrayList(list))
                        }
                    }
                    logger.debug("picture size ${pictures.size}")
                    withContext(Dispatchers.Main)
                    {
                        dialog.dismiss()
                        adapter.refresh(pictures)
                    }
                }
            } catch (e: Exception) {
                logger.debug(e.stackTraceToString())
                dialog.dismiss()
            }
        }
    }

    /**
     * Parses the trace file into TraceBean.
     */
    internal val gson: Gson = Gson()
}
