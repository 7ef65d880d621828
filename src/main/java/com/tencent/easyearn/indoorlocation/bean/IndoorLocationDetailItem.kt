/*
 * Collects an indoor location task's fields, first from a walk task or a task list item through
 * the copyData factories, then completes them from the detail response in updateInfo. updateInfo
 * sets the position, transfer flag, build ids, order id, state and deadline. It also flattens the
 * entrance list and the line names into "|"-joined strings, which IndoorLocationDataMgr later
 * splits back into records. Fields that neither source sets keep their defaults, for example level
 * stays -1.
 */
package com.tencent.easyearn.indoorlocation.bean

import android.os.Parcel
import android.os.Parcelable

import com.tencent.easyearn.indoorlocation.network.data.IndoorLocationTaskDetailRsp
import com.tencent.easyearn.module.model.TaskListItem
import com.tencent.easyearn.module.v2.IWalkTaskInfo
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import iShare.TaskTag

/**
 * des:室内点位详情页DTO
 */
class IndoorLocationDetailItem : Parcelable {
    var sourceId = ""
    var orderId: Long = 0
    var name = ""
    var price = 0.0
    var exclusive = false
    var type = 0
    var subType = 0
    var cycle = ""
    var distance = 0.0
    var lock = 0
    var accept = 0
    var state = 0
    var awardPrice = 0.0
    var pos = LatLng()
    var adcode = 0
    var deadTime: String = ""
    var priority = 0
    var level = -1
    var pid: Long = 0
    var buildTaskId = ""
    var buildId = ""
    var buildType = 0
    var city = ""
    var floors: String = ""
    var lineNames: String = ""
    var isTransfer = false
    var tags: List<TaskTag>? = ArrayList()
    var canAccept = 0

    //根据详情返回结果更新信息
    fun updateInfo(rsp: IndoorLocationTaskDetailRsp) {
        // center_x and center_y are passed, in that order, as the two LatLng constructor
        // arguments.
        pos = LatLng(
            rsp.data.task_detail.center_x,
            rsp.data.task_detail.center_y
        )
        isTransfer = rsp.data.ext_info.isTransStation
        var floorName = ""
        var length = 0
        // The loop puts "|" between items but not after the last one: ["A","B","C"] gives "A|B|C",
        // a single entrance gives "A", and an empty list leaves floors as an empty string.
        rsp.data.ext_info.entrances.forEach {
            length++
            floorName += if (length == rsp.data.ext_info.entrances.size) {
                (it)
            } else {
                (it + "|")
            }
        }
        floors = floorName
        var lineName = ""
        var lineNamesLength = 0
        // Line names are joined the same way, so lines named "1" and "2" give "1|2".
        rsp.data.ext_info.lineInfo.forEach {
            lineNamesLength++
            lineName += if (lineNamesLength == rsp.data.ext_info.lineInfo.size) {
                (it.name)
            } else {
                (it.name + "|")
            }
        }
        lineNames = lineName
        buildTaskId = rsp.data.task_detail.task_id
        buildId = rsp.data.task_detail.build_id
        buildType = rsp.data.task_detail.build_type
        // The one fixed deadline string compared here becomes an empty deadTime; any other value
        // is kept as it is.
        deadTime = if (rsp.data.task_detail.deadline != "0001-01-01 00:00:00")
            rsp.data.task_detail.deadline else ""
        orderId = rsp.data.task_detail.order_id
        state = rsp.data.task_detail.state
    }

    companion object {
        fun copyData(info: IWalkTaskInfo): IndoorLocationDetailItem {
            val item = IndoorLocationDetailItem()
            item.sourceId = info.taskId
            item.orderId = info.orderId
            item.name = info.name
            item.price = info.price
            item.exclusive = info.exclusive
            item.type = info.type
            item.subType = info.subType
            item.cycle = info.cycle
            item.distance = info.distance
            // Any nonzero accept value sets both lock and accept to 1, so accept 2 gives 1; zero
            // gives 0 for both.
            item.lock = if (info.accept == 0) 0 else 1
            item.accept = if (info.accept == 0) 0 else 1
            item.state = info.state
            item.pos = info.pos
            item.awardPrice = info.awardPrice
            item.pid = info.zid
            item.canAccept = info.canAccept()
            item.level = info.level
            item.tags = info.tags
            return item
        }

        /**
         * Reached only through the TaskListItem overload below. lock and accept are always 1, and
         * exclusive is true only when the list item's flag equals 1. adcode, level and canAccept
         * keep their defaults.
         */
        private fun copyData(item: IndoorLocationTaskListItem): IndoorLocationDetailItem {
            val detail = IndoorLocationDetailItem()
            detail.sourceId = item.blockId
            detail.orderId = item.orderid
            detail.name = item.blockName
            detail.price = item.blockPrice
            detail.exclusive = item.exclusive == 1
            detail.cycle = item.cycle
            detail.distance = item.distance
            detail.lock = 1
            detail.accept = 1
            detail.state = item.state
            detail.deadTime = item.blockDeadtime
            detail.type = item.type
            detail.subType = item.subType
            detail.pid = item.zid
            detail.pos = item.pos
            detail.tags = item.tags
            return detail
        }

        @JvmField
        val CREATOR: Parcelable.Creator<IndoorLocationDetailItem> =
            object : Parcelable.Creator<IndoorLocationDetailItem> {
                override fun createFromParcel(parcel: Parcel): IndoorLocationDetailItem {
                    parcel.readInt()
                    return IndoorLocationDetailItem()
                }

                override fun newArray(size: Int): Array<IndoorLocationDetailItem?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Wraps the item's walkTaskInfo in an IndoorLocationTaskListItem and passes it to the
         * private overload above.
         */
        fun copyData(item: TaskListItem): IndoorLocationDetailItem {
            return copyData(
                IndoorLocationTaskListItem(
                    item.walkTaskInfo
                )
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
