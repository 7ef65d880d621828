/*
 * Builds the fixed list of three mismatch filters by pairing each name with the tag at the same
 * index in two parallel arrays, so the arrays must stay the same length.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.input

data class IndoorParkingLotFilterData(val typeName: String, val tag: String) {

    companion object {

        private val nameArray = arrayOf("编号不一致", "类型不一致", "分区不一致")
        private val tagArray = arrayOf("1", "2", "3")

        fun build(): List<IndoorParkingLotFilterData> {
            val result = mutableListOf<IndoorParkingLotFilterData>()
            for (index in nameArray.indices) {
                result.add(IndoorParkingLotFilterData(nameArray[index], tagArray[index]))
            }
            return result
        }
    }
}
