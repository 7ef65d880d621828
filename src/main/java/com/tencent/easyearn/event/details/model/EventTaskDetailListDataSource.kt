/*
 * Loads pages of task details for one activity from the remote API for the paging library, with
 * pages numbered from 1. Each load builds a request from the page key, the page size and
 * activityId, then awaits the suspend API call. It returns the rows with the neighbouring page
 * numbers as keys. Any exception is turned into an error result, which Paging reports instead of
 * crashing.
 */
package com.tencent.easyearn.event.details.model

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.logic.repo.RepoApiClient
import com.tencent.easyearn.score.model.ActivityRequest
import com.tencent.easyearn.score.model.CommonInfo
import com.tencent.easyearn.score.model.userActivityDetailResponse
import com.tencent.easyearn.score.scorehome.model.PageRequest

class EventTaskDetailListDataSource(private val pageSize: Int, private val activityId: Long) :
    PagingSource<Int, EventTaskDetailListInfo>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, EventTaskDetailListInfo> {
        LogUtils.d(LOG_TAG, "Loading Data")
        return try {
            // The first load has no key, so it starts at page 1; a refresh may supply another page
            // number from getRefreshKey.
            val pageNumber = params.key ?: 1
            val pageRequest = PageRequest(pageNumber, pageSize)
            val userActivityDetailRequest =
                ActivityRequest(
                    pageRequest,
                    CommonInfo.build(),
                    activityId
                )
            LogUtils.d(LOG_TAG, "activityId" + userActivityDetailRequest.activitytId.toString())

            val response: userActivityDetailResponse =
                RepoApiClient.instance.apiService
                    .userActivityDetail(userActivityDetailRequest)
            LogUtils.d(LOG_TAG, "Response: " + response.isSuccess.toString())
            LogUtils.d(LOG_TAG, "Response: " + response.data.size.toString())
            LogUtils.d(LOG_TAG, "Response: " + response.data.toString())
            LogUtils.d(LOG_TAG, "Response: " + response.msg.toString())
            val data = response.data
            LogUtils.d(LOG_TAG, "Page Number:$pageNumber")
            PagingSource.LoadResult.Page(
                data = data,
                prevKey = if (pageNumber == 1) null else pageNumber - 1,
                nextKey = if (data.isEmpty() || response.data.size % pageSize != 0) {
                    null
                } else {
                    pageNumber + 1
                },
            )
        } catch (e: Exception) {
            LogUtils.e(LOG_TAG, e.toString())
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, EventTaskDetailListInfo>): Int? {
        // Recovers the number of the page nearest the last viewed position: prevKey 2 gives 3, and
        // on page 1 (prevKey null) a nextKey of 2 gives 1. With no known position it returns null,
        // so the refresh starts at page 1.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    companion object {
        private const val LOG_TAG = "EventTaskDetailListDataSource"
    }
}
