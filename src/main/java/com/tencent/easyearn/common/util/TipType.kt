/*
 * Picks the dialog verb; only TYPE_SUBMIT ignores the stored opt-out.
 */
package com.tencent.easyearn.common.util

enum class TipType {
    TYPE_RECORD,
    TYPE_UPLOAD,
    TYPE_SUBMIT
}
