/*
 * Trims the comment and saves it without a toast.
 */
package com.tencent.easyearn.guidepoint.ui.poi

fun GPPoiCollectActivity.trimAndSaveComment(s : String) {
    // Strips every leading and trailing char at or below space, so "  note\n" becomes "note".
    collectInfo.comment = s.trim {  it <= ' ' }
    viewModel.savePoiLocalData(collectInfo)
}
