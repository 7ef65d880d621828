/*
 * Hosts one bus-station order. It makes sure a local collect record exists, shows two line-list
 * pages in a ViewPager2 with matching tabs, and follows the PoiStationModel that it shares with
 * those pages. The line data flow recomputes the counts, the tab titles and whether commit is
 * allowed. The commit flow marks the stored record complete and closes the page on code 0, or
 * re-enables commit on any other code. Commit first passes PoiStationObject's distance check.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import kotlinx.coroutines.flow.collectLatest

/**
 * 公交站点采集页：展示站点下发的线路，分为"有效线路"与"无效线路"两页（各一个
 * PoiStationLineListFragment，共用本页的 PoiStationModel），逐条线路进入线路采集页采集，
 * 全部有效线路采集完成后提交站点任务。
 */
class StationCollectActivity : BaseActivity() {

    companion object {
        const val TAG = "StationCollectActivity"
        const val DETAIL_ITEM = "DETAIL_ITEM"

        /** Page indexes, as passed to refreshLineView by the line lists. */
        const val PAGE_VALID = 0
        const val PAGE_INVALID = 1

        /**
         * A context that is not an activity, such as the application context, needs
         * FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag is added only in that case.
         */
        @JvmStatic
        fun startStationCollect(context: Context, data: PoiDetailItem) {
            val intent = Intent(context, StationCollectActivity::class.java)
            intent.putParcelableExtra(DETAIL_ITEM, data)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val poiItem: PoiDetailItem by lazy {
        // A missing extra yields an empty PoiDetailItem instead of a crash, and the page then
        // works with that item's defaults.
        intent.getParcelableExtra<PoiDetailItem>(DETAIL_ITEM) ?: PoiDetailItem()
    }

    /** Shared with the two line list fragments (they get it from this activity). */
    private val viewModel: PoiStationModel by lazy {
        ViewModelProvider(this).get(PoiStationModel::class.java)
    }

    private val titleView: TitleBar by lazy { findViewById<TitleBar>(R.id.titleView) }
    private val platformNameTv: TextView by lazy { findViewById<TextView>(R.id.stationNameTv) }
    private val validTab: TextView by lazy { findViewById<TextView>(R.id.validLineTab) }
    private val invalidTab: TextView by lazy { findViewById<TextView>(R.id.invalidLineTab) }
    private val linePager: ViewPager2 by lazy { findViewById<ViewPager2>(R.id.linePager) }
    private val commitBtn: Button by lazy { findViewById<Button>(R.id.commitBtn) }

    /** Line counts of the two pages, from the last line list the model sent. */
    private var validCount = 0
    private var invalidCount = 0
    private var collectedValidCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The line pages read the station's collect record of the order, so it exists from here on.
        if (PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId) == null) {
            // The record is created only when absent, so reopening the order keeps its earlier
            // progress and completion flag.
            PoiTaskDAL.saveOrUpdatePoiCollectionDTO(PoiCollectInfoDTO().apply {
                sourceId = poiItem.sourceId
                taskId = poiItem.pid
                orderId = poiItem.orderId
                name = poiItem.name
                address = poiItem.address
                collect_method = poiItem.collectMethod
            })
        }
        setContentView(R.layout.poi_activity_station_collect)
        initView()
        initObserver()
    }

    private fun initView() {
        titleView.setTitle(poiItem.name ?: "")
        titleView.setBackClickListener { finish() }
        titleView.showAction1(R.drawable.common_ic_help) {
            PoiStationObject.startRulePage(this)
        }
        platformNameTv.text = poiItem.name ?: ""

        // The order of this list must match PAGE_VALID and PAGE_INVALID, because the tab clicks
        // and selectTab use those indexes.
        val fragments = listOf<Fragment>(
            createLineFragment(PoiStationLineListFragment.LINE_VALID),
            createLineFragment(PoiStationLineListFragment.LINE_INVALID)
        )
        linePager.adapter = LineFragmentAdapter(this, supportFragmentManager, lifecycle, fragments)
        linePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        validTab.setOnClickListener { linePager.currentItem = PAGE_VALID }
        invalidTab.setOnClickListener { linePager.currentItem = PAGE_INVALID }
        selectTab(PAGE_VALID)

        // Commit stays disabled until the line flow reports at least one valid line with every
        // valid line collected.
        commitBtn.isEnabled = false
        commitBtn.setOnClickListener { commit() }
    }

    /**
     * The fragment shows the lines whose isTask equals its type: 1 for the valid page, 0 for the
     * invalid one.
     */
    private fun createLineFragment(type: Int): Fragment {
        return PoiStationLineListFragment().apply {
            arguments = Bundle().apply {
                // The orderId is passed as text, and the sourceId, or an empty string, is passed
                // as the task id.
                putString(PoiStationLineListFragment.LINE_ORDER_ID, poiItem.orderId.toString())
                putString(PoiStationLineListFragment.LINE_TASK_ID, poiItem.sourceId ?: "")
                putInt(PoiStationLineListFragment.LINE_TYPE, type)
                putSerializable(DETAIL_ITEM, poiItem)
            }
        }
    }

    private fun initObserver() {
        // launchWhenStarted suspends collection while the activity is below STARTED, so the counts
        // and the button catch up on the next emission after the page returns.
        lifecycleScope.launchWhenStarted {
            viewModel.asLineDataChangeFlow.collectLatest { lines ->
                validCount = lines.count { it.isTask == PoiStationLineListFragment.LINE_VALID }
                invalidCount = lines.size - validCount
                collectedValidCount = lines.count {
                    it.isTask == PoiStationLineListFragment.LINE_VALID && it.isCollectComplete
                }
                refreshLineView(PAGE_VALID)
                refreshLineView(PAGE_INVALID)
                commitBtn.isEnabled = validCount > 0 && collectedValidCount >= validCount
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.asCommitFlow.collectLatest { code ->
                LogUtils.d(TAG, "commit result: $code")
                // On code 0 the stored record is marked complete before the page closes, and a
                // missing record is skipped. Any other code re-enables the button that commit()
                // disabled.
                if (code == 0) {
                    PoiTaskDAL.searchCollectPoiByOrderId(poiItem.orderId)?.let { dto ->
                        dto.isCollectComplete = true
                        PoiTaskDAL.saveOrUpdatePoiCollectionDTO(dto)
                    }
                    ToastUtil.toastStr("提交成功")
                    finish()
                } else {
                    commitBtn.isEnabled = true
                    ToastUtil.toastStr("提交失败，请稍后重试")
                }
            }
        }
    }

    /**
     * Writes the line count into the title of the page at index (0 valid, 1 invalid); called by
     * the line lists whenever their data changes.
     */
    fun refreshLineView(index: Int) {
        when (index) {
            // Any index other than PAGE_VALID updates the invalid tab.
            PAGE_VALID -> validTab.text = "有效线路($validCount)"
            else -> invalidTab.text = "无效线路($invalidCount)"
        }
    }

    private fun selectTab(position: Int) {
        validTab.isSelected = position == PAGE_VALID
        invalidTab.isSelected = position == PAGE_INVALID
    }

    private fun commit() {
        // A failed distance check returns with the button still enabled. The button is disabled
        // only once a commit is actually sent, and a failed result turns it back on.
        if (!PoiStationObject.checkDistance(poiItem)) {
            return
        }
        commitBtn.isEnabled = false
        viewModel.commitPoiCollect(poiItem)
    }
}
