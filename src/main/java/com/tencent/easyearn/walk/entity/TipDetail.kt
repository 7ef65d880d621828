package com.tencent.easyearn.walk.entity

/**
 * The detailed part of a tag tip: a title and the page it links to, the JSON form of iShare.TagDetail.
 */
data class TipDetail(val title: String, val url: String)
