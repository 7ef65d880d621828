/*
 * Pages EventInfo items into a RecyclerView through PagingDataAdapter and builds
 * EventItemViewHolder cards that share one Glide RequestManager and one click listener.
 * POST_COMPARTOR decides how DiffUtil matches rows across page updates. Both onBindViewHolder
 * variants end in a full holder.bind.
 */
package com.tencent.easyearn.event.home.view

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.tencent.easyearn.event.home.model.EventInfo

class EventListAdapter(
    private val fragment: Fragment,
    val itemClickListener: EventItemClick
) : PagingDataAdapter<EventInfo, EventItemViewHolder>(POST_COMPARTOR) {
    /**
     * Built once per adapter from the fragment's activity and handed to every holder that
     * onCreateViewHolder creates.
     */
    private val glide = Glide.with(fragment.activity)

    companion object {
        val POST_COMPARTOR = object : DiffUtil.ItemCallback<EventInfo>() {
            // Row identity comes from EventInfo.areContentsTheSame and content equality from ==,
            // so these two methods decide whether a change animates as an update or as a remove
            // plus an insert.
            override fun areItemsTheSame(oldItem: EventInfo, newItem: EventInfo): Boolean =
                oldItem.areContentsTheSame(newItem)

            override fun areContentsTheSame(oldItem: EventInfo, newItem: EventInfo): Boolean =
                oldItem == newItem

            // No payload is produced, so every detected change leads to a full rebind.
            override fun getChangePayload(oldItem: EventInfo, newItem: EventInfo): Any? {
                return null
            }
        }
    }

    override fun onBindViewHolder(holder: EventItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    override fun onBindViewHolder(
        holder: EventItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        // Both branches bind the whole item, and the payload contents are never read.
        if (payloads.isNotEmpty()){
            holder.bind(getItem(position))
        }else{
            onBindViewHolder(holder,position)
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventItemViewHolder {
        return EventItemViewHolder.create(parent, glide, itemClickListener)
    }

}
