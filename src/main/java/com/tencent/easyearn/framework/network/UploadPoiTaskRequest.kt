/*
 * Request body for a POI task upload: BaseRequest's base info plus user_location, order_id,
 * region_id, p_id, source_type and cos_url, names Gson writes unchanged as keys by default.
 */
package com.tencent.easyearn.framework.network

class UploadPoiTaskRequest(base: BaseInfo
                           , val user_location: Point
                           , val order_id: Long
                           , val region_id: String
                           , val p_id: Long
                           , val source_type: Int
                           , val cos_url: String) : BaseRequest(base)
