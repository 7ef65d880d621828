package com.tencent.easyearn.score.scorehome.model

/**
 * 只是个标识，目的是用该接口的数据可以用[androidx.recyclerview.widget.DiffUtil]
 */
interface DifferData {

    /**
     * 当areItemsTheSame返回true时，DiffUtil会调用该方法进一步校验
     * 默认比较两者是否相等
     */
    fun areContentsTheSame(d: DifferData): Boolean = this == d

    /**
     * DiffUtil会调用该接口校验是否是同一item
     * 默认比较两者是否相等
     */
    fun areItemsTheSame(d: DifferData): Boolean = this == d

    /**
     * 如果两数据一致，我怎知道是否需要刷新，通过该接口会得到本次改变的是什么，有利于实现局部刷新
     * 默认返回null
     */
    fun getChangePayload(d: DifferData): Any? = null


}
