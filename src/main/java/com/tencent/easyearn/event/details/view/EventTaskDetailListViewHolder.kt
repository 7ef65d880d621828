/*
 * Fills one row of the activity task detail list from an EventTaskDetailListInfo. Name, price,
 * task ID and commit time go straight into text views, with only a fixed prefix added. Two integer
 * codes are mapped through the companion constants: the state code picks the review label, its
 * color and a status icon, and the task type code picks a type label and icon. Each bind looks its
 * views up again with findViewById instead of caching them, so the holder keeps no state of its
 * own beyond the item view.
 */
package com.tencent.easyearn.event.details.view

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.event.details.model.EventTaskDetailListInfo
import com.tencent.easyearn.useroperation.R

/**
 * 活动任务详情列表Item
 *
 */
class EventTaskDetailListViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * 绑定Post
     */
    fun bind(post: EventTaskDetailListInfo?) {
        // A null item skips every step and leaves the row's text and icons exactly as the previous
        // bind set them.
        if (post != null) {
            view.findViewById<TextView>(R.id.tv_name).text = post.taskName
            // No number formatting happens here: whatever string form price has is placed after
            // the currency sign and a space, and the same holds for task ID and commit time after
            // their prefixes.
            view.findViewById<TextView>(R.id.tv_price).text = "￥ ${post.price}"
            view.findViewById<TextView>(R.id.tv_taskID).text = "ID ${post.taskId}"
            view.findViewById<TextView>(R.id.tv_commitTime).text = "提交时间 ${post.commitTime}"


            // State codes are matched by value against PASS = 1, rejected = 2 and CHECKING = 3.
            // Each branch sets the label, the color and the icon together, so a recycled row never
            // keeps one of them from an earlier item.
            when (post.state) {
                PASS -> {
                    view.findViewById<TextView>(R.id.tv_isPass).setText(R.string.common_task_state_approved)
                    // Color.parseColor reads eight hex digits as alpha followed by RGB, so this
                    // green and the red below are slightly translucent, while the six-digit
                    // checking color is fully opaque.
                    view.findViewById<TextView>(R.id.tv_isPass).setTextColor(Color.parseColor("#E600C24E"))
                    view.findViewById<ImageView>(R.id.iv_isPass).setImageResource(R.drawable.op_msg_event_task_pass_icon)
                }
                CHECKING ->{
                    view.findViewById<TextView>(R.id.tv_isPass).setText(R.string.common_task_state_checking)
                    view.findViewById<TextView>(R.id.tv_isPass).setTextColor(Color.parseColor("#17181A"))
                    view.findViewById<ImageView>(R.id.iv_isPass).setImageResource(R.drawable.ic_checking)
                }
                rejected -> {
                    view.findViewById<TextView>(R.id.tv_isPass).setText(R.string.common_task_rejected)
                    view.findViewById<TextView>(R.id.tv_isPass).setTextColor(Color.parseColor("#E6FF4433"))
                    view.findViewById<ImageView>(R.id.iv_isPass).setImageResource(R.drawable.op_msg_event_task_unpass_icon)
                }
                else -> {
                    // Any other code, such as 0 or a negative value, lands here and uses the same
                    // red color and icon as a rejection; only the label differs.
                    view.findViewById<TextView>(R.id.tv_isPass).setText(R.string.op_common_state_unknown)
                    view.findViewById<TextView>(R.id.tv_isPass).setTextColor(Color.parseColor("#E6FF4433"))
                    view.findViewById<ImageView>(R.id.iv_isPass).setImageResource(R.drawable.op_msg_event_task_unpass_icon)
                }
            }

            // Type codes fall into two ranges, 11 to 14 and 21 to 26. Because when compares by
            // value, the order of the branches does not matter.
            when (post.taskType) {
                QUICK_CHECK -> {
                    view.findViewById<TextView>(R.id.tv_type).setText(R.string.common_task_quick_check)
                    view.findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_type_qucik_check)
                }
                QUICK_ADD -> {
                    view.findViewById<TextView>(R.id.tv_type).setText(R.string.common_task_quick_add)
                    view.findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_type_qucik_add)
                }
                SCAN_STREET -> {
                    view.findViewById<TextView>(R.id.tv_type).setText(R.string.common_task_scan_street)
                    view.findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_type_street)
                }
                POI -> {
                    view.findViewById<TextView>(R.id.tv_type).setText(R.string.common_task_poi)
                    view.findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_type_poi)
                }
                BUS -> {
                    view.findViewById<TextView>(R.id.tv_type).setText(R.string.common_task_bus)
                    view.findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_type_bus)
                }
                AREA -> {
                    view.findViewById<TextView>(R.id.tv_type).setText(R.string.common_task_area)
                    view.findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_type_area)
                }
                INDOOR -> {
                    view.findViewById<TextView>(R.id.tv_type).setText(R.string.common_task_indoor)
                    view.findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_type_indoor)
                }
                SUBWAY -> {
                    view.findViewById<TextView>(R.id.tv_type).setText(R.string.common_task_subway)
                    view.findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_type_subway)
                }
                // ROAD_DISABLE (13) and ROAD_TEST (14) share one road icon and differ only in
                // their label.
                ROAD_DISABLE ->{
                    view.findViewById<TextView>(R.id.tv_type).setText(R.string.common_task_road_update)
                    view.findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_type_road)
                }
                ROAD_TEST ->{
                    view.findViewById<TextView>(R.id.tv_type).setText(R.string.common_task_road_test)
                    view.findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_type_road)
                }
                else -> {
                    // An unknown type still gets a label saying so, but it borrows the POI icon,
                    // so the icon slot never shows an image left over from a recycled row.
                    view.findViewById<TextView>(R.id.tv_type).setText(R.string.op_common_task_unknown)
                    view.findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_type_poi)
                }
            }

        }
    }

    /**
     * The codes are private to this holder, so any new code that appears in the model must be
     * added here, or it is shown as unknown.
     */
    companion object {

        private const val QUICK_CHECK = 11
        private const val QUICK_ADD = 12
        private const val SCAN_STREET = 21
        private const val POI = 22
        private const val BUS = 23
        private const val AREA = 24
        private const val INDOOR = 25
        private const val SUBWAY = 26
        private const val ROAD_DISABLE = 13
        private const val ROAD_TEST = 14

        private const val PASS = 1
        private const val CHECKING = 3
        private const val rejected = 2

    }


}
