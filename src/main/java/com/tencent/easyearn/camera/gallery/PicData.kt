/*
 * Pairs an image path with whether it is currently selected.
 */
package com.tencent.easyearn.camera.gallery

data class PicData(val url  : String, var editStatus : Boolean)
