/*
 * Loads score events of one type page by page for the Paging library. Each load sends the type, a
 * 1-based page number and the page size to the repo API, then returns the response data as one
 * page. The end of the list is detected only when a page comes back empty. Exceptions become
 * LoadResult.Error.
 */
package com.tencent.easyearn.score.scorehome.model

import android.util.Log

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.tencent.easyearn.logic.repo.RepoApi
import com.tencent.easyearn.logic.repo.RepoApiClient
import com.tencent.easyearn.score.model.CommonInfo
import com.tencent.easyearn.score.model.GetMyScoresRequest
import com.tencent.easyearn.score.model.getScoreDetailResponse

private const val TAG = "PagingSource"
private const val STARTING_PAGE_INDEX = 1

/**
 * 积分流水事件
 */
class SEPagingSource(
    private val type: Int,
    private val pageSize: Int,
) : PagingSource<Int, ScoreEvent>() {

    /**
     * Fetched once per source; Pager builds a new source on each invalidation.
     */
    private val api: RepoApi = RepoApiClient.instance.apiService

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ScoreEvent> {
        return try {
            val pageNo = params.key ?: STARTING_PAGE_INDEX
            val page = PageRequest(pageNo, pageSize)
            val response: getScoreDetailResponse = api.getScoresDetail(GetMyScoresRequest(CommonInfo.build(), page, type))

            Log.d(TAG, "Page Number:"+pageNo)
            Log.d(TAG, "Response: "+response.isSuccess+" /Msg: "+response.msg)

            var list = response.data

            // Any non-empty page yields a next key, so one extra request returning an empty list
            // ends paging; with 23 events and size 10, pages 1 to 4 are requested.
            LoadResult.Page(
                data = list,
                prevKey = if (pageNo == 1) null else pageNo - 1,
                nextKey = if ( list.isNotEmpty() ) pageNo + 1 else null
            )
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            LoadResult.Error(e)
        }
    }

    /**
     * Reloads from the page nearest the anchor, as its prevKey plus one or its nextKey minus one.
     * Without an anchor, null makes load start from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ScoreEvent>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
