/*
 * Immutable picture entry holding an image id, an error flag and its URL.
 */
package com.tencent.easyearn.newlyroute.model

class GroupPictureItem(
    val imageId: String,
    val errorFlag: Int,

    val url: String
)
