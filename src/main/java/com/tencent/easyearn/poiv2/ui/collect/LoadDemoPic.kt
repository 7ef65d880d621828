/*
 * Builds the signed sample image URL and shows it on the main thread, doing nothing if refreshing
 * the signature fails.
 */
package com.tencent.easyearn.poiv2.ui.collect

import com.tencent.easyearn.sign.PreSignV4Object
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载示例图
 */
private suspend fun PoiNormalCollectActivity.loadDemoPic() {
    if (PreSignV4Object.refreshSign()) {
        val imgUrl = poiItem.imageUrl + "?sign=" + PreSignV4Object.sSignature
        withContext(Dispatchers.Main) {
            showDemoPic(imgUrl)
        }
    }
}
