/*
 * Maps the route package type codes to map icons in three states (normal, cannot accept, selected)
 * and to display names. Callers pass the integer type of a package and get back a drawable
 * resource id or a label.
 */
package com.tencent.easyearn.newlyroute

import androidx.annotation.DrawableRes

object RouteConstant {

    const val PKG_TYPE_ROUTE_CHECK  = 1
    const val PKG_TYPE_ROUTE_UPDATE = 2
    /**
     * Type 3 has a name but no icon branch, so every icon lookup for it falls through to the
     * update icon.
     */
    const val PKG_TYPE_ROUTE_TEST   = 3
    const val PKG_TYPE_ROUTE_NOLINK = 4
    const val PKG_TYPE_ROUTE_LOW_PRICE = 6

    @DrawableRes
    fun getNormalIcon(type: Int): Int {
        return when (type) {
            PKG_TYPE_ROUTE_CHECK -> R.drawable.ic_type_route
            PKG_TYPE_ROUTE_UPDATE -> R.drawable.ic_type_update
            PKG_TYPE_ROUTE_LOW_PRICE -> R.drawable.ic_type_low_price
            PKG_TYPE_ROUTE_NOLINK -> R.drawable.ic_type_nolink
            else -> R.drawable.ic_type_update
        }
    }

    fun getCantAcceptIcon(type: Int): Int {
        return when (type) {
            PKG_TYPE_ROUTE_CHECK -> R.drawable.ic_type_route_cant_accept
            PKG_TYPE_ROUTE_UPDATE -> R.drawable.ic_type_undate_cant_accept
            PKG_TYPE_ROUTE_LOW_PRICE -> R.drawable.ic_type_low_price_cant_accept
            PKG_TYPE_ROUTE_NOLINK -> R.drawable.ic_type_nolink_cant_accept
            else -> R.drawable.ic_type_undate_cant_accept
        }
    }

    fun getSelectIcon(type: Int): Int {
        return when (type) {
            PKG_TYPE_ROUTE_CHECK -> R.drawable.ic_type_route_select
            PKG_TYPE_ROUTE_UPDATE -> R.drawable.ic_type_update_select
            PKG_TYPE_ROUTE_LOW_PRICE -> R.drawable.ic_type_low_price_select
            PKG_TYPE_ROUTE_NOLINK -> R.drawable.ic_type_nolink_select
            else -> R.drawable.ic_type_update_select
        }
    }

    fun getTypeName(type: Int): String {
        // This method covers all five codes, and any other value yields an empty string.
        return when (type) {
            PKG_TYPE_ROUTE_CHECK -> "快速验证"
            PKG_TYPE_ROUTE_UPDATE -> "道路更新"
            PKG_TYPE_ROUTE_TEST -> "评测任务"
            PKG_TYPE_ROUTE_NOLINK -> "快速新增"
            PKG_TYPE_ROUTE_LOW_PRICE -> "小金任务"
            else -> ""
        }
    }
}
