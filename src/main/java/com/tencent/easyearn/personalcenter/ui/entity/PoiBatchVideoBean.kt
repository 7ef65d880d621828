package com.tencent.easyearn.personalcenter.ui.entity

import com.tencent.easyearn.camera.model.Loc

/**
 * An uploaded batch video as handed back to the intelligence web page: its address in cloud
 * storage, the track recorded while filming, and when filming started (milliseconds).
 */
data class PoiBatchVideoBean(
    val url: String,
    val locations: List<Loc>,
    val time: Long
)
