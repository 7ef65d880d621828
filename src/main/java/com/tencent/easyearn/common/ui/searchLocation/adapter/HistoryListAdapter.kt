/*
 * Binds saved search places into two-line rows, with the title on top and below it the distance
 * from the current fix followed by the address. As a ListAdapter, it diffs each submitted list
 * against the previous one using SAME. It shares distanceText with the suggestion adapter, so both
 * lists format the distance the same way.
 */
package com.tencent.easyearn.common.ui.searchLocation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.ui.searchLocation.Location
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * Rows of the search history: the place name, and its address with the distance from the user's
 * current position.
 */
class HistoryListAdapter(
    private val context: Context,
    private val locationManager: EasyEarnLocationManager
) : ListAdapter<Location, HistoryListAdapter.ViewHolder>(SAME) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val address: TextView = view.findViewById(android.R.id.text2)
    }

    /**
     * ListAdapter's getItem is protected; widening it to public lets the owner read the row that
     * was tapped.
     */
    public override fun getItem(position: Int): Location = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        // distanceText gives "" when there is no current fix, so the row then shows only the
        // address.
        holder.address.text =
            distanceText(locationManager, LatLng(item.latitude, item.longitude)) + item.address
    }

    companion object {
        private val SAME = object : DiffUtil.ItemCallback<Location>() {
            // DiffUtil matches rows by their time value alone. Contents are compared with
            // Location's equals, so an entry whose time is unchanged but whose fields differ is
            // rebound in place.
            override fun areItemsTheSame(oldItem: Location, newItem: Location) = oldItem.time == newItem.time
            override fun areContentsTheSame(oldItem: Location, newItem: Location) = oldItem == newItem
        }
    }
}
