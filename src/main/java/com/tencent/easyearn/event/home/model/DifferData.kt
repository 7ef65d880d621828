/*
 * Same defaults as DiffData, typed against DifferData: equals() for both checks and a null payload
 * unless overridden.
 */
package com.tencent.easyearn.event.home.model

/**
 * desc: DifferData support
 */
interface DifferData {
    fun areContentsTheSame(d: DifferData): Boolean {
        return this == d
    }

    fun areItemsTheSame(d: DifferData): Boolean {
        return this == d
    }

    fun getChangePayload(d: DifferData): Any? {
        return null
    }
}
