/*
 * Feeds paged message entries into a RecyclerView, building one MCItemViewHolder per row with a
 * single Glide request manager and click handler shared by all rows. PagingDataAdapter diffs each
 * new list with POST_COMPARATOR: two entries count as the same item when their titles match, and
 * as unchanged only when all ten fields are equal. Since no change payload is produced, changed
 * rows are rebound in full.
 */
package com.tencent.easyearn.msg.view

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.tencent.easyearn.msg.list.MCItemData

class MCListAdapter(private val fragment:Fragment,val itemClickListener: MsgItemClick):PagingDataAdapter<MCItemData,MCItemViewHolder>(POST_COMPARATOR) {

    /**
     * Made once per adapter, so every row's image loads are tied to the fragment's activity.
     */
    private val glide:RequestManager = Glide.with(fragment.activity)

    override fun onBindViewHolder(holder: MCItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(holder: MCItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // Both branches bind the full entry; the payload contents are never read.
        if(payloads.isNotEmpty()) {
            holder.bind(getItem(position))
        }
        else {
            onBindViewHolder(holder, position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MCItemViewHolder {
        return MCItemViewHolder.create(parent,glide,itemClickListener)
    }

    companion object {
        val POST_COMPARATOR = object : DiffUtil.ItemCallback<MCItemData>() {

            override fun areContentsTheSame(oldItem: MCItemData, newItem: MCItemData): Boolean =
                oldItem == newItem

            // Calls MCItemData.areContentsTheSame, so ids play no part: entries with ids 1 and 2
            // but the same title count as one item.
            override fun areItemsTheSame(oldItem: MCItemData, newItem: MCItemData): Boolean =
                    oldItem.areContentsTheSame(newItem)

            override fun getChangePayload(oldItem: MCItemData, newItem: MCItemData): Any? {
                return null
            }
        }
    }

}
