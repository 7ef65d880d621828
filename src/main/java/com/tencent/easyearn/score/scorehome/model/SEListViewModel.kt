/*
 * Exposes two paged score-event streams, income and pay, each backed by an SEPagingSource of a
 * different type with ten items per page. cachedIn keeps the loaded pages in viewModelScope, so
 * new collectors reuse them instead of refetching.
 */
package com.tencent.easyearn.score.scorehome.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import kotlinx.coroutines.flow.Flow

/**
 * Type codes passed through SEPagingSource into the score detail request.
 */
private const val INCOME_EVENTS_TYPE = 1
private const val PAY_EVENTS_TYPE = 2

private const val PAGE_SIZE = 10

class SEListViewModel : ViewModel() {

    val incomeEvents: Flow<PagingData<ScoreEvent>> = Pager(PagingConfig(pageSize = PAGE_SIZE)) {
        SEPagingSource(INCOME_EVENTS_TYPE, PAGE_SIZE)
    }.flow.cachedIn(viewModelScope)

    val payEvents: Flow<PagingData<ScoreEvent>> = Pager(PagingConfig(pageSize = PAGE_SIZE)) {
        SEPagingSource(PAY_EVENTS_TYPE, PAGE_SIZE)
    }.flow.cachedIn(viewModelScope)

}
