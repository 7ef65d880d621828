/*
 * Builds the search SDK's parameters for a keyword search in the chosen city, passing
 * canChangeCity straight through as the second argument of region.
 */
package com.tencent.easyearn.common.ui.searchLocation.utils

import com.tencent.lbssearch.`object`.param.SearchParam

object SearchUtils {
    /**
     * A keyword search in the selected city. When the user may change the city, results outside it
     * may still come back; otherwise the search stays inside it.
     */
    @JvmStatic
    fun getSearchParam(keyword: String, selectCity: String, canChangeCity: Boolean): SearchParam {
        return SearchParam(keyword).region(selectCity, canChangeCity)
    }
}
