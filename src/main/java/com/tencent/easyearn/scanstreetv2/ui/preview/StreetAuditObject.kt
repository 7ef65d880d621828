/*
 * Decides whether a street route was flagged: it refreshes the temporary COS token, fetches the
 * route's street_json.json text through the poi_download scene, and falls back to the
 * ishare_download scene when that comes back empty. It returns true only when the parsed
 * not_available_list has entries.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview

import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.cos.PoiCosV5Client
import com.tencent.easyearn.common.logic.cos.PreCosV5Client
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.util.PoiObject
import org.json.JSONException
import org.json.JSONObject

object StreetAuditObject {

    /**
     * 路线的 street_json.json 中 not_available_list 非空时返回 true
     * taskId：路线id
     */
    @JvmStatic
    fun isErrorTask(taskId: String): Boolean {
        // If the token refresh fails, nothing is fetched and the method falls through to false.
        if (PoiCosV5Client.refreshTmpToken()) {
            // The returned string is parsed below as the file's JSON text, so an empty result
            // means this scene produced nothing.
            var path = CosV5Factory.getFileInfoByScene(
                "poi_download",
                mapOf("id" to taskId),
                PoiCosV5Client.getPoiCosFilePath(
                    PoiObject.POI_TYPE.STREET,
                    taskId,
                    "street_json.json"
                )
            )
            if (path.isEmpty()) {
                path = CosV5Factory.getFileInfoByScene(
                    "ishare_download",
                    mapOf("id" to taskId),
                    PreCosV5Client.getPoiCosPath(taskId, "street_json.json")
                )
            }
            val picList = ArrayList<PicInfoItem>()
            LogUtils.d("CosV5Client", path)
            if (path.isEmpty()) {
                return false
            } else {
                try {
                    // Malformed text also throws JSONException and yields false, so a route counts
                    // as an error only on a present, non-empty list.
                    val jsonObj = JSONObject(path)
                    // getJSONArray throws JSONException when the key is missing or not an array; the
                    // catch below turns that into false.
                    val jsonPicList = jsonObj.getJSONArray("not_available_list")
                    if (jsonPicList != null && jsonPicList.length() > 0) {
                        return true
                    }
                } catch (e: JSONException) {
                    return false
                }
            }
        }
        return false
    }

}
