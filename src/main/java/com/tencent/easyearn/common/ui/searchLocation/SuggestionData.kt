/*
 * Search suggestion with optional coordinates. NONE, with empty strings and a null location,
 * stands for no suggestion.
 */
package com.tencent.easyearn.common.ui.searchLocation

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

data class SuggestionData (
    val id: String,
    val title: String,
    val address: String,
    val location: LatLng?
) {
    /**
     * Uses data-class equality, so any instance with the same four values counts as NONE.
     */
    fun isNone(): Boolean {
        return this == NONE
    }
    companion object {
        val NONE = SuggestionData("","","", null)
    }
}
