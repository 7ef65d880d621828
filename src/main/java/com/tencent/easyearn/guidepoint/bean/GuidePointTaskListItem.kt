/*
 * Copies one regions_by_state_info record into mutable properties of an UploadItem, including the
 * inherited taskId, orderId and pid. There are two constructors. The second takes the state from
 * its argument instead of the record, also copies region_release_type, and assigns tags without a
 * null check.
 */
package com.tencent.easyearn.guidepoint.bean

import com.tencent.easyearn.service.upload.interceptor.UploadItem
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import iShare.RegionPhotoOption
import iShare.TaskTag
import iShare.regions_by_state_info

/*
    construct from iShare objects.
 */
class GuidePointTaskListItem : UploadItem {

    // iShare block id
    var blockId = ""

    // block name
    var blockName = ""

    // the deadline for the task
    var blockDeadtime = ""

    var cycle = ""

    // reject reason for the task
    var rejectReason = ""

    var checkDescription = ""

    var uploadTime = ""

    var finishTime = ""

    var acceptedTime = ""

    // block position
    var pos: LatLng = LatLng(0.0, 0.0)

    // block data version
    var version = -1

    // block tags
    var tags: List<TaskTag>? = ArrayList()

    // order id
    var orderid: Long = 0

    // block price
    var blockPrice = 0.0

    // block bonus price
    var bonusPrice = 0.0

    var exclusive: Int = 0

    var attributeType = 0

    var sizeType: Int = 0

    var photoOption : RegionPhotoOption? = null

    var blockLen = 0.0

    var uploadRate = 0.0

    var isWaitingUpload = false

    private var totalSize = 0.0

    private var uploadedSize = 0.0

    var expire = 0   // 过期状态

    var state = 0   // iShare status

    var distance = 0.0   // 距离

    var unitPrice = 0.0   // 单价

    var lowPrice = 0.0    // 底价

    var buildingNum = 0      // 楼数

    var checkPrice = 0.0  // 抽检费用

    var type = 0

    var subType = 0

    /**
     * Receives the same p_id value as the inherited pid.
     */
    var zid: Long = 0

    /**
     * Only the two-argument constructor assigns this, so it stays 0 with the one-argument
     * constructor.
     */
    var blockExpireType = 0    // region release type

    /**
     * Takes state from the record and leaves blockExpireType at its default of 0.
     */
    constructor(item: regions_by_state_info) : super() {
        blockId = item.region_id
        orderid = item.orderid
        // This must follow the blockId assignment, because taskId copies blockId's current value.
        // orderId is the decimal text of orderid, so 42L becomes "42".
        taskId = blockId
        orderId = item.orderid.toString()
        pid = item.p_id
        blockName = item.region_name
        blockPrice = item.region_price
        bonusPrice = item.bonus_price
        exclusive = item.exclusive
        attributeType = item.attribute_type
        sizeType = item.size_type
        photoOption = item.photo_option
        blockLen = item.region_len

        blockDeadtime = item.region_deadtime
        cycle = item.cycle
        uploadRate = item.upload_rate
        rejectReason = item.reject_reason
        checkDescription = item.check_description


        // region_expired is converted with toInt() so it fits the Int property.
        expire = item.region_expired.toInt()

        uploadTime = item.upload_time
        finishTime = item.finish_time
        acceptedTime = item.accepted_time
        state = item.state

        distance = item.distance
        unitPrice = item.unit_price
        lowPrice = item.low_price
        buildingNum = item.building_num
        // The sampling cost comes from the record's get_price field.
        checkPrice = item.get_price

        version = item.data_version
        type = item.main_type
        subType = item.sub_type
        zid = item.p_id
        // The argument order is latitude first, then longitude.
        pos = LatLng(item.lat, item.lng)
        // When the record has no tags, the default empty ArrayList stays, so tags is non-null
        // after this constructor.
        if (item.tags != null) {
            tags = item.tags
        }
    }

    /**
     * Uses the caller's state in place of item.state. Every other copied field matches the first
     * constructor, plus blockExpireType.
     */
    constructor(item: regions_by_state_info, state: Int) : super() {
        blockId = item.region_id
        orderid = item.orderid
        // As in the first constructor, this line depends on blockId already being set.
        taskId = blockId
        orderId = item.orderid.toString()
        pid = item.p_id
        blockName = item.region_name
        blockPrice = item.region_price
        bonusPrice = item.bonus_price
        exclusive = item.exclusive
        attributeType = item.attribute_type
        sizeType = item.size_type
        photoOption = item.photo_option
        blockLen = item.region_len

        blockDeadtime = item.region_deadtime
        cycle = item.cycle
        uploadRate = item.upload_rate
        rejectReason = item.reject_reason
        checkDescription = item.check_description

        expire = item.region_expired.toInt()

        uploadTime = item.upload_time
        finishTime = item.finish_time
        acceptedTime = item.accepted_time
        this.state = state

        distance = item.distance
        unitPrice = item.unit_price
        lowPrice = item.low_price
        buildingNum = item.building_num
        checkPrice = item.get_price
        // Only this constructor copies the release type.
        blockExpireType = item.region_release_type

        version = item.data_version
        type = item.main_type
        subType = item.sub_type
        zid = item.p_id
        pos = LatLng(item.lat, item.lng)
        // There is no null guard here, so tags becomes null whenever the record's tags are null.
        tags = item.tags
    }
}
