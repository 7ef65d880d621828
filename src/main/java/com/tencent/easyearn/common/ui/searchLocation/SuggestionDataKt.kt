/*
 * Converts the SDK's place-search results and suggestion results into the app's SuggestionData,
 * mapping the fields the same way for both.
 */
package com.tencent.easyearn.common.ui.searchLocation

import com.tencent.lbssearch.`object`.result.SearchResultObject
import com.tencent.lbssearch.`object`.result.SuggestionResultObject

fun SearchResultObject.SearchResultData.toSuggestData(): SuggestionData {
    return SuggestionData(
        id.toString(),
        title,
        address,
        latLng
    )
}

/**
 * The receiver is the SDK's SuggestionData type, but the function returns the app's own
 * SuggestionData.
 */
fun SuggestionResultObject.SuggestionData.toSuggestData(): SuggestionData {
    return SuggestionData(
        id.toString(),
        title,
        address,
        latLng
    )
}
