/*
 * Shows paged task-detail rows in a RecyclerView. The paging library feeds pages of
 * EventTaskDetailListInfo into this adapter, which inflates one row layout per holder and binds
 * the item at each position. The shared comparator matches rows by taskId and compares whole items
 * to decide which rows to redraw.
 */
package com.tencent.easyearn.event.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.tencent.easyearn.event.details.model.EventTaskDetailListInfo
import com.tencent.easyearn.event.details.view.EventTaskDetailListViewHolder
import com.tencent.easyearn.useroperation.R

class EventTaskDetailListAdapter :
    PagingDataAdapter<EventTaskDetailListInfo, EventTaskDetailListViewHolder>(POST_COMPARATOR) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): EventTaskDetailListViewHolder {
        // Passes false because RecyclerView attaches the row view itself; the parent is given only
        // so the row layout's params are resolved against it.
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.op_msg_event_task_detail_list_item,
                parent,
                false,
            )

        return EventTaskDetailListViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: EventTaskDetailListViewHolder,
        position: Int,
    ) {
        // getItem also tells the paging library which position was read, and reading near the end
        // of the loaded rows is what triggers the next page load.
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: EventTaskDetailListViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Both branches bind the same item in the same way, so a payload never changes what is
        // drawn.
        if (payloads.isNotEmpty()) {
            holder.bind(getItem(position))
        } else {
            onBindViewHolder(holder, position)
        }
    }

    companion object {
        val POST_COMPARATOR =
            object : DiffUtil.ItemCallback<EventTaskDetailListInfo>() {
                // Rows are matched by taskId alone, so a row whose taskId changes is treated as a
                // removal plus an insertion rather than an update.
                override fun areItemsTheSame(
                    oldItem: EventTaskDetailListInfo,
                    newItem: EventTaskDetailListInfo,
                ): Boolean = oldItem.taskId == newItem.taskId

                // Compares the whole item, so an item with the same id but a changed name, state or
                // price counts as changed and is redrawn.
                override fun areContentsTheSame(
                    oldItem: EventTaskDetailListInfo,
                    newItem: EventTaskDetailListInfo,
                ): Boolean = oldItem == newItem

                // With a null payload, a changed row arrives with an empty payload list and is
                // rebound through the plain bind path.
                override fun getChangePayload(
                    oldItem: EventTaskDetailListInfo,
                    newItem: EventTaskDetailListInfo,
                ): Any? = null
            }
    }
}
