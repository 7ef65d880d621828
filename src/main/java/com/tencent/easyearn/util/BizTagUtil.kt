/*
 * Holds three string constants in a companion object, usable as compile-time values.
 */
package com.tencent.easyearn.util

public class BizTagUtil {
    companion object {
        const val Start_TAG = "crowd"
        const val MAP_FILTER_TAG = "crowdmap_filter"
        const val SCANSTREET_BOTTOM_TAG = "crowd_bottom"
    }
}
