/*
 * Feeds a ListView with place suggestions in two-line rows, and holds the top-level distanceText
 * that both search-location adapters use. update swaps in a copy of the new list and notifies the
 * list. getView reuses the row view and fills the title and the distance-plus-address line from
 * the item at that position. distanceText reads the current fix on every bind, so the distances
 * follow the latest known position.
 */
package com.tencent.easyearn.common.ui.searchLocation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.ui.searchLocation.SuggestionData
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * Rows of the suggestion/search list: the place name, and its address with the distance from the
 * user's current position.
 */
class LocationSearchAdapter(
    private val context: Context,
    private val locationManager: EasyEarnLocationManager
) : BaseAdapter() {
    private var items: List<SuggestionData> = emptyList()
    private var keyword = ""

    fun update(list: List<SuggestionData>, keyword: String) {
        // Because the list is copied, later changes to the caller's list reach the rows only
        // through another update call.
        items = ArrayList(list)
        this.keyword = keyword
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    /**
     * getOrNull returns null for a position outside the list instead of throwing.
     */
    override fun getItem(position: Int): SuggestionData? = items.getOrNull(position)

    /**
     * Ids are just positions, so an id does not stay with its item across updates.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row from the ListView is reused, and only its two texts are rewritten.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_2, parent, false)
        val item = items[position]
        view.findViewById<TextView>(android.R.id.text1).text = item.title
        view.findViewById<TextView>(android.R.id.text2).text =
            distanceText(locationManager, item.location) + item.address
        return view
    }
}

/** "1.25km " from the current fix to the place, or "" when either is unknown. */
internal fun distanceText(locationManager: EasyEarnLocationManager, place: LatLng?): String {
    // With no current fix there is no distance, and the elvis return skips the rest of the method.
    val here = locationManager.currentLocation ?: return ""
    if (place == null) return ""
    val km = DistanceUtils.getDistance(LatLng(here.latitude, here.longitude), place) / 1000
    // String.format uses the default locale, so the decimal separator follows the device setting.
    // The trailing space separates the distance from the address the adapters append.
    return String.format("%.2fkm ", km)
}
