package com.tencent.easyearn.msg.view

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingSource
import androidx.paging.PagingState

/**
 * Paging source that hands every load request to the owning [SimplePager].
 */
@ExperimentalPagingApi
class DelegatingPagingSource<K : Any, V : Any>(
    private val pager: SimplePager<K, V>
) : PagingSource<K, V>() {

    /**
     * The params and result pass through unchanged, so key and paging rules are whatever loadData
     * implements.
     */
    override suspend fun load(params: LoadParams<K>): LoadResult<K, V> {
        return pager.loadData(params)
    }

    /**
     * Returning null makes every refresh restart from the pager's initial key instead of the
     * current scroll position.
     */
    override fun getRefreshKey(state: PagingState<K, V>): K? {
      return null
    }
}
