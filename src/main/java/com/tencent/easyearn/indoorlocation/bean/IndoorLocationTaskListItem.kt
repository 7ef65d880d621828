/*
 * Builds one task-list entry from a region record delivered by the server and keeps it as an
 * upload item. Each constructor copies the record's fields into this object's fields. Each also
 * fills the upload identity fields taskId, orderId and pid, which are not declared in this class.
 * The one-argument constructor keeps the record's own state. The two-argument constructor replaces
 * that state with a caller-given value and also copies the release type into blockExpireType.
 */
package com.tencent.easyearn.indoorlocation.bean

import com.tencent.easyearn.service.upload.interceptor.UploadItem
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import iShare.RegionPhotoOption
import iShare.TaskTag
import iShare.regions_by_state_info

class IndoorLocationTaskListItem : UploadItem {
    /**
     * 任务id
     */
    var blockId: String
    /**
     * Numeric order id; both constructors also store it as a decimal string in orderId, so 42
     * becomes "42".
     */
    var orderid: Long

    /**
     * 任务名称
     */
    var blockName: String

    /**
     * 截止时间
     */
    var blockDeadtime: String

    /**
     * 工作周期
     */
    var cycle: String

    /**
     * Both this and checkDescription start empty, but both constructors overwrite them with the
     * record's reject and check texts.
     */
    var rejectReason: String = ""
    var checkDescription: String = ""

    /**
     * 上报时间
     */
    var uploadTime: String

    /**
     * 审核成功时间
     */
    var finishTime: String

    /**
     * 领取任务时间
     */
    var acceptedTime: String

    /**
     * 任务价格
     */
    var blockPrice: Double
    var bonusPrice: Double
    /**
     * Starts at (0.0, 0.0) and is replaced in both constructors by a point built from the record's
     * lat and lng, in that order.
     */
    var pos: LatLng = LatLng(0.0, 0.0)
    var version: Int
    /**
     * Nullable, so the constructors can store the record's tag list as it is, with no copy or null
     * check.
     */
    var tags: List<TaskTag>? = ArrayList()

    /**
     * 任务独占性
     */
    var exclusive: Int

    var attributeType: Int
    var sizeType: Int
    var photoOption: RegionPhotoOption? = null

    /**
     * 任务面积
     */
    var blockLen: Double
    /**
     * Only the two-argument constructor sets this, from region_release_type; objects from the
     * one-argument constructor keep 0.
     */
    var blockExpireType: Int = 0

    /**
     * 任务完成度
     */
    var uploadRate: Double

    /**
     * Holds region_expired narrowed with toInt(), so it may lose range or precision compared with
     * the record's value.
     */
    var expire: Int

    /**
     * 任务状态
     */
    var state: Int
    var distance: Double
    var unitPrice: Double
    var lowPrice: Double
    var buildingNum: Int
    var checkPrice: Double

    /**
     * 是否等待上传
     */
    var isWaitingUpload: Boolean = false

    private var uploadedSize = 0.0
    private var totalSize = 0.0
    var type: Int
    var subType: Int
    /**
     * Holds the same p_id value that the constructors also assign to pid.
     */
    var zid: Long

    /**
     * Copies every mapped field from the record, including its state, and leaves blockExpireType
     * at 0.
     */
    constructor(item: regions_by_state_info) {
        blockId = item.getRegion_id()
        orderid = item.orderid
        // taskId mirrors blockId, so the upload side and the list side refer to the same region
        // id.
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
        state = item.state
        distance = item.distance
        unitPrice = item.unit_price
        lowPrice = item.low_price
        buildingNum = item.building_num
        // checkPrice comes from the record's get_price field, not from a field named after
        // checking.
        checkPrice = item.get_price
        version = item.data_version
        type = item.main_type
        subType = item.sub_type
        zid = item.p_id
        pos = LatLng(item.lat, item.lng)
        tags = item.tags
    }

    /**
     * Same mapping as the one-argument constructor, except that the state argument overrides the
     * record's state and the release type is copied.
     */
    constructor(item: regions_by_state_info, state: Int) {
        blockId = item.getRegion_id()
        orderid = item.orderid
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
        // The qualifier is needed because the parameter named state shadows the property; without
        // it the assignment would target the parameter.
        this.state = state
        distance = item.distance
        unitPrice = item.unit_price
        lowPrice = item.low_price
        buildingNum = item.building_num
        checkPrice = item.get_price
        blockExpireType = item.region_release_type
        version = item.data_version
        type = item.main_type
        subType = item.sub_type
        zid = item.p_id
        pos = LatLng(item.lat, item.lng)
        tags = item.tags
    }
}
