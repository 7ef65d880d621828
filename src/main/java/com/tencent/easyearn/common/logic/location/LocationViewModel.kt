/*
 * Keeps two hot streams, one of screen bitmaps and one of selected map points. Each stream caches
 * only its latest value, so a collector that starts late still receives it. The public fields
 * expose the streams read-only, and the two methods push new values into them.
 */
package com.tencent.easyearn.common.logic.location

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class LocationViewModel : ViewModel() {
    /**
     * With replay 1 and DROP_OLDEST, tryEmit never suspends or fails, and each new emission
     * replaces the cached value.
     */
    private val poiLocBitmapChangeFlow = MutableSharedFlow<Bitmap>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val asPoiLocBitmapChangeFlow: SharedFlow<Bitmap> = poiLocBitmapChangeFlow.asSharedFlow()
    fun updateScreenBitmap(screenBitmap: Bitmap) {
        poiLocBitmapChangeFlow.tryEmit(screenBitmap)
    }

    private val poiLocDataChangeFlow = MutableSharedFlow<LatLng>(
        replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val asPoiLocDataChangeFlow: SharedFlow<LatLng> = poiLocDataChangeFlow.asSharedFlow()

    fun sendSelectedPoi(selectedPoi: LatLng) {
        poiLocDataChangeFlow.tryEmit(selectedPoi)
    }
}
