/*
 * Column names for location data records, shared as constants so every query spells them with the
 * location_ prefix.
 */
package com.tencent.easyearn.indoorlocation.db.entity.column

interface LocationDataColumn {
    companion object {
        const val ID = "location_id"
        const val NAME = "location_name"
        const val URL = "location_url"
        const val INDEX = "location_index"
        const val ORDER_ID = "location_orderId"
        const val DATA_NAME = "location_data_name"
    }
}
