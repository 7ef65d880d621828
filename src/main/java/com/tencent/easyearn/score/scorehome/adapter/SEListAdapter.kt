/*
 * Shows paged ScoreEvent items. PagingDataAdapter supplies the events, and onCreateViewHolder
 * inflates one row per holder. Both onBindViewHolder overloads end in ScoreEventViewHolder.bind,
 * and POST_COMPARATOR matches rows by scoreEventId.
 */
package com.tencent.easyearn.score.scorehome.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.tencent.easyearn.score.scorehome.model.ScoreEvent
import com.tencent.easyearn.score.scorehome.view.ScoreEventViewHolder
import com.tencent.easyearn.useroperation.R

class SEListAdapter : PagingDataAdapter<ScoreEvent, ScoreEventViewHolder>(POST_COMPARATOR) {
    override fun onBindViewHolder(holder: ScoreEventViewHolder, position: Int) {
        // getItem can return null for a placeholder; the holder receives it as is.
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: ScoreEventViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With or without payloads the row gets the same full bind; the payload content itself is
        // not read.
        if(payloads.isNotEmpty()){
            holder.bind(getItem(position))
        }else{
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreEventViewHolder {
        return ScoreEventViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.op_score_event_list_item,
                parent,
                false
            )
        )
    }

    companion object {
        val POST_COMPARATOR = object : DiffUtil.ItemCallback<ScoreEvent>() {
            override fun areContentsTheSame(oldItem: ScoreEvent, newItem: ScoreEvent): Boolean {
                // Content equality is delegated to ScoreEvent's own areItemsTheSame.
                return oldItem.areItemsTheSame(newItem)
            }

            override fun areItemsTheSame(oldItem: ScoreEvent, newItem: ScoreEvent): Boolean {
                return oldItem.scoreEventId == newItem.scoreEventId
            }

            // Returning null attaches no payload to diff-driven changes, so those rows arrive with
            // an empty payload list.
            override fun getChangePayload(oldItem: ScoreEvent, newItem: ScoreEvent): Any? {
                return null
            }
        }
    }
}
