/*
 * Exposes a paged stream of exchange records and a suspend call that deletes one record by its
 * order id. The Pager builds a fresh ExchangeRecordPagingSource each time paging restarts, and
 * cachedIn keeps loaded pages in viewModelScope, so a collector that resubscribes reuses them
 * instead of reloading.
 */
package com.tencent.easyearn.score.address.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.tencent.easyearn.logic.model.BResult
import com.tencent.easyearn.logic.repo.RepoApiClient
import com.tencent.easyearn.score.exchange.ExchangeRecord
import com.tencent.easyearn.score.model.CommonInfo
import com.tencent.easyearn.score.model.ExchangeDeleteRequest
import com.tencent.easyearn.score.scorehome.model.ExchangeRecordPagingSource

import kotlinx.coroutines.flow.Flow

class ExchangeRecordViewModel : ViewModel() {
    // 订单列表（分页）
    val orders: Flow<PagingData<ExchangeRecord>> = Pager(
        config = PagingConfig(pageSize = PAGE_SIZE),
        pagingSourceFactory = { ExchangeRecordPagingSource(PAGE_SIZE) }
    ).flow.cachedIn(viewModelScope)

    // 删除订单
    suspend fun deleteOrder(record: ExchangeRecord): BResult {
        // The result is always returned rather than thrown: SUCCESS on a successful response,
        // FAILURE otherwise, and EXCEPTION for any caught exception.
        return try {
            val request = ExchangeDeleteRequest(commonInfo = CommonInfo.build(), record.orderId)
            val response = RepoApiClient.instance.apiService.deleteExchangeRecord(request)
            if (response.isSuccess) {
                BResult.SUCCESS()
            } else {
                BResult.FAILURE("删除失败,请重试")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            BResult.EXCEPTION(e, "删除异常,请重试")
        }
    }

}
