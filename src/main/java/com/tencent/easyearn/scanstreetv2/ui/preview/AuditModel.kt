package com.tencent.easyearn.scanstreetv2.ui.preview

fun PicInfoItem.isVideoType() : Boolean {
    // Matches ".mp4" anywhere in the url, not only as a suffix.
    return picUrl.contains(".mp4")
}

fun PicInfoItem.isPhotoValid() : Boolean {
    // Videos count as neither valid nor invalid photos.
    return (inValidReason.isEmpty() && !isVideoType())
}

fun PicInfoItem.isPhotoInValid() : Boolean {
    return (inValidReason.isNotEmpty() && !isVideoType())
}
