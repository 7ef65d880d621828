package com.tencent.easyearn.msg.list

/**
 * Default identity for list diffing is plain equality; implementers override to compare by key or
 * by selected fields.
 */
interface DifferData {

    fun areItemsTheSame(d: DifferData) =
        this == d

    fun areContentsTheSame(d: DifferData) =
        this == d

    // Optional method to provide an (optimized) payload when the items changed. Set to null to not use payloads and rebind the item in onBindViewHolder.
    fun getChangePayload(d: DifferData): Any? = null
}
