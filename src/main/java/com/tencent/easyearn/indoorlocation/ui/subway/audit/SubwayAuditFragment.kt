/*
 * Displays the audit result for one subway station, taken from IndoorLocationDataMgr's subway
 * audit item, which is fetched once and shared by every setup step. onViewCreated first sets the
 * pass or fail labels of the basic, hall and transfer sections, then fills the title bar, failure
 * reason, line tags, entrance/exit list and platform list, and wires up clicks. Entrance/exit
 * rows, platform rows, the hall section and the transfer section all open the same inside-audit
 * destination with a name and a number (1, 3, 2 and 4 respectively), while the basic section opens
 * its own destination. The system back key, the title back button and the finish button each
 * finish the hosting activity.
 */
package com.tencent.easyearn.indoorlocation.ui.subway.audit

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.VERTICAL
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.indoorlocation.IndoorLocationConstant
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDataMgr
import com.tencent.easyearn.indoorlocation.db.entity.EntranceExitEntity
import com.tencent.easyearn.indoorlocation.db.entity.SubwayLineEntity
import com.tencent.easyearn.indoorlocation.ui.subway.adapter.EntranceExitListAdapter
import com.tencent.easyearn.indoorlocation.ui.subway.adapter.SubwayLineListAdapter
import com.tencent.easyearn.score.scorehome.SimpleDividerItemDecoration
import com.tencent.easyearn.util.DensityUtil

/**
 * 地铁站审核结果
 */
class SubwayAuditFragment :
    Fragment(R.layout.il_location_fragment_subway_audit) {

    /**
     * Read from the bundle built by createArgsBundle; this is null when the fragment has no
     * arguments.
     */
    private val taskId by lazy {
        arguments?.getString(KEY_TASK)
    }

    /**
     * Bundle.getLong returns 0 when the key is missing, so this is null only when arguments itself
     * is null.
     */
    private val orderId by lazy {
        arguments?.getLong(KEY_ORDER)
    }

    /**
     * Lazy, so findNavController runs on the first navigation, by which point the fragment is
     * attached to its nav host.
     */
    private val navController by lazy {
        findNavController()
    }

    /**
     * Fetched once on first access, so every section is built from the same item even if the
     * manager later holds another one.
     */
    private val subwayAuditItem by lazy {
        IndoorLocationDataMgr.getSubWayAuditItem()
    }

    /**
     * A row click opens the inside-audit screen with the entrance name and 1 as arguments.
     */
    private val entranceExitAdapter by lazy {
        EntranceExitListAdapter(true ,object : EntranceExitListAdapter.RecyclerItemClickListener {
            override fun onRecyclerViewItemClick(view: View, item: EntranceExitEntity) {
                navController.navigate(
                    R.id.subway_station_inside_audit_id,
                    StationInsideAuditFragment.createArgsBundle(item.name, 1)
                )
            }
        })
    }

    /**
     * A row click opens the inside-audit screen with the line name and 3 as arguments.
     */
    private val subwayLineAdapter by lazy {
        SubwayLineListAdapter(true ,object :
            SubwayLineListAdapter.RecyclerItemClickListener {
            override fun onRecyclerViewItemClick(view: View, item: SubwayLineEntity) {
                navController.navigate(
                    R.id.subway_station_inside_audit_id,
                    StationInsideAuditFragment.createArgsBundle(item.lineName, 3)
                )
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this as the lifecycle owner makes the dispatcher call the callback only while
        // the fragment is started, and remove it when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after super.onViewCreated, because processAuditState calls requireView()
        // and would throw before the view exists.
        processAuditState(
            subwayAuditItem.base_audit_data?.audit_status ,
            subwayAuditItem.hall_audit_data?.audit_status ,
            subwayAuditItem.transfer_audit_data?.audit_status
        )
        initTitle()
        initFailReasonLayout()
        initLineLayout()
        initBasicLayout()
        initEntranceExitLayout()
        initStationLayout()
        initHallLayout()
        initTransferChannelLayout()
        initFinishLayout()
    }

    /**
     * The title bar's back button goes through onBackProcess, the same path as the system back
     * key, so both behave the same way.
     */
    private fun initTitle() {
        requireView().findViewById<TitleBar>(R.id.subwayTitleBar).setTitle(subwayAuditItem.name)
        requireView().findViewById<TitleBar>(R.id.subwayTitleBar).setBackClickListener {
            onBackProcess()
        }
        requireView().findViewById<TitleBar>(R.id.subwayTitleBar)
            .showAction1(R.drawable.il_location_icon_help) {
                // context!! throws if the help action is tapped after the fragment has been
                // detached.
                IndoorLocationConstant.launchHelpPage(context!!)
            }
    }

    private fun initFailReasonLayout() {
        // Only a check result of 2 shows the reason; every other value hides the whole block.
        if (subwayAuditItem.audit_check_result == 2) {
            requireView().findViewById<LinearLayout>(R.id.failedReasonLayout).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.fail_reason_tv).text =
                subwayAuditItem.audit_reason
        } else {
            requireView().findViewById<LinearLayout>(R.id.failedReasonLayout).visibility =
                    View.GONE
        }
    }

    private fun initLineLayout() {
        // Adds one tag per platform entry to entire_task_layout; a null list adds none, and a null
        // entry gives a tag with no text.
        subwayAuditItem.platform_audit_data?.let {
            for (item in it) {
                val auditSubwayLineNameTv = TextView(context)
                auditSubwayLineNameTv.text = item?.audit_line_name
                auditSubwayLineNameTv.gravity = Gravity.CENTER_VERTICAL
                auditSubwayLineNameTv.setTypeface(null , Typeface.BOLD)
                // dip2px converts dp to pixels, so the 20dp tag height and its padding scale with
                // screen density.
                auditSubwayLineNameTv.height = DensityUtil.dip2px(20f)
                auditSubwayLineNameTv.setPadding(
                    DensityUtil.dip2px(6f) ,
                    DensityUtil.dip2px(2f) ,
                    DensityUtil.dip2px(6f) ,
                    DensityUtil.dip2px(2f)
                )
                auditSubwayLineNameTv.setBackgroundResource(R.drawable.il_indoor_location_tag_bg)
                auditSubwayLineNameTv.textSize = 12F
                // The literal is a Long, and toInt keeps its 32 ARGB bits, including the fully
                // opaque alpha byte.
                auditSubwayLineNameTv.setTextColor(0xFFFF8400.toInt())
                val layoutParams =
                    ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT ,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT
                    )
                layoutParams.leftMargin = DensityUtil.dip2px(5f)
                requireView().findViewById<LinearLayout>(R.id.entire_task_layout)
                    .addView(auditSubwayLineNameTv , layoutParams)
            }
        }
    }

    private fun initBasicLayout() {
        requireView().findViewById<RelativeLayout>(R.id.basic_layout).setOnClickListener {
            navController.navigate(R.id.subway_station_basic_audit_id)
        }
    }

    private fun initEntranceExitLayout() {
        // Null data hides both the title and the list, but an empty non-null list still shows the
        // title above an empty list.
        if (subwayAuditItem.entrance_exit_audit_data == null) {
            requireView().findViewById<LinearLayout>(R.id.entrance_title_layout).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(R.id.entrance_exit_listview).visibility =
                View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.entrance_title_layout).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.entrance_exit_listview).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.entrance_exit_listview)
                .adapter = entranceExitAdapter
            requireView().findViewById<RecyclerView>(R.id.entrance_exit_listview)
                .addItemDecoration(SimpleDividerItemDecoration(context!! , VERTICAL))
            // Declared as List but created as an ArrayList, which is why the cast in the loop
            // below succeeds.
            val entranceExitList: List<EntranceExitEntity> = java.util.ArrayList()
            subwayAuditItem.entrance_exit_audit_data?.let {
                for (item in it) {
                    EntranceExitEntity().let {
                        // toString on a null name yields the text "null", which is then shown as
                        // the entrance name.
                        it.name = item?.audit_entrance_name.toString()
                        // Throws NullPointerException if the entry or its audit_status is null, so
                        // every entry must carry a status.
                        it.auditState = item?.audit_status!!
                        (entranceExitList as java.util.ArrayList).add(it)
                    }
                }
            }
            entranceExitAdapter.updateData(entranceExitList)
        }
    }

    /**
     * Unlike the entrance list, the platform list is always shown; if platform_audit_data is null,
     * it stays empty.
     */
    private fun initStationLayout() {
        requireView().findViewById<RecyclerView>(R.id.station_platform_listview)
            .adapter = subwayLineAdapter
        requireView().findViewById<RecyclerView>(R.id.station_platform_listview)
            .addItemDecoration(SimpleDividerItemDecoration(context!! , VERTICAL))
        // Built from the same platform_audit_data as the tags in initLineLayout, so tags and rows
        // appear in the same order.
        val lineList: List<SubwayLineEntity> = java.util.ArrayList()
        subwayAuditItem.platform_audit_data?.let {
            for (item in it) {
                SubwayLineEntity().let {
                    it.lineName = item?.audit_line_name.toString()
                    it.auditState = item?.audit_status!!
                    (lineList as java.util.ArrayList).add(it)
                }
            }
        }
        subwayLineAdapter.updateData(lineList)
    }

    private fun initHallLayout() {
        // The hall section is always clickable and passes the fixed name "站厅" with 2.
        requireView().findViewById<RelativeLayout>(R.id.hall_layout).setOnClickListener {
            navController.navigate(
                R.id.subway_station_inside_audit_id,
                StationInsideAuditFragment.createArgsBundle("站厅" , 2)
            )
        }
    }

    private fun initTransferChannelLayout() {
        // The transfer section appears only when transfer data exists, and its click passes "换乘"
        // with 4.
        if (subwayAuditItem.transfer_audit_data == null) {
            requireView().findViewById<RelativeLayout>(R.id.transfer_layout).visibility =
                View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.transfer_layout).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.transfer_layout)
                .setOnClickListener {
                    navController.navigate(
                        R.id.subway_station_inside_audit_id,
                        StationInsideAuditFragment.createArgsBundle("换乘" , 4)
                    )
                }
        }
    }

    private fun initFinishLayout() {
        // This finishes the whole activity rather than popping the nav stack, so every audit
        // screen hosted there closes with it.
        requireView().findViewById<Button>(R.id.station_finish_button).setOnClickListener {
            activity?.finish()
        }
    }

    /**
     * Constructed enabled, so once registered in onAttach it takes over the back key for as long
     * as the fragment is started.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackProcess()
        }
    }

    private fun onBackProcess() {
        activity?.finish()
    }

    /**
     * Each state maps the same way: 1 shows "合格" in 0x4417181A (alpha byte 0x44, so translucent),
     * 2 shows "不合格" in opaque 0xFFFF4433, and any other value, including null, hides the label.
     * For example, a hall status of 2 shows hall_audit_state in the opaque colour.
     */
    private fun processAuditState(basicState: Int? , hallState: Int? , transferState: Int?) {
        when (basicState) {
            1 -> {
                requireView().findViewById<TextView>(R.id.basic_audit_state).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.basic_audit_state).text = "合格"
                // 0x4417181A fits in an Int, so unlike the opaque colours it needs no toInt().
                requireView().findViewById<TextView>(R.id.basic_audit_state)
                    .setTextColor(0x4417181A)
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.basic_audit_state).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.basic_audit_state).text = "不合格"
                requireView().findViewById<TextView>(R.id.basic_audit_state)
                    .setTextColor(0xFFFF4433.toInt())
            }
            else -> {
                requireView().findViewById<TextView>(R.id.basic_audit_state).visibility =
                    View.GONE
            }
        }
        // Hall status follows the same mapping as the basic status.
        when (hallState) {
            1 -> {
                requireView().findViewById<TextView>(R.id.hall_audit_state).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.hall_audit_state).text = "合格"
                requireView().findViewById<TextView>(R.id.hall_audit_state)
                    .setTextColor(0x4417181A)
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.hall_audit_state).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.hall_audit_state).text = "不合格"
                requireView().findViewById<TextView>(R.id.hall_audit_state)
                    .setTextColor(0xFFFF4433.toInt())
            }
            else -> {
                requireView().findViewById<TextView>(R.id.hall_audit_state).visibility =
                    View.GONE
            }
        }
        // A null transfer_audit_data gives a null state here, so the label is hidden, and
        // initTransferChannelLayout hides the whole section too.
        when (transferState) {
            1 -> {
                requireView().findViewById<TextView>(R.id.transfer_audit_state).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.transfer_audit_state).text = "合格"
                requireView().findViewById<TextView>(R.id.transfer_audit_state)
                    .setTextColor(0x4417181A)
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.transfer_audit_state).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.transfer_audit_state).text = "不合格"
                requireView().findViewById<TextView>(R.id.transfer_audit_state)
                    .setTextColor(0xFFFF4433.toInt())
            }
            else -> {
                requireView().findViewById<TextView>(R.id.transfer_audit_state).visibility =
                    View.GONE
            }
        }
    }

    /**
     * The keys are private, so createArgsBundle is the only way to supply the values that taskId
     * and orderId read.
     */
    companion object {
        private const val KEY_TASK = "key_task"
        private const val KEY_ORDER = "key_order"

        @JvmStatic
        fun createArgsBundle(taskId: String, orderId: Long) = bundleOf(
            KEY_TASK to taskId,
            KEY_ORDER to orderId
        )
    }
}
