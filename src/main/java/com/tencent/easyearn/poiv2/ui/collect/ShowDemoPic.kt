/*
 * Sets one labelled sample picture on the main collect view, then re-applies the current found and
 * open states through onPosChanged.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.util.Pair
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.poiv2.R

/**
 * 显示样例图
 */
fun PoiNormalCollectActivity.showDemoPic(imgUrl: String) {
    mainPicParam.samplePicPairList = listOf(Pair("拍摄参考角度", imgUrl))
    findViewById<PicColloectView>(R.id.mainCollectView).updateDatas(mainPicParam)
    onPosChanged(poiCollectInfoDTO.foundState, poiCollectInfoDTO.openState)
}
