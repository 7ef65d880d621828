/*
 * Default diff rules: both item identity and contents fall back to equals(), and no change payload
 * is given.
 */
package com.tencent.easyearn.event.home.model

/**
 * desc: DiffData support
 */
interface DiffData {
    fun areContentsTheSame(d: DiffData): Boolean {
        return this == d
    }

    fun areItemsTheSame(d: DiffData): Boolean {
        return this == d
    }

    fun getChangePayload(d: DiffData): Any? {
        return null
    }
}
