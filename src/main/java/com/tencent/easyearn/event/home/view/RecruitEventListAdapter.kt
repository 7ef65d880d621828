/*
 * Pages RecruitEvent items into a RecyclerView with PagingDataAdapter and builds
 * RecruitEventItemViewHolder cards that share one Glide RequestManager and the given click
 * listener. POST_COMPARTOR drives DiffUtil when new pages arrive, and both bind paths bind the
 * whole item.
 */
package com.tencent.easyearn.event.home.view

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.tencent.easyearn.event.home.model.RecruitEvent

class RecruitEventListAdapter(
    private val fragment: Fragment,
    private val itemClickListener: RecruitEventItemClick
) : PagingDataAdapter<RecruitEvent, RecruitEventItemViewHolder>(POST_COMPARTOR) {
    /**
     * Created once from the fragment's activity and shared by every holder that this adapter
     * creates.
     */
    private val glide = Glide.with(fragment.activity)

    companion object {
        val POST_COMPARTOR = object : DiffUtil.ItemCallback<RecruitEvent>() {
            // Identity uses RecruitEvent.areContentsTheSame while content equality uses ==, so
            // these two decide whether a changed row updates in place or is removed and inserted.
            override fun areItemsTheSame(oldItem: RecruitEvent, newItem: RecruitEvent): Boolean =
                oldItem.areContentsTheSame(newItem)

            override fun areContentsTheSame(
                oldItem: RecruitEvent,
                newItem: RecruitEvent
            ): Boolean =
                oldItem == newItem

            // Returning null means no partial-update payload, so any detected change is rebound in
            // full.
            override fun getChangePayload(oldItem: RecruitEvent, newItem: RecruitEvent): Any? {
                return null
            }
        }
    }

    override fun onBindViewHolder(holder: RecruitEventItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    override fun onBindViewHolder(
        holder: RecruitEventItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        // A non-empty payload list and an empty one both bind the whole item.
        if (payloads.isNotEmpty()) {
            holder.bind(getItem(position))
        } else {
            onBindViewHolder(holder, position)
        }

    }


    /**
     * Each new holder receives the shared Glide instance and this adapter's listener.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecruitEventItemViewHolder {
        return RecruitEventItemViewHolder.create(parent, glide, itemClickListener)
    }

}
