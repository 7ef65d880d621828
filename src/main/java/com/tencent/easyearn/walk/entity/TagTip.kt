/*
 * Pairs a tag's short description with its more detailed tip.
 */
package com.tencent.easyearn.walk.entity

data class TagTip(val desc: String, val detail: TipDetail) {
}
