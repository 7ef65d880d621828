/*
 * Common parent of every request; being sealed, its subclasses must stay in this package and
 * module.
 */
package com.tencent.easyearn.score.model

sealed class BaseRequest(
    val commonInfo: CommonInfo
)
