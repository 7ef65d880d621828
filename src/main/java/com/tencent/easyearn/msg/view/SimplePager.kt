/*
 * Turns a subclass's loadData into a cached Paging flow. getData builds a Pager whose factory
 * wraps this object in a DelegatingPagingSource, so every page load calls back into loadData with
 * the key that Paging supplies.
 */
package com.tencent.easyearn.msg.view

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

@ExperimentalPagingApi
abstract class SimplePager<K : Any, V : Any>(
    private val pageSize: Int = 20,
    private val initialKey: K? = null
) {


    fun getData(scope: CoroutineScope): Flow<PagingData<V>> {
        val pagerConfig = PagingConfig(
            pageSize = pageSize,
            initialLoadSize = pageSize,
        )
        // Paging calls this again after each invalidation, and each new source delegates to this
        // same pager.
        val pageFactory = {
            DelegatingPagingSource(this)
        }

        // cachedIn keeps loaded pages alive for the life of the scope.
        return Pager(
            config = pagerConfig,
            initialKey = initialKey,
            pagingSourceFactory = pageFactory
        ).flow.cachedIn(scope)
    }


    abstract suspend fun loadData(params: PagingSource.LoadParams<K>):  PagingSource.LoadResult<K, V>


}
