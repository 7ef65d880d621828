/*
 * Holds the newest selection list for observers: updateSelectList pushes it into a shared flow
 * that replays the latest list to each new collector.
 */
package com.tencent.easyearn.camera.gallery

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class GalleryModel : ViewModel() {
    /**
     * Replay 1 with DROP_OLDEST lets tryEmit always succeed; a newer list replaces the older one.
     */
    private val selectListFlow = MutableSharedFlow<List<String>>(1, 0, BufferOverflow.DROP_OLDEST)
    val asSelectListFlow: SharedFlow<List<String>> = selectListFlow.asSharedFlow()

    fun updateSelectList(selectList: List<String>) {
        selectListFlow.tryEmit(selectList)
    }
}
