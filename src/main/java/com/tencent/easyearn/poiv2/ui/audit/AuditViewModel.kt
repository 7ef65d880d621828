/*
 * Loads audit trace data for a task off the main thread and publishes it to UI collectors through
 * two shared flows, one for each kind of trace. Each load call runs in viewModelScope, reads on
 * the IO dispatcher and then emits on Main. A load that fails emits nothing, so collectors keep
 * the last value they saw. Because each flow replays one value, a collector that subscribes late
 * gets the latest result at once.
 */
package com.tencent.easyearn.poiv2.ui.audit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.easyearn.common.logic.cos.CosV5Client
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.slf4j.LoggerFactory

class AuditViewModel : ViewModel() {

    companion object {
        const val TAG = "AuditViewModel"
    }

    private val logger: org.slf4j.Logger = LoggerFactory.getLogger(AuditViewModel::class.java)
    /**
     * With one replay slot and DROP_OLDEST, emit never suspends, and each new value replaces the
     * one being replayed.
     */
    private val poiAuditDataFlow = MutableSharedFlow<PoiAuditData>(
        replay = 1,    // 新订阅者会收到最后发射的一个值
        extraBufferCapacity = 0,  // 不缓冲额外值
        onBufferOverflow = BufferOverflow.DROP_OLDEST  // 缓冲区满时丢弃最旧的值
    )
    val asPoiAuditDataFlow: SharedFlow<PoiAuditData> = poiAuditDataFlow.asSharedFlow()

    private val poiNormalAuditDataFlow = MutableSharedFlow<PoiNormalAuditData>(
        replay = 1,    // 新订阅者会收到最后发射的一个值
        extraBufferCapacity = 0,  // 不缓冲额外值
        onBufferOverflow = BufferOverflow.DROP_OLDEST  // 缓冲区满时丢弃最旧的值
    )
    val asPoiNormalAuditDataFlow: SharedFlow<PoiNormalAuditData> = poiNormalAuditDataFlow.asSharedFlow()

    fun loadTraceData(taskId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The temporary token must be refreshed before the trace file is read; if the
                // refresh fails, the call returns without emitting anything.
                val isSuccess = CosV5Client.refreshTmpToken()
                if (!isSuccess) {
                    return@withContext
                }
                // A trace file that neither scene yields emits nothing either.
                val data = PoiAuditObject.loadTraceFile(taskId) ?: return@withContext
                LogUtils.d("PoiAuditObject", JsonUtil.objectToJson(data))
                withContext(Dispatchers.Main) {
                    poiAuditDataFlow.emit(data)
                }
            }
        }
    }

    /**
     * Unlike loadTraceData, this reads the file without refreshing the token first.
     */
    fun loadNormalTraceData(taskId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Any exception thrown while loading becomes null, so a failed read is skipped
                // rather than ending the coroutine.
                val data = try {
                    PoiAuditObject.loadNormalTraceFile(taskId)
                } catch (e: Exception) {
                    null
                }
                // This log runs before the null check, so a failed load is logged too.
                LogUtils.d("PoiAuditObject", JsonUtil.objectToJson(data))
                if (data != null) {
                    withContext(Dispatchers.Main) {
                        poiNormalAuditDataFlow.emit(data)
                    }
                }
            }
        }
    }
}
