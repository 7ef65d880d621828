/*
 * Stores the comment with leading and trailing spaces and control characters trimmed, then
 * persists the collection data.
 */
package com.tencent.easyearn.poiv2.ui.collect

/**
 * 保存评论信息
 */
private suspend fun PoiNormalCollectActivity.saveComment(comment: String) {
    poiCollectInfoDTO.comment = comment.trim { it <= ' ' }
    saveCollectionData()
}
