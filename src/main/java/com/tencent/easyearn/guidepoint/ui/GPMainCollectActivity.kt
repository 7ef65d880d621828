/*
 * Shows one guide-point collection task and lets the user finish it. The task's detail item
 * supplies the order id, name and deadline, and is handed over through GPDataManager before
 * launch. The view model streams the stored entity, which sets up the title and finish area, and
 * the list of line and POI rows, which feeds the adapter and enables the finish button. Finishing
 * calls the walk-task network service and, on result 0, marks the entity collected, saves it and
 * closes the screen.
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

import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.DateUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.guidepoint.GPConstant
import com.tencent.easyearn.guidepoint.R
import com.tencent.easyearn.guidepoint.bean.GPDataManager
import com.tencent.easyearn.guidepoint.bean.GPMainUIData
import com.tencent.easyearn.guidepoint.bean.GuidePointDetailItem
import com.tencent.easyearn.guidepoint.db.data.GuidePointEntity
import com.tencent.easyearn.guidepoint.ui.adapter.GPMainListAdapter
import com.tencent.easyearn.guidepoint.ui.line.GPLineCollectActivity
import com.tencent.easyearn.guidepoint.ui.poi.GPPoiCollectActivity
import com.tencent.easyearn.guidepoint.ui.viewmodel.GPMainViewModel
import com.tencent.easyearn.module.ModuleConstant
import com.tencent.routebase.walknetwork.WalkTaskNetWorkService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class GPMainCollectActivity: BaseActivity() {

    private val viewModel: GPMainViewModel by lazy { ViewModelProvider(this).get(GPMainViewModel::class.java) }
    /**
     * Read from GPDataManager on first use, so it returns whatever launch packaged just before
     * starting this activity.
     */
    private val detailItem: GuidePointDetailItem by lazy { GPDataManager.getDetailItem() }
    /**
     * Defaults to false, so the finish area is shown unless the launcher passes true.
     */
    private val isView: Boolean by lazy {
        intent.getBooleanExtra(KEY_VIEW, false)
    }
    private val loadingDialog: TransparentLoadingDialog by lazy { TransparentLoadingDialog(this, R.style.transparentDialog) }

    /**
     * Starts as an empty entity and is replaced by each non-null emission from the view model; the
     * finish handler writes collectState onto it.
     */
    private var gpEntity: GuidePointEntity? = GuidePointEntity()
    private val adapter:GPMainListAdapter by lazy { GPMainListAdapter(false, object : GPMainListAdapter.RecyclerItemClickListener {
        override fun onRecyclerViewItemClick(view: View, item: GPMainUIData) {
            // Type 2 rows open the POI screen, which receives the view flag; type 1 rows open the
            // line screen without it; rows of any other type do nothing.
            if (item.type == 2) {
                GPPoiCollectActivity.launch(this@GPMainCollectActivity, detailItem.orderId, item.sampleSource, isView)
            } else if (item.type == 1) {
                GPLineCollectActivity.startGPLinePage(this@GPMainCollectActivity, item.name, detailItem.orderId.toString(), item.id, item.sampleSource)
            }
        }
    }) }

    companion object {
        const val KEY_VIEW: String = "key_view"

        @JvmStatic
        fun launch(context: Context, item: GuidePointDetailItem, view: Boolean) {
            val intent = Intent(context, GPMainCollectActivity::class.java)
            intent.putExtra(KEY_VIEW, view)
            GPDataManager.packageDetailItem(item)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gp_main_collect_layout)

        // The title, finish area and deadline hint are built only once a non-null entity arrives;
        // null emissions leave the screen as it is, and each later non-null entity runs the setup
        // again.
        lifecycleScope.launchWhenCreated {
            viewModel.getGPEntity(detailItem.orderId).flowOn(Dispatchers.Main).collectLatest {
                if (it != null) {
                    gpEntity = it

                    initTitle()
                    initFinishLayout()

                    // The deadline is shown as year.month.day hour:minute inside the
                    // force-shutdown hint string.
                    val mDateStr: String = DateUtils.formatDate("yyyy.MM.dd HH:mm", detailItem.deadTime)
                    findViewById<TextView>(R.id.force_shutdown_tips_tv).text = getString(R.string.cm_task_force_shutdown_hint, mDateStr)
                }
            }
        }

    }



    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is collected again when the user returns from a POI or
        // line screen.
        initListView()
    }

    private fun initTitle() {
        findViewById<TitleBar>(R.id.gpTitleBar).setTitle(detailItem.name)
        findViewById<TitleBar>(R.id.gpTitleBar).setBackClickListener {
            onBackProcess()
        }
        findViewById<TitleBar>(R.id.gpTitleBar).showAction1(R.drawable.common_ic_help) { GPConstant.gotoCollectRulePage(this) }

        // Only deadline type 2 shows the force-shutdown tip; every other value hides it.
        val endTimeType = DateUtils.getDeadlineType(detailItem.deadTime)
        if (endTimeType == 2) {
            findViewById<LinearLayout>(R.id.force_shutdown_tips_Layout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.force_shutdown_tips_Layout).visibility = View.GONE
        }
    }

    private fun initListView() {
        findViewById<RecyclerView>(R.id.gp_listview).adapter = adapter

        lifecycleScope.launchWhenCreated {
            viewModel.getGPMainUIDataList(detailItem.orderId).flowOn(Dispatchers.Main).collectLatest {
                adapter.updateData(it)

                // Finishing is allowed only when every line and POI item has been collected
                var isFinish = true
                // For example, rows with types 1 (state 2), 2 (state 1) and 3 disable the button
                // because of the second row; type 3 is ignored. An empty list leaves the button
                // enabled.
                it.forEach { item ->
                    if (item.type == 1 ||
                        item.type == 2) {
                        if (item.collectState != 2) {
                            isFinish = false
                        }
                    }
                }
                findViewById<Button>(R.id.main_finish_button).isEnabled = isFinish
            }
        }
    }


    private fun initFinishLayout() {
        findViewById<LinearLayout>(R.id.main_finish_layout).visibility =
            if (isView) View.GONE else View.VISIBLE
        findViewById<Button>(R.id.main_finish_button).setOnClickListener {
            // The dialog is dismissed on the first result, whatever its code.
            loadingDialog.show()

            // launchWhenStarted pauses the request's collection while the activity is stopped.
            lifecycleScope.launchWhenStarted {
                WalkTaskNetWorkService.finishCollectTask(detailItem.pid, detailItem.sourceId, detailItem.orderId).flowOn(
                    Dispatchers.IO).collectLatest {
                    loadingDialog.dismiss()
                    when (it) {
                        0 -> {
                            // The entity is marked collected before saving, and finish runs only
                            // after the save flow has completed, because collectLatest suspends
                            // until then.
                            gpEntity?.collectState = 2
                            viewModel.saveGPEntity(gpEntity).collectLatest {
                            }
                            this@GPMainCollectActivity.finish()
                        }
                        // 90010 shows the cannot-finish dialog, and every other non-zero code
                        // shows the network-failure toast; in both cases the screen stays open.
                        90010 -> {
                            ModuleConstant.showCannotFinishRecordDialog(this@GPMainCollectActivity)
                        }
                        else -> {
                            ToastUtil.toastStr(getString(R.string.network_fail))
                        }
                    }
                }
            }
        }
    }


    /**
     * The title bar's back action just closes the screen and saves nothing.
     */
    private fun onBackProcess() {
        finish()
    }


}
