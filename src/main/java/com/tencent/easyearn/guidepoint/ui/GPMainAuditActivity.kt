/*
 * Shows the audit result for one task: a title bar with a help link, a rejection-reason panel and
 * a list of point and route items built from the audit data. launch() puts the GPAuditData into
 * GPDataManager and passes only the order id through the Intent, so the activity reads the data
 * back from GPDataManager, and launch must run before this activity is created. Each resume
 * rebinds the list and collects a fresh flow from GPMainViewModel. A tapped item is matched back
 * to its poi or line record to open the matching detail page.
 */
package com.tencent.easyearn.guidepoint.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.tencent.easyearn.common.ui.WebHelpCenterActivity
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.guidepoint.GPConstant
import com.tencent.easyearn.guidepoint.R
import com.tencent.easyearn.guidepoint.bean.GPAuditData
import com.tencent.easyearn.guidepoint.bean.GPDataManager
import com.tencent.easyearn.guidepoint.bean.GPMainUIData
import com.tencent.easyearn.guidepoint.ui.adapter.GPMainListAdapter
import com.tencent.easyearn.guidepoint.ui.line.GPLineAuditActivity
import com.tencent.easyearn.guidepoint.ui.poi.GPPoiAuditActivity
import com.tencent.easyearn.guidepoint.ui.viewmodel.GPMainViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class GPMainAuditActivity : BaseActivity() {
    companion object {
        const val KEY_ORDER_ID = "key_order_id"

        @JvmStatic
        fun launch(context: Context, data: GPAuditData, orderId: Long) {
            val intent = Intent(context, GPMainAuditActivity::class.java)
            intent.putExtra(KEY_ORDER_ID, orderId)
            GPDataManager.packageAuditData(data)
            context.startActivity(intent)
        }
    }

    private val viewModel: GPMainViewModel by lazy {
        ViewModelProvider(this).get(GPMainViewModel::class.java)
    }
    /**
     * Read once, on first use, from whatever GPDataManager holds at that moment, so a later
     * packageAuditData call does not change it for this instance.
     */
    private val auditData by lazy {
        GPDataManager.getAuditData()
    }
    private val orderId by lazy {
        // Falls back to 0 when the extra is missing.
        intent.getLongExtra(KEY_ORDER_ID, 0L)
    }

    private val adapter by lazy {
        GPMainListAdapter(true, object : GPMainListAdapter.RecyclerItemClickListener {
            override fun onRecyclerViewItemClick(view: View, item: GPMainUIData) {
                if (item.type == 2) {  //点位审核
                    // first throws NoSuchElementException when no poi matches both id and source,
                    // so every list item must come from this same auditData.
                    val poiData = auditData.poiList.first {
                        item.id == it.poiId && item.sampleSource == it.source
                    }
                    GPPoiAuditActivity.launch(this@GPMainAuditActivity, poiData)
                } else if (item.type == 1) {  //路线审核
                    // Routes are matched the same way, and the order id is handed on as a string.
                    val lineData = auditData.lineList.first {
                        item.id == it.lineId && item.sampleSource == it.source
                    }
                    GPLineAuditActivity.startGPLineAuditPage(
                        this@GPMainAuditActivity,
                        orderId.toString(),
                        lineData
                    )
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gp_main_audit_layout)
        initTitle()
        initFailLayout()
        initFinishLayout()
    }

    override fun onResume() {
        super.onResume()
        initListView()
    }

    private fun initTitle() {
        findViewById<TitleBar>(R.id.gpTitleBar).setTitle(auditData.name)
        findViewById<TitleBar>(R.id.gpTitleBar).setBackClickListener { this.finish() }
        findViewById<TitleBar>(R.id.gpTitleBar).showAction1(R.drawable.common_ic_help) {
            val intent = Intent()
            intent.setClass(this, WebHelpCenterActivity::class.java)
            intent.putExtra(WebHelpCenterActivity.URL, GPConstant.HELP_URL)
            intent.putExtra(WebHelpCenterActivity.NEED_PREFIX, true)
            startActivity(intent)
        }
    }

    private fun initFailLayout() {
        // Only a result of 1 hides the panel, and any other value shows audit_reason.
        if (auditData.audit_check_result == 1) {  // 未打回不显示
            findViewById<LinearLayout>(R.id.failedReasonLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.failedReasonLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.fail_reason_tv).text = auditData.audit_reason
        }
    }

    private fun initListView() {
        findViewById<RecyclerView>(R.id.gp_listview).adapter = adapter
        // This runs from onResume, so every return to this screen starts another collector on the
        // lifecycle scope.
        lifecycleScope.launchWhenCreated {
            // collectLatest cancels an unfinished updateData when a newer list is emitted, and
            // flowOn moves only the upstream work onto the main dispatcher.
            viewModel.getGPMainUIDataList(auditData).flowOn(Dispatchers.Main).collectLatest {
                adapter.updateData(it)
            }
        }
    }

    private fun initFinishLayout() {
        findViewById<Button>(R.id.main_back_button).setOnClickListener {
            finish()
        }
    }
}
