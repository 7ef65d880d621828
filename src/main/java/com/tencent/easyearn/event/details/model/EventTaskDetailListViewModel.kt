/*
 * Exposes the paged task-detail list for one activity, with 20 rows per page, and caches the
 * stream in viewModelScope so that collectors reuse the loaded pages.
 */
package com.tencent.easyearn.event.details.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow

class EventTaskDetailListViewModel : ViewModel() {
    companion object {
        private const val PAGE_SIZE = 20
    }

    /**
     * Each call builds a new Pager with its own cache, so separate calls share no loaded pages.
     */
    fun getDetails(activityId: Long): Flow<PagingData<EventTaskDetailListInfo>> {
        return Pager(
            config =
                PagingConfig(
                    pageSize = PAGE_SIZE,
                ),
            pagingSourceFactory = { EventTaskDetailListDataSource(PAGE_SIZE, activityId) },
        )
            .flow.cachedIn(viewModelScope)
    }
}
