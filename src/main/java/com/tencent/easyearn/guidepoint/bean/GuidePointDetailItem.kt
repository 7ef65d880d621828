/*
 * Builds a guide-point task detail model through overloaded copyData factories. Their inputs are a
 * walk-task info interface, a task list item, a TaskListItem (routed through
 * GuidePointTaskListItem), or a JSON string parsed into H5DetailItem. updateDetailInfo then
 * overwrites fields from a detail response's baseInfo JSON and parses extInfo's guide lines into
 * GuideLineVO objects. It also stores subType in the shared GPConstant. Parcelable support follows
 * the same pattern as GuideLineVO, with a nested Creator and a static CREATOR field.
 */
package com.tencent.easyearn.guidepoint.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.reflect.TypeToken
import com.tencent.easyearn.common.param.H5DetailItem
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.guidepoint.GPConstant
import com.tencent.easyearn.indoorlocation.network.data.TaskDetailRsp
import com.tencent.easyearn.module.model.TaskListItem
import com.tencent.easyearn.module.v2.IWalkTaskInfo
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import iShare.TaskTag
import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class GuidePointDetailItem : Parcelable {
    private val logger: Logger = LoggerFactory.getLogger(GuidePointDetailItem::class.java)

    var sourceId: String = ""
    var orderId: Long = 0
    var name: String = ""
    var cycle: String = ""
    var deadTime: String = ""
    var price: Double = 0.toDouble()
    var distance: Double = 0.toDouble()
    var lock: Int = 0
    var accept: Int = 0
    var exclusive: Boolean = false
    var state: Int = 0
    var type: Int = 0
    var subType: Int = 0
    var vectorPos: LatLng = LatLng()
    var awardPrice: Double = 0.toDouble()
    /**
     * -1 remains when no source sets these. Only the IWalkTaskInfo and JSON-string copyData
     * overloads assign canAccept, and only the IWalkTaskInfo overload assigns level.
     */
    var canAccept: Int = -1
    var pid: Long = 0
    var level: Int = -1
    var address: String? = null
    var poiRange: Int = 0
    var poiId: String = ""
    private var priority: Int = 0
    var tag: String = ""
    var gpTaskId: String = ""
    /**
     * Starts empty, and updateDetailInfo replaces the whole list with the entries parsed from
     * extInfo.
     */
    var guideLineVOs: List<GuideLineVO> = ArrayList()
    var tags: List<TaskTag>? = ArrayList()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, index: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<GuidePointDetailItem> {
        override fun createFromParcel(parcel: Parcel): GuidePointDetailItem {
            parcel.readInt()
            return GuidePointDetailItem()
        }

        override fun newArray(size: Int): Array<GuidePointDetailItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        fun copyData(info: IWalkTaskInfo): GuidePointDetailItem {
            val pointDetailItem = GuidePointDetailItem()
            pointDetailItem.sourceId = info.taskId
            pointDetailItem.orderId = info.orderId
            pointDetailItem.name = info.name
            pointDetailItem.price = info.price
            pointDetailItem.exclusive = info.exclusive
            pointDetailItem.type = info.type
            pointDetailItem.subType = info.subType
            pointDetailItem.cycle = info.cycle
            pointDetailItem.distance = info.distance
            // Both lock and accept collapse info.accept to 0 or 1. An accept of 0 gives 0, and an
            // accept of 2 gives 1.
            pointDetailItem.lock = if (info.accept == 0) 0 else 1
            pointDetailItem.accept = if (info.accept == 0) 0 else 1
            pointDetailItem.state = info.state
            pointDetailItem.vectorPos = info.pos
            pointDetailItem.awardPrice = info.awardPrice
            pointDetailItem.pid = info.zid
            pointDetailItem.canAccept = info.canAccept()
            pointDetailItem.level = info.level
            pointDetailItem.tags = info.tags
            return pointDetailItem
        }

        /**
         * Forces lock and accept to 1 and sets exclusive only when the integer flag is exactly 1.
         * canAccept and level stay -1, and awardPrice stays 0.
         */
        fun copyData(item: GuidePointTaskListItem): GuidePointDetailItem {
            val pointDetailItem = GuidePointDetailItem()
            pointDetailItem.sourceId = item.blockId
            pointDetailItem.orderId = item.orderid
            pointDetailItem.name = item.blockName
            pointDetailItem.price = item.blockPrice
            pointDetailItem.exclusive = item.exclusive == 1
            pointDetailItem.cycle = item.cycle
            pointDetailItem.distance = item.distance
            pointDetailItem.lock = 1
            pointDetailItem.accept = 1
            pointDetailItem.state = item.state
            pointDetailItem.deadTime = item.blockDeadtime
            pointDetailItem.type = item.type
            pointDetailItem.subType = item.subType
            pointDetailItem.pid = item.zid
            pointDetailItem.vectorPos = item.pos
            pointDetailItem.tags = item.tags
            return pointDetailItem
        }

        /**
         * Wraps walkTaskInfo in GuidePointTaskListItem, so the result follows the list-item
         * mapping rather than the IWalkTaskInfo overload.
         */
        fun copyData(item: TaskListItem): GuidePointDetailItem {
            val listItem = GuidePointTaskListItem(item.walkTaskInfo)
            return copyData(listItem)
        }

        fun copyData(data: String): GuidePointDetailItem {
            val item = JsonUtil.jsonToObject(data, H5DetailItem::class.java) as H5DetailItem
            val detailItem = GuidePointDetailItem()
            detailItem.sourceId = item.source_id
            detailItem.name = item.name
            detailItem.price = item.price.toDouble()
            detailItem.lock = 0
            detailItem.accept = 1
            detailItem.vectorPos = H5DetailItem.getLatLng(item.task_pos)
            // Distance is derived from the position parsed just above, so this must come after the
            // vectorPos assignment.
            detailItem.distance = H5DetailItem.getDistance(detailItem.vectorPos)
            detailItem.type = item.source_type
            detailItem.subType = item.sub_type
            detailItem.canAccept = item.canAccept
            // parseLong throws NumberFormatException for a non-numeric pid. Nothing here catches
            // it, so it reaches the caller.
            detailItem.pid = java.lang.Long.parseLong(item.pid)
            return detailItem
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GuidePointDetailItem> = Creator()
    }

    /**
     * Every JSONObject getter throws when its key is missing or has the wrong type, and the single
     * catch only logs at debug level. The update can therefore be partial. For example, if "tag"
     * is missing, pid through subType take the new values, tag and later fields keep their old
     * ones, and guideLineVOs and GPConstant.subType are not set.
     */
    fun updateDetailInfo(rsp: TaskDetailRsp) {
        try {
            JSONObject(rsp.baseInfo).let {
                pid = it.getLong("p_id")
                orderId = it.getLong("order_id")
                name = it.getString("name")
                price = it.getDouble("total_price")
                awardPrice = it.getDouble("award_price")
                exclusive = it.getInt("ownership") == 1
                distance = it.getDouble("distance")
                state = it.getInt("state")
                // lat is passed as the first LatLng argument and lng as the second.
                vectorPos = LatLng(it.getDouble("lat"), it.getDouble("lng"))
                type = it.getInt("source_type")
                subType = it.getInt("sub_type")
                tag = it.getString("tag")
                poiId = it.getString("plan_name")
                poiRange = it.getInt("poi_range")
                gpTaskId = it.getString("source_code")
                deadTime = it.getString("deadline")
                address = it.getString("address")
            }

            // extInfo is parsed only after every baseInfo field has been read without an
            // exception.
            val extObj = JSONObject(rsp.extInfo)
            // The anonymous TypeToken subclass keeps the generic List<GuideLineVO> type at
            // runtime, so the elements are built as GuideLineVO objects.
            guideLineVOs = JsonUtil.jsonToObject(
                extObj.getString("guideLineVOs"),
                object : TypeToken<List<GuideLineVO>>() {}.type
            ) as List<GuideLineVO>

            // Writes the shared static value only after both JSON parts have parsed. Readers of
            // GPConstant.subType therefore see the value from the last fully successful update.
            GPConstant.subType = subType
        }catch (e : Exception){
            logger.debug(e.stackTraceToString())
        }

    }

}
