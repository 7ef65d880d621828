package com.tencent.easyearn.event.details.model

/**
 * Default equality is plain equals; implementers override to compare by key and by content.
 */
interface DifferData {
    /**
     * 判断两个对象是否是同一个Item
     *
     * @param d DifferData
     * @return Boolean
     */
    fun areItemsTheSame(d: DifferData): Boolean = this == d

    /**
     * 判断两个Item的内容是否相等。
     *
     * @param d DifferData
     * @return Boolean
     */
    fun areContentsTheSame(d: DifferData): Boolean = this == d
}
