/*
 * Shows the error report recorded for one route. launch packs the task, order and pid ids into the
 * intent; onCreate inflates the layout, then initData asks AuditModel to load error audit data for
 * the task id. Results arrive through asErrorDataFlow, collected while the activity is started.
 * Each emission refills the picture grid via initPicGride and then either shows the empty state or
 * fills the reason and comment views via initErrorInfo. The adapter and the picture detail screen
 * both read the same dataList, so it is refilled in place rather than reassigned.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseFragmentActivty
import com.tencent.easyearn.common.widget.OnAntiFastClickListener
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.ui.preview.detail.StreetPicsDetail
import com.tencent.easyearn.streetbasev2.config.PoiConstants
import com.tencent.easyearn.streetbasev2.track.StreetTracker
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

@SuppressLint("NotifyDataSetChanged")
class StreetErrorAuditActivity : BaseFragmentActivty() {
    companion object {
        const val TAG = "StreetErrorAuditActivity"

        const val KEY_PICTURE_LIST_TASKID = "key_picture_list_taskid"
        const val KEY_PICTURE_LIST_PID = "key_picture_list_pid"
        const val KEY_PICTURE_LIST_ORDERID = "key_picture_list_orderid"

        @JvmStatic
        fun launch(activity: Activity, taskId: String, orderId: String, pid: String) {
            val intent = Intent(activity, StreetErrorAuditActivity::class.java)
            intent.putExtra(KEY_PICTURE_LIST_TASKID, taskId)
            intent.putExtra(KEY_PICTURE_LIST_PID, pid)
            intent.putExtra(KEY_PICTURE_LIST_ORDERID, orderId)
            activity.startActivity(intent)
        }
    }

    /**
     * Each id is read lazily on first access. A missing extra makes the !! throw, so the activity
     * needs all three extras, as launch supplies.
     */
    val orderId by lazy {
        intent.getStringExtra(KEY_PICTURE_LIST_ORDERID)!!
    }

    val pId by lazy {
        intent.getStringExtra(KEY_PICTURE_LIST_PID)!!
    }

    val taskId by lazy {
        intent.getStringExtra(KEY_PICTURE_LIST_TASKID)!!
    }

    /**
     * The activity owns this list and hands it to the adapter by reference, so initPicGride
     * changes what the adapter shows by mutating it.
     */
    private val dataList = ArrayList<PicInfoItem>()
    private val dataAdapter by lazy {
        PictureAuditAdapter(this, dataList)
    }
    private val allPicList: MutableList<PicInfoItem> = ArrayList()

    private val emptyClickListener = object : OnAntiFastClickListener() {
        override fun onAntiFastClick(v: View) {
        }
    }

    /**
     * NewInstanceFactory needs AuditModel to have a no-argument constructor; the provider hands
     * back the same instance for this activity across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            AuditModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        // The layout must be set before initData, which looks up every view by id.
        setContentView(R.layout.street_error_audit_layout)
        initData()
    }

    private fun initData() {
        findViewById<TitleBar>(R.id.titleBar).setBackClickListener { finish() }
        findViewById<TitleBar>(R.id.titleBar).setTitle("异常报错")
        findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.LOADING)
        findViewById<NodataView>(R.id.noDataView).setEmptyAction(
            getString(R.string.cm_error_tip),
            emptyClickListener
        )
        viewModel.loadErrorAuditDatas(taskId)
        // launchWhenStarted suspends the collector while the activity is below STARTED. An
        // exception from the flow is reported in catch and ends the flow, so no later emissions
        // are collected.
        lifecycleScope.launchWhenStarted {
            viewModel.asErrorDataFlow
                .catch {
                    it.printStackTrace()
                    FeedBack.report(it, Module.POI, "load data")
                }
                .collectLatest {
                    StreetTracker.Audit.reportAuditInfo(it.picList.isEmpty())
                    initPicGride(it.picList)
                    // The empty view appears only when all three parts are absent. For example, no
                    // pictures with errorId 2 still hides it and goes on to initErrorInfo.
                    if (it.picList.isEmpty() &&
                        it.errorId == -1 &&
                        it.errorComment.isEmpty()
                    ) {
                        findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.DATA_EMPTY)
                    } else {
                        findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.GONE)

                        initErrorInfo(it)
                    }
                }
        }
        // Both the empty action and a tap on the view re-request through loadAuditDatas and switch
        // back to the loading state.
        findViewById<NodataView>(R.id.noDataView).setEmptyAction("点击再次请求") {
            viewModel.loadAuditDatas(taskId)
            findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.LOADING)
        }
        findViewById<NodataView>(R.id.noDataView).setOnClickListener {
            viewModel.loadAuditDatas(taskId)
            findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.LOADING)
        }
    }

    fun initErrorInfo(errorData: AuditErrorData) {
        val reasonList = PoiConstants.sStreetTaskRule.reasonList
        // Reasons are matched by id against the rule's list. With errorId 4 and reasons with ids 1
        // and 4, the text of id 4 is shown; if several reasons share the id, the first wins.
        val reasonKeyValueList = reasonList.filter {
            it.id == errorData.errorId
        }
        if (errorData.errorId != -1 && reasonKeyValueList.isNotEmpty()) {
           findViewById<TextView>(R.id.errorReportDescTv).text=reasonKeyValueList.first().reason
            findViewById<TextView>(R.id.errorReportTitleTv).visibility=View.VISIBLE
            findViewById<TextView>(R.id.errorReportDescTv).visibility=View.VISIBLE
        }else{
            findViewById<TextView>(R.id.errorReportTitleTv).visibility=View.GONE
            findViewById<TextView>(R.id.errorReportDescTv).visibility=View.GONE
        }
        if (errorData.errorComment.isNotEmpty()){
            findViewById<TextView>(R.id.commentTv).text=errorData.errorComment
            findViewById<TextView>(R.id.entryNote).visibility=View.VISIBLE
            findViewById<TextView>(R.id.commentTv).visibility=View.VISIBLE
        }else{
            findViewById<TextView>(R.id.entryNote).visibility=View.GONE
            findViewById<TextView>(R.id.commentTv).visibility=View.GONE
        }

    }

    fun initPicGride(picList: List<PicInfoItem>) {
        val gridView = findViewById<GridView>(R.id.picGridView)
        // The handler passes the tapped position and the whole dataList, so the position indexes
        // into the list as it stands at click time.
        gridView.setOnItemClickListener { _, _, i, _ ->
            val intent = Intent()
            intent.putExtra("EXTRA_KEY_PIC_SELECTED_INDEX", i)
            intent.putParcelableArrayListExtra("EXTRA_KEY_PIC_LIST", dataList)
            intent.setClass(this, StreetPicsDetail::class.java)
            startActivity(intent)
        }
        dataList.clear()
        dataList.addAll(picList)
        findViewById<GridView>(R.id.picGridView).adapter = dataAdapter
        dataAdapter.notifyDataSetChanged()
    }
}
