/*
 * Loads exchange records page by page for the Paging library. Each load asks the repo API for one
 * 1-based page of the configured size, and turns the response into a page whose keys are the
 * neighbouring page numbers. Any exception becomes LoadResult.Error. getRefreshKey recovers a page
 * number when the data is reloaded.
 */
package com.tencent.easyearn.score.scorehome.model

import android.util.Log

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.tencent.easyearn.logic.repo.RepoApiClient
import com.tencent.easyearn.score.exchange.ExchangeRecord
import com.tencent.easyearn.score.model.CommonInfo
import com.tencent.easyearn.score.model.CommonRequest
import com.tencent.easyearn.score.model.GetExchangeRecordResponse

private const val TAG = "PagingSource"
private const val STARTING_PAGE_INDEX = 1

class ExchangeRecordPagingSource(
    private val pageSize: Int
) : PagingSource<Int, ExchangeRecord>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ExchangeRecord> {
        Log.d(TAG, "Loading Data")
        return try {
            val nextPage = params.key ?: STARTING_PAGE_INDEX

            val api = RepoApiClient.instance.apiService

            val response: GetExchangeRecordResponse = api.getExchangeRecordList(CommonRequest(CommonInfo.build(), nextPage, pageSize))
            val list = response.data
            val prevKey = if (nextPage == 1) null else nextPage - 1
            // 已加载条数达到总数时不再有下一页
            val nextKey = if ( (nextPage -1)*pageSize + list.size >= response.total ) null else nextPage + 1

            // With pageSize 10, page 3 returning 4 rows and total 24, 20 + 4 reaches 24, so
            // nextKey is null and prevKey is 2.
            LoadResult.Page(data = list, prevKey = prevKey, nextKey = nextKey)
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            LoadResult.Error(e)
        }
    }

    /**
     * Yields the nearest page's own number; null without an anchor restarts from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ExchangeRecord>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
