/*
 * Shows the audit result for one bus station, using either a StationData passed in the launching
 * intent or one that PoiStationModel loads by task id. onCreate starts two coroutines that run
 * while the activity is started. One collects the model's station flow and switches the NodataView
 * between the network error, empty and hidden states. The other shows loading and then supplies
 * data, either by pushing the passed station into the flow or by calling getAuditResult. Each
 * non-null station is stored in stationData and rendered by initView, and tapping a bus line opens
 * PoiBusLineAuditActivity for that line.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.camera.activity.ShowPictureActivity
import com.tencent.easyearn.camera.model.PicBrowseParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicBrowserView
import com.tencent.easyearn.common.ui.CommonCosVideoPlayActivity
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.common.util.stackTraceToString
import com.tencent.easyearn.common.widget.SimpleDividerItemDecoration
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.poiv2.R
import com.tencent.routebase.ui.TrackerRenderActivity
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import kotlin.properties.Delegates

class PoiStationAuditActivity : BaseActivity() {

    /**
     * Has no value until the flow collector assigns it. Reading it earlier throws
     * IllegalStateException, so initView and the update functions that read it are called only
     * from the collector.
     */
    private var stationData: StationData by Delegates.notNull()

    /**
     * ViewModelProvider(this) scopes the model to this activity, so both coroutines in onCreate
     * share one model instance and its flows.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(PoiStationModel::class.java)
    }

    /**
     * Each line item click is forwarded to onItemClick.
     */
    private val adapter by lazy {
        PoiBusLineAuditListAdapter(this) {
            onItemClick(it)
        }
    }

    /**
     * Falls back to an empty string when the activity was opened with show(context, stationData),
     * which puts no task id in the intent.
     */
    private val taskId: String by lazy { intent.getStringExtra(TASK_ID) ?: "" }

    private val orderId : String? by lazy {intent.getStringExtra(ORDER_ID)  }
    private val logger: Logger = LoggerFactory.getLogger(TAG)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poi_station_audit_layout)

        lifecycleScope.launchWhenStarted {
            // catch only sees exceptions thrown upstream in the flow. Once it runs the flow
            // completes, so the screen stays on the network error and no later station is
            // collected.
            viewModel.asStationAuditDataChangeFlow.catch {
                findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.NETWORK_EROOR)
            }.collectLatest {
                // A null emission shows the empty state instead of the station content.
                if (it != null) {
                    stationData = it
                    findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.GONE)
                    // Runs again for every non-null emission, rebuilding the views from the latest
                    // stationData.
                    initView()
                } else {
                    findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.DATA_EMPTY)
                }
            }
        }

        // Shows the loading state first; the collector above replaces it once the view model emits
        // a result. A station passed by show(context, stationData) is shown as it is.
        lifecycleScope.launchWhenStarted {
            findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.LOADING)
            val passed: StationData? = intent.getParcelableExtra("stationData")
            if (passed != null) {
                viewModel.stationAuditDataChangeFlow.tryEmit(passed)
            } else if (NetworkUtil.isNetworkAvailable()) {
                // Only exceptions thrown directly by getAuditResult land here; failures inside the
                // flow are handled by the catch in the collector.
                try {
                    viewModel.getAuditResult(taskId);
                } catch (exception: Exception) {
                    logger.debug(exception.stackTraceToString())
                    findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.NETWORK_EROOR)
                }
            } else {
                findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.NETWORK_EROOR)
            }
        }

    }

    private fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setBackClickListener {
            finish()
        }
        findViewById<TitleBar>(R.id.titleBar).showAction1(R.drawable.common_ic_help) {
            PoiStationObject.startRulePage(this)
        }
        findViewById<TitleBar>(R.id.titleBar).setTitle(stationData.platformName)
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the failure
        // reason block.
        if (TextUtils.isEmpty(stationData.failReason)) {
            findViewById<LinearLayout>(R.id.fail_reason_layout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.fail_reason_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.fail_reason_tv).text = stationData.failReason
        }
        findViewById<TextView>(R.id.tv_comment).text = stationData.comment

        // posType 1 shows the station photo section, the surroundings video section and the line
        // list, with numbered section titles. posType 0 shows only the video section with an
        // unnumbered title and hides the photo view, the divider and the list. Any other value
        // leaves the layout's default visibility and fills neither browser.
        if (stationData.posType == 1) {
            findViewById<PicBrowserView>(R.id.takeStationView).visibility=View.VISIBLE
            findViewById<PicBrowserView>(R.id.takeRoundView).visibility=View.VISIBLE
            findViewById<View>(R.id.dividerLine).visibility=View.VISIBLE
            findViewById<FrameLayout>(R.id.listLayout).visibility=View.VISIBLE

            updatePhotoView("1.拍站桩")
            updateVideoView("2.拍周边")
            updateLineListView()


        } else if (stationData.posType == 0) {

            findViewById<PicBrowserView>(R.id.takeRoundView).visibility=View.VISIBLE
            findViewById<PicBrowserView>(R.id.takeStationView).visibility=View.GONE
            findViewById<View>(R.id.dividerLine).visibility=View.GONE
            findViewById<FrameLayout>(R.id.listLayout).visibility=View.GONE

            updateVideoView("拍周边")
        }
        //查看轨迹
        val lng = LatLng()
        lng.latitude = stationData.lat
        lng.longitude = stationData.lng
        LogUtils.d(TAG, JsonUtil.objectToJson(lng))

        // The trace screen gets a single point, the station position, wrapped in a one-item list
        // that the button click captures.
        val lists = ArrayList<LatLng>(1)
        lists.add(lng)
        findViewById<Button>(R.id.checkTraceBtn).setOnClickListener {
            TrackerRenderActivity.launch(this, 2, lists)
        }
    }

    private fun updateLineListView() {
        findViewById<RecyclerView>(R.id.dataView).addItemDecoration(SimpleDividerItemDecoration(this, 1))
        findViewById<RecyclerView>(R.id.dataView).adapter = adapter

        // The RecyclerView is hidden when the station has no lines, while the enclosing listLayout
        // stays visible.
        adapter.updateData(stationData.lines)
        findViewById<RecyclerView>(R.id.dataView).visibility =
                if (stationData.lines.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun updatePhotoView(title: String) {
        // The photo browser lists the station's picList. Tapping an item opens ShowPictureActivity
        // with a one-picture list that getPicDetail builds from the tapped value.
        val par = PicBrowseParam()
                .setTitle(title)
                .setPicName("站桩照片")
                .setPicList(
                        stationData.picList
                ).setVideo(false)
                .setMediaItemClick { it, _ ->
                    ShowPictureActivity.launch(
                            this,
                            getPicDetail(it)
                    )
                }
        findViewById<PicBrowserView>(R.id.takeStationView).init(
                this, par)

        findViewById<PicBrowserView>(R.id.takeStationView).updateDatas()
    }

    /**
     * Wraps one URL in a single-element list as an unencrypted picture whose localUrl is that URL,
     * the list form ShowPictureActivity.launch takes.
     */
    private fun getPicDetail(url: String): ArrayList<PictureBean> {
        val bean = PictureBean.Builder()
                .encrypted(false)
                .localUrl(url)
                .build()
        val list = ArrayList<PictureBean>(1)
        list.add(bean)
        return list
    }

    private fun updateVideoView(title: String) {
        // Same browser setup as updatePhotoView but in video mode over videoList. A tap passes the
        // tapped value as the "video_path" extra to CommonCosVideoPlayActivity, and the type
        // argument is ignored.
        val par = PicBrowseParam().setTitle(title).setPicName("360度视频")
                .setPicList(
                        stationData.videoList
                ).setVideo(true).setMediaItemClick { it, type ->
                    val intent = Intent(this, CommonCosVideoPlayActivity::class.java)
                    intent.putExtra("video_path", (it))
                    startActivity(intent)
                }
        findViewById<PicBrowserView>(R.id.takeRoundView).init(this, par)
        findViewById<PicBrowserView>(R.id.takeRoundView).updateDatas()
    }

    private fun onItemClick(lineData: LineData) {
        PoiBusLineAuditActivity.show(this, lineData)
    }


    companion object {
        const val TAG = "PoiStationAuditActivity"
        /**
         * Intent extra keys read back by the lazy taskId and orderId properties.
         */
        const val TASK_ID = "poi_station_audit_task_id"
        const val ORDER_ID = "poi_station_audit_order_id"

        /**
         * Opens the screen with a ready station, so no task id is set and no network request is
         * made.
         */
        @JvmStatic
        fun show(context: Context, stationData: StationData) {
            val intent = Intent(context, PoiStationAuditActivity::class.java)
            // Stores the station under the "stationData" key, which the activity shows instead of
            // requesting the audit by task id.
            intent.putExtra("stationData", stationData)
            context.startActivity(intent)
        }

        /**
         * Opens the screen for a task id, which the activity loads through getAuditResult when the
         * network is available; the order id is stored under ORDER_ID.
         */
        @JvmStatic
        fun show(context: Context, taskId: String, orderId: String) {
            val intent = Intent(context, PoiStationAuditActivity::class.java)
            intent.putExtra(TASK_ID, taskId)
            intent.putExtra(ORDER_ID, orderId)
            context.startActivity(intent)
        }
    }
}
