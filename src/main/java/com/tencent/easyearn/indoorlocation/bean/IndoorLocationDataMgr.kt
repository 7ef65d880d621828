/*
 * Keeps one detail item and one audit item in process-wide state, saves a detail item into the
 * collect, subway line and entrance repositories, and converts pictures between PictureEntity and
 * PictureBean. Both fields are lateinit, so each getter must run after its matching package call,
 * or reading it throws UninitializedPropertyAccessException. saveSubwayEntity writes the collect
 * record first, then one line record per name in lineNames and one entrance record per entry in
 * floors, all tied together by the item's orderId and buildId.
 */
package com.tencent.easyearn.indoorlocation.bean

import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.indoorlocation.db.entity.PictureEntity
import com.tencent.easyearn.indoorlocation.db.repo.CollectRepository
import com.tencent.easyearn.indoorlocation.db.repo.EntranceExitRepository
import com.tencent.easyearn.indoorlocation.db.repo.SubwayLineRepository
import com.tencent.easyearn.indoorlocation.util.SubwayCollector

object IndoorLocationDataMgr {
    private lateinit var auditItem: SubwayAuditItem
    /**
     * Only one detail item is kept; each packageDetailItem call replaces the previous one for
     * every later caller.
     */
    private lateinit var detailItem: IndoorLocationDetailItem

    @JvmStatic
    fun packageDetailItem(item: IndoorLocationDetailItem) {
        detailItem = item
    }

    @JvmStatic
    fun getDetailItem(): IndoorLocationDetailItem {
        return detailItem
    }

    @JvmStatic
    fun packageSubwayAuditItem(item: SubwayAuditItem) {
        auditItem = item
    }

    @JvmStatic
    fun getSubWayAuditItem(): SubwayAuditItem {
        return auditItem
    }

    fun saveSubwayEntity(item: IndoorLocationDetailItem) {
        saveCollectEntity(item)
        saveSubwayLineEntity(item)
        saveEntranceExitEntity(item)
    }

    private fun saveCollectEntity(detailItem: IndoorLocationDetailItem) {
        // Takes the entity the repository returns for this order, overwrites the listed fields on
        // it, then hands it to saveOrUpdate.
        val collectEntity = CollectRepository.queryCollectEntity(detailItem.orderId)
        collectEntity.taskId = detailItem.sourceId
        collectEntity.orderId = detailItem.orderId
        collectEntity.buildId = detailItem.buildId
        collectEntity.buildType = detailItem.buildType
        collectEntity.city = detailItem.city
        collectEntity.longitude = detailItem.pos.longitude
        collectEntity.latitude = detailItem.pos.latitude
        collectEntity.name = detailItem.name
        collectEntity.address = ""
        collectEntity.floors = detailItem.floors
        collectEntity.lineNames = detailItem.lineNames
        collectEntity.adcode = detailItem.adcode
        collectEntity.priority = detailItem.priority
        collectEntity.sourceType = detailItem.type
        collectEntity.subType = detailItem.subType
        collectEntity.isTransfer = detailItem.isTransfer
        CollectRepository.saveOrUpdate(collectEntity)
    }

    private fun saveSubwayLineEntity(detailItem: IndoorLocationDetailItem) {
        // The guard matters because splitting an empty string on "|" returns one empty element,
        // which would otherwise write a line record with an empty name.
        if (detailItem.lineNames.isEmpty()) return
        // lineNames is the "|"-joined string built by updateInfo, so "L1|L2" yields two records.
        val lines = detailItem.lineNames.split("|")
        for (name in lines) {
            val subwayLineEntity = SubwayLineRepository.querySubwayLineEntity(name, detailItem.orderId)
            // The id is the order id followed directly by the name. Order 42 with line "L2" gives
            // "42L2", so saving the same order again produces the same ids.
            subwayLineEntity.id = detailItem.orderId.toString() + name
            subwayLineEntity.lineName = name
            subwayLineEntity.orderId = detailItem.orderId
            subwayLineEntity.buildId = detailItem.buildId
            SubwayLineRepository.saveOrUpdate(subwayLineEntity)
        }
    }

    private fun saveEntranceExitEntity(detailItem: IndoorLocationDetailItem) {
        // floors holds the entrance names that updateInfo joins with "|". The same empty-string
        // guard as for lines applies here.
        if (detailItem.floors.isEmpty()) return
        val floorArray = detailItem.floors.split("|")
        for (name in floorArray) {
            val entranceExitEntity = EntranceExitRepository.queryEntranceExitEntity(name, detailItem.orderId)
            entranceExitEntity.id = detailItem.orderId.toString() + name
            entranceExitEntity.name = name
            entranceExitEntity.orderId = detailItem.orderId
            entranceExitEntity.buildId = detailItem.buildId
            EntranceExitRepository.saveOrUpdate(entranceExitEntity)
        }
    }

    /**
     * Builds one bean per entity in input order, and an empty list gives an empty list. orderId,
     * picType and collectData are not carried onto the bean.
     */
    fun photoConvertorToPictureBean(photoEntityList: List<PictureEntity>): MutableList<PictureBean> {
        val pictureBeanList: MutableList<PictureBean> = ArrayList()
        for (pictureEntity in photoEntityList) {
            pictureBeanList.add(
                PictureBean.Builder()
                    .encrypted(pictureEntity.isEncrypted)
                    .localUrl(pictureEntity.url)
                    .picLat(pictureEntity.latitude)
                    .picLng(pictureEntity.longitude)
                    .pid(pictureEntity.id)
                    .timeStamp(pictureEntity.timeStamp)
                    .fileSize(pictureEntity.fileSize)
                    .setDirection(pictureEntity.direction)
                    .subId(pictureEntity.subId)
                    .cloudFileName(pictureEntity.cloudFileName)
                    .startSystemTime(pictureEntity.startSystemTime)
                    .endSystemTime(pictureEntity.endSystemTime)
                    .build()
            )
        }
        return pictureBeanList
    }

    /**
     * Despite its name, photoEntityList holds beans. orderId and picType come from the bean, and
     * collectData is derived from cloudFileName through SubwayCollector instead of being copied.
     */
    fun photoConvertorToEntity(photoEntityList: List<PictureBean>): List<PictureEntity> {
        val pictureEntityList: MutableList<PictureEntity> = ArrayList()
        for (pictureBean in photoEntityList) {
            val pictureEntity = PictureEntity()
            pictureEntity.isEncrypted = pictureBean.isEncrypted
            pictureEntity.longitude = pictureBean.picLng
            pictureEntity.latitude = pictureBean.picLat
            pictureEntity.timeStamp = pictureBean.timestamp
            pictureEntity.url = pictureBean.localUrl
            pictureEntity.orderId = pictureBean.orderId
            pictureEntity.picType = pictureBean.type
            pictureEntity.fileSize = pictureBean.picFileSize
            pictureEntity.id = pictureBean.pid
            pictureEntity.direction = pictureBean.direction
            pictureEntity.subId = pictureBean.subId
            pictureEntity.cloudFileName = pictureBean.cloudFileName
            pictureEntity.startSystemTime = pictureBean.startSystemTime
            pictureEntity.endSystemTime = pictureBean.endSystemTime
            pictureEntity.collectData = SubwayCollector.getCollectDataName(pictureBean.cloudFileName)
            pictureEntityList.add(pictureEntity)
        }
        return pictureEntityList
    }

    /**
     * Wraps one local path as an unencrypted bean with only localUrl set, in a list sized for that
     * single element.
     */
    fun stringToPictureBean(url: String): ArrayList<PictureBean> {
        val pictureBean = PictureBean.Builder()
            .encrypted(false)
            .localUrl(url)
            .build()
        val pictureBeanList = ArrayList<PictureBean>(1)
        pictureBeanList.add(pictureBean)
        return pictureBeanList
    }
}
