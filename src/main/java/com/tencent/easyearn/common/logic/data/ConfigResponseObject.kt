package com.tencent.easyearn.common.logic.data

/**
 * A reply of the Wuji config service holding one record (null when there is none).
 */
class ConfigResponseObject<T>(val code: Int, val version: Int, val data: T?)
