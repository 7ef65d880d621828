/*
 * Declares the read-only view of a map task that every v2 module supplies. All values are
 * properties, and canAccept answers with an Int instead of a Boolean.
 */
package com.tencent.easyearn.module.v2

import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import iShare.TaskTag

/**
 * A task shown on the task map by a v2 module (bus, POI, district, indoor, street, ...): the
 * values the map marker, the task card and the accept flow read.
 */
interface IWalkTaskInfo {
    val taskId: String
    val orderId: Long
    val name: String
    val price: Double
    val awardPrice: Double
    val isAward: Boolean
    val exclusive: Boolean
    val type: Int
    val subType: Int
    val cycle: String
    val distance: Double
    /** 0 while the task is free, otherwise taken. */
    val accept: Int
    /** 0 not taken, 1 taken and waiting for collection, 2 collected, 3 uploading, 4 uploaded, ... */
    val state: Int
    val pos: LatLng
    val zid: Long
    val level: Int
    /**
     * This is a list, so readers must handle a task whose tag list is empty.
     */
    val tags: List<TaskTag>

    /** Whether the user may take the task (1) or not. */
    fun canAccept(): Int
}
