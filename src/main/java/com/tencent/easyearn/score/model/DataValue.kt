/*
 * Boolean flags sent as the strings "True" and "False" through value.
 */
package com.tencent.easyearn.score.model

enum class DataValue(val value: String) {
    TRUE("True"),
    FALSE("False")
}
