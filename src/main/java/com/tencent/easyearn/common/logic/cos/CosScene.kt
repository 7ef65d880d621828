/*
 * Scene names for storage operations, passed as plain strings, and the region each scene maps to.
 */
package com.tencent.easyearn.common.logic.cos

object CosScene {
    const val LOG = "log"
    const val ID_STR = "id"
    const val IDENTITY = "identity"
    const val INTELLIGENCE = "intelligence"
    const val ISHARE_DOWNLOAD = "ishare_download"
    const val USER_DOWNLOAD = "user_download"
    const val POI_DOWNLOAD = "poi_download"

    const val POI = "poi"
    const val ROAD = "road"
    const val BUS = "bus"
    const val SUBWAY = "subway"
    const val GUIDEPOINT = "guidepoint"
    const val INDOOR = "indoor"
    const val STREET = "street"

    const val DISTRICT = "district"

    const val INDOORLOCATION = "indoorlocation"

    @JvmStatic
    fun getRegion(scene: String): String {
        // Only ISHARE_DOWNLOAD maps to ap-shanghai. Every other string, listed here or not, falls
        // back to ap-beijing.
        return if (CosScene.ISHARE_DOWNLOAD == scene) {
            "ap-shanghai"
        } else {
            "ap-beijing"
        }
    }
}
