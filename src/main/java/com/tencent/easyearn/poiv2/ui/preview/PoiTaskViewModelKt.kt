/*
 * Extension predicates that classify a PoiDetailItem by comparing its subType with fixed integers.
 * Each one only reads subType and keeps no state. The JvmName lets Java callers reach them as
 * static methods of PoiTaskViewModelKt.
 */
@file:JvmName("PoiTaskViewModelKt")

package com.tencent.easyearn.poiv2.ui.preview

import com.tencent.easyearn.poiv2.entity.PoiDetailItem

fun PoiDetailItem.isGate(): Boolean {
    return this.subType == 30
}

fun PoiDetailItem.isRouteName(): Boolean {
    return this.subType == 31
}

fun PoiDetailItem.isOldBusStation(): Boolean {
    return this.subType == 29
}

fun PoiDetailItem.isBusStation(): Boolean {
    return this.subType == 18
}

fun PoiDetailItem.isOutDate(): Boolean {
    return this.subType == 20
}

fun PoiDetailItem.isRouteStation(): Boolean {
    return this.subType == 22
}

fun PoiDetailItem.isOthers(): Boolean {
    return this.subType == 23
}

/**
 * True for 28 or for any value from 43 through 50 inclusive; for example, 42 and 51 both return
 * false.
 */
fun PoiDetailItem.isTest(): Boolean {
    return this.subType == 28
            || this.subType == 43
            || this.subType == 44
            || this.subType == 45
            || this.subType == 46
            || this.subType == 47
            || this.subType == 48
            || this.subType == 49
            || this.subType == 50
}

fun PoiDetailItem.isNormal(): Boolean {
    return this.subType == 20
}

fun PoiDetailItem.isCoordinate(): Boolean {
    return this.subType == 40
}

fun PoiDetailItem.isSubwayEntry(): Boolean {
    return this.subType == 33
}

fun PoiDetailItem.isHighWay(): Boolean {
    return this.subType == 34
}

fun PoiDetailItem.isTraffic(): Boolean {
    return this.subType == 54
}
