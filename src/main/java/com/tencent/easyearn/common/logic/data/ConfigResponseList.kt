package com.tencent.easyearn.common.logic.data

/**
 * A reply of the Wuji config service holding a list of records (null when there are none).
 */
class ConfigResponseList<T>(val code: Int, val version: Int, val data: List<T>?)
