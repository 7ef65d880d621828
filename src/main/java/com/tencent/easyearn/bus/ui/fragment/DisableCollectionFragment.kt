/*
 * Collecting a reason happens in onViewCreated. It builds one radio button per DISABLECOLLECT
 * value except INVALID and keeps the reason field in step with the checked button, and the commit
 * button stays off until that field holds a real reason. A tap on commit checks the comment and
 * hands reason.value to commit. commit asks the activity-scoped BusDisableViewModel to store the
 * line's new state and reacts to the flow's result. The order id, station id and line id come only
 * from the bundle that createArgsBundle builds, read lazily on first use.
 */
package com.tencent.easyearn.bus.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.bus.BusConstant
import com.tencent.easyearn.bus.R
import com.tencent.easyearn.bus.ui.rt.BusDisableViewModel
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.TitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * Marks one real-time bus line of a station as not collectable: the user picks a reason
 * (DISABLECOLLECT) and may add a comment; the line is then stored with evaluate state
 * EVALUATE_ABNORMAL, which moves it to the abnormal list, and the screen closes.
 */
class DisableCollectionFragment : Fragment(R.layout.bus_fragment_disable_collect) {

    companion object {
        const val TAG = "DisableCollectionFragment"
        private const val ARG_ORDER_ID = "orderId"
        private const val ARG_STATION_ID = "stationId"
        private const val ARG_LINE_ID = "lineId"

        @JvmStatic
        fun createArgsBundle(orderId: Long, stationId: String, lineId: String): Bundle {
            val bundle = Bundle()
            bundle.putLong(ARG_ORDER_ID, orderId)
            bundle.putString(ARG_STATION_ID, stationId)
            bundle.putString(ARG_LINE_ID, lineId)
            return bundle
        }
    }

    /**
     * Asked of the activity's ViewModelProvider, so the instance is the one held by the hosting
     * activity and outlives this fragment; the lazy call needs the fragment attached, which holds
     * when commit first uses it.
     */
    private val viewModel: BusDisableViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BusDisableViewModel::class.java)
    }

    /**
     * Without arguments these fall back to 0 and empty strings, and those are the values commit
     * then passes on.
     */
    private val orderId: Long by lazy { arguments?.getLong(ARG_ORDER_ID) ?: 0L }
    private val stationId: String by lazy { arguments?.getString(ARG_STATION_ID) ?: "" }
    private val lineId: String by lazy { arguments?.getString(ARG_LINE_ID) ?: "" }

    /** The chosen reason, INVALID until the user picks one. */
    private var reason: DISABLECOLLECT = DISABLECOLLECT.INVALID

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleBar = view.findViewById<TitleBar>(R.id.title_bar)
        titleBar.setTitle(getString(R.string.bus_disable_collect_title))
        titleBar.setBackClickListener { requireActivity().finish() }

        val names = resources.getStringArray(R.array.bus_array_disable_reason)
        val group = view.findViewById<RadioGroup>(R.id.rg_reason)
        // INVALID is left out, so it can never be checked and only stands for no choice.
        val reasons = DISABLECOLLECT.values().filter { it != DISABLECOLLECT.INVALID }
        reasons.forEach {
            val button = RadioButton(requireContext())
            // Ids are value + 1 so none of them is 0 or the cleared group's -1.
            button.id = it.value + 1
            // The label is the names entry at the reason's value; a value past the array's end
            // shows the enum constant's name instead, e.g. with three names, value 3 shows its
            // name.
            button.text = if (it.value < names.size) names[it.value] else it.name
            group.addView(button, RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val commitBtn = view.findViewById<Button>(R.id.bt_commit)
        val commentEdit = view.findViewById<EditText>(R.id.et_comment)
        commitBtn.isEnabled = false
        group.setOnCheckedChangeListener { _, checkedId ->
            reason = reasons.firstOrNull { it.value + 1 == checkedId } ?: DISABLECOLLECT.INVALID
            commitBtn.isEnabled = reason != DISABLECOLLECT.INVALID
        }
        commitBtn.setOnClickListener {
            // Trimmed, so a comment of only spaces counts as empty.
            val comment = commentEdit.text.toString().trim()
            // "Others" needs a description, the other reasons speak for themselves.
            if (reason == DISABLECOLLECT.OTHERS && comment.isEmpty()) {
                ToastUtil.toastStr(getString(R.string.bus_disable_collect_comment_tip))
                return@setOnClickListener
            }
            commit(reason.value, comment)
        }
    }

    private fun commit(state: Int, comment: String) {
        // launchWhenResumed holds the block while the fragment is not resumed, so the toast and
        // finish never run in the background, and lifecycleScope cancels it when the fragment is
        // destroyed.
        lifecycleScope.launchWhenResumed {
            viewModel.updateBusLineDisableState(
                orderId, stationId, lineId, BusConstant.EVALUATE_ABNORMAL, state, comment
            ).flowOn(Dispatchers.IO).collect {
                // Any result above 0 counts as stored; 0 or less only shows the failure toast and
                // leaves the screen open for another try.
                if (it > 0) {
                    ToastUtil.toastStr(getString(R.string.bus_disable_collect_success))
                    requireActivity().finish()
                } else {
                    ToastUtil.toastStr(getString(R.string.bus_disable_collect_failed))
                }
            }
        }
    }
}
