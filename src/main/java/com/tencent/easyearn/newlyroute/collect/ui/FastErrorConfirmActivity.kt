/*
 * Lists the quick-error link items of one order and package that are not yet uploaded, lets the
 * user confirm a link for each, and then leaves the screen. onCreate reads the ids and the
 * photo-viewer flag from the intent and builds the list. onResume reloads the items on the IO
 * dispatcher each time the screen comes back, then on the main thread refreshes the adapter and
 * enables Next only when every item has a link ID. Every exit goes through processBack.
 */
package com.tencent.easyearn.newlyroute.collect.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.SDcardUtil
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.adapter.FastErrorConfirmAdapter
import com.tencent.easyearn.newlyroute.persistence.entity.FastErrorLinkItem
import com.tencent.easyearn.newlyroute.persistence.repo.FastErrorLinkItemRepo
import com.tencent.routebase.component.image_view.ImageViewActivity

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FastErrorConfirmActivity : BaseActivity() {
    var fastErrorData: List<FastErrorLinkItem>? = null
    var adapter: FastErrorConfirmAdapter? = null
    var packageId: String? = null
    var orderId: String? = null
    /**
     * Defaults to true; resolveIntent keeps true when the intent lacks the extra.
     */
    private var isShowRecordResult = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_activity_fast_error_confirm)
        resolveIntent()
        initView()
    }

    override fun onResume() {
        super.onResume()
        GlobalScope.launch {
            // Load the items off the main thread, then refresh the UI on the main thread
            withContext(Dispatchers.IO) {
                // Both ids must be present; otherwise the list becomes null, the adapter gets null
                // and Next stays disabled, because isAllItemConfirmed returns false for null.
                fastErrorData = if (packageId != null && orderId != null) {
                    FastErrorLinkItemRepo
                        .instance()
                        .queryAllUnUploadedErrorItem(orderId!!, packageId!!)
                } else {
                    null
                }
                withContext(Dispatchers.Main) {
                    findViewById<Button>(R.id.btnNext).isEnabled = isAllItemConfirmed()
                    adapter?.update(fastErrorData)
                }
            }
        }
    }

    override fun onBackPressed() {
        // processBack runs after the default back handling, so the photo viewer may still be
        // started before finish.
        super.onBackPressed()
        processBack()
    }

    private fun processBack() {
        // When the flag is set, the image viewer opens on the folder named by packageId under the
        // app's storage directory.
        if (isShowRecordResult) {
            val intent = Intent(this, ImageViewActivity::class.java)
            intent.putExtra(
                "photoFilesPath",
                SDcardUtil.getDir(this) + File.separator + packageId
            )
            startActivity(intent)
        }
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_FAST_ERROR_CONFIRM && resultCode == RESULT_OK) {
            val selectErrorLinkID = data?.getStringExtra(KEY_SELECT_ERROR_LINK_ID)
            // The set ID falls back to -1 when the extra is missing; with a null result intent it
            // is null, so no item matches.
            val selectErrorSetID = data?.getLongExtra(KEY_SELECT_ERROR_SET_ID, -1)
            // Each item sharing the returned set ID gets the chosen link ID. For example, three
            // items in set 7 all receive it.
            fastErrorData?.filter { e -> e.setID == selectErrorSetID }
                ?.forEach { it.errorLinkID = selectErrorLinkID }
            adapter?.update(fastErrorData)
        }
    }

    private fun resolveIntent() {
        packageId = intent.getStringExtra("KEY_PACKAGE_ID")
        orderId = intent.getStringExtra("KEY_ORDER_ID")
        isShowRecordResult = intent.getBooleanExtra(KEY_SHOW_RECORD_RESULT, true)
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.titleBar)
            .setTitle("快速报错路段确认")
            .setBackClickListener(View.OnClickListener {
                processBack()
            })

        adapter = FastErrorConfirmAdapter(object : FastErrorConfirmAdapter.OnItemClickListener {
            override fun onItemClick(view: View, data: FastErrorLinkItem) {
                val intent = Intent(this@FastErrorConfirmActivity,FastErrorImageViewActivity::class.java)
                intent.putExtra("KEY_ERROR_ITEM_BUNDLE", Bundle().apply { putSerializable("KEY_ERROR_ITEM", data) })
                // The chosen link comes back through onActivityResult under this request code.
                startActivityForResult(intent, REQUEST_CODE_FAST_ERROR_CONFIRM)
            }
        })
        findViewById<RecyclerView>(R.id.rvFastErrorList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvFastErrorList).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.rvFastErrorList).adapter = adapter

        findViewById<Button>(R.id.btnSkip).setOnClickListener { processBack() }
        // Skip and Next both just call processBack; Next differs only in being enabled once all
        // items are confirmed.
        findViewById<Button>(R.id.btnNext).setOnClickListener { processBack() }
    }

    private fun isAllItemConfirmed(): Boolean {
        // An empty list counts as confirmed, because all() is true on no items; a null list does
        // not.
        return fastErrorData?.all { it.errorLinkID.isNotEmpty() } ?: false
    }

    companion object {
        /**
         * Used both to start the detail screen and to match its result.
         */
        const val REQUEST_CODE_FAST_ERROR_CONFIRM = 0x81

        /**
         * 是否展示跳转拍摄界面 默认展示
         */
        const val KEY_SHOW_RECORD_RESULT = "key_show_record_result"

        /**
         * 快速报错选择路段 - 返回数据
         */
        const val KEY_SELECT_ERROR_LINK_ID = "key_select_error_link_id"

        const val KEY_SELECT_ERROR_SET_ID = "key_select_error_set_id"
    }
}
