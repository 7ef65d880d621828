/*
 * Runs one search round for the activity. It sets currentType, awaits a network result on the
 * activity, parses it into suggestionWrapper and pushes the entries with the keyword into the
 * adapter. Along the way it switches the no-data view between states.
 */
package com.tencent.easyearn.common.ui.searchLocation.activity

import android.text.Editable

import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.stackTraceToString

// 刷新搜索列表
internal suspend fun refreshSearchList(type: Int, activity: LocationSearchActivity, keyword: Editable) {
    // A type other than 1 or 2 changes nothing.
    when (type) {
        1 -> {
            // 显示搜索引导词
            activity.currentType = 1
            // currentType is set before this call, so a null result returns with the type changed
            // but the list and no-data view untouched.
            val searchResultObject =
                activity.requestSuggestionFromNetNew(keyword.toString()) ?: return
            try {
                activity.refreshNoDataView(3);
                activity.suggestionWrapper = activity.parseSearchResultObject(searchResultObject)
                activity.searchListAdapter?.update(activity.suggestionWrapper.newSuggestData, keyword.toString())
                // For example, if the keyword "cafe" parses to zero entries, the adapter still
                // receives the empty list, and then the no-data view is set to 5.
                if (activity.suggestionWrapper.newSuggestData.isEmpty()) {
                    activity.refreshNoDataView(5);
                }
            } catch (e: Exception) {
                LogUtils.d(
                    "LocationSearchActivity",
                    "fail to parse network suggestion data!(${e.stackTraceToString()})"
                )
            }
        }

        2 -> {
            // 请求搜索结果
            activity.currentType = 2
            val searchResultObject =
                activity.requestSearchFromNet(keyword.toString()) ?: return
            try {
                // Same sequence as type 1, but for a full search request.
                activity.refreshNoDataView(3);
                activity.suggestionWrapper = activity.parseSearchResultObject(searchResultObject)
                activity.searchListAdapter?.update(activity.suggestionWrapper.newSuggestData, keyword.toString())
                if (activity.suggestionWrapper.newSuggestData.isEmpty()) {
                    activity.refreshNoDataView(5);
                }
            } catch (e: Exception) {
                LogUtils.d(
                    "LocationSearchActivity",
                    "fail to parse network search data!(${e.stackTraceToString()})"
                )
            }
        }
    }
}
