/*
 * Builds, as cold flows, the guide-point data for an order: one guide point, a save result, or the
 * sorted rows of the main list. Line and POI records, read from repositories or taken from audit
 * data, become GPMainUIData rows typed 0 for titles, 1 for lines and 2 for POIs.
 * getRenameTitleList numbers the titles and getCollectState fills collect state. Nothing runs
 * until a flow is collected, and each collection repeats the work.
 */
package com.tencent.easyearn.guidepoint.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.tencent.easyearn.guidepoint.bean.GPAuditData
import com.tencent.easyearn.guidepoint.bean.GPMainUIData
import com.tencent.easyearn.guidepoint.db.data.GuidePointEntity
import com.tencent.easyearn.guidepoint.db.repo.GuideLineRepository
import com.tencent.easyearn.guidepoint.db.repo.GuidePoiRepository
import com.tencent.easyearn.guidepoint.db.repo.GuidePointRepository
import com.tencent.easyearn.guidepoint.ui.line.LineObject
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking

class GPMainViewModel : ViewModel() {

    /**
     * Only indexes 1 to 3 have a Chinese numeral, so a fourth title falls back to the digits and
     * reads 第4组.
     */
    private val indexCharHashMap = mutableMapOf(Pair(1, "一"), Pair(2, "二"), Pair(3, "三"))

    // 根据order_id读取GuidePoint
    fun getGPEntity(orderId: Long): Flow<GuidePointEntity?> = flow {
        emit(GuidePointRepository.getGPData(orderId))
    }

    // 更新GuidePoint数据
    fun saveGPEntity(entity: GuidePointEntity?): Flow<Boolean> = flow {
        // true is emitted only after insert returns (nothing is stored for a null entity). If
        // insert throws, the flow fails without emitting.
        entity?.let { GuidePointRepository.insert(it) }
        emit(true)
    }

    // 根据order_id生成MainUI的数据集
    fun getGPMainUIDataList(orderId: Long): Flow<List<GPMainUIData>> = flow {
        val dataList: MutableList<GPMainUIData> = arrayListOf()


        // 先将Line和POI数据转换成MainUI数据
        val lineList = GuideLineRepository.getLineDataList(orderId)
            .map {
                GPMainUIData(
                    it.lineId,
                    1,
                    it.name,
                    "",
                    it.source,
                    getCollectState(orderId, it.lineId, it.source, 1),
                    0
                )
            }

        val poiList = GuidePoiRepository
            .getPoiDataList(orderId)
            .map {
                GPMainUIData(
                    it.poiId,
                    2,
                    it.name,
                    "",
                    it.source,
                    getCollectState(orderId, it.poiId, it.source, 2),
                    0
                )
            }

        // 对PoiUIData进行处理，抽取出所有SampleSource标题，并打上重命名的标记
        val titleList = poiList.map {
            // Each POI yields its own title row, so a source with two POIs gets two titles; type 0
            // sorts it ahead of that source's lines (1) and POIs (2).
            GPMainUIData("-1", 0, it.sampleSource, "", it.sampleSource, 0, 0)
        }

        // 打上标记后，当做LineList与PoiList一起排序
        dataList.addAll(getRenameTitleList(titleList))
        dataList.addAll(lineList)
        dataList.addAll(poiList)

        // sortedWith is stable, so rows with equal source and type keep their insertion order,
        // such as titles staying in their numbered order.
        val result = dataList.sortedWith { o1, o2 ->
            if (o1.sampleSource != o2.sampleSource) {
                // 比较SampleSource，降序排列
                Collator.getInstance(Locale.CHINESE).compare(o2.sampleSource, o1.sampleSource)
            } else {
                // 比较Type，标题在前，线路其次，POI最后
                o1.type.compareTo(o2.type)
            }
        }

        emit(result)
    }

    // 审核页面会使用的MainUI数据集
    fun getGPMainUIDataList(auditData: GPAuditData): Flow<List<GPMainUIData>> = flow {
        val dataList: MutableList<GPMainUIData> = arrayListOf()

        // 抽取出所有SampleSource标题
        val titleList = auditData.poiList.map {
            GPMainUIData("-1", 0, it.source, "", it.source, 0, 0)
        }

        // 将POI和线路数据对象转换为MainUIData对象
        val poiList = auditData.poiList.map {
            GPMainUIData(it.poiId, 2, it.name, "", it.source, 0, it.audit_status)
        }
        val lineList = auditData.lineList.map {
            // A null line name or source becomes an empty string; collect state is fixed at 0 and
            // the last argument carries the audit status.
            GPMainUIData(it.lineId, 1, it.name ?: "", "", it.source ?: "", 0, it.audit_status)
        }

        // 标题重命名，接下来同样放进集合中排序
        dataList.addAll(getRenameTitleList(titleList))
        dataList.addAll(poiList)
        dataList.addAll(lineList)

        // POIs were added before lines, but the type comparison still puts lines (1) before POIs
        // (2) within a source.
        val result = dataList.sortedWith { o1, o2 ->
            if (o1.sampleSource != o2.sampleSource) {
                // 比较受访者，降序排列
                Collator.getInstance(Locale.CHINESE).compare(o2.sampleSource, o1.sampleSource)
            } else {
                // 比较Type，标题在前，线路其次，POI最后
                o1.type.compareTo(o2.type)
            }
        }

        emit(result)
    }

    // 只处理受访者名称，按序号生成标题（xx的第一组POI）
    private fun getRenameTitleList(titleList: List<GPMainUIData>,): List<GPMainUIData> {
        // 进行降序排序，受访者姓名是从大到小排列的
        val tempList = titleList.sortedWith { o1, o2 ->
            Collator.getInstance(Locale.CHINESE).compare(o2.sampleSource, o1.sampleSource)
        }
        // Counting runs across all titles, not per source, so titles sorted as B, A, A are
        // labelled 第一组, 第二组, 第三组.
        var indexNumber = 1
        val resultList: MutableList<GPMainUIData> = arrayListOf()

        // 生成新标题，旧标题存储在SampleSource字段
        tempList.forEach {
            val newTitle = GPMainUIData(
                "-1",
                0,
                it.sampleSource,
                "第${indexCharHashMap[indexNumber] ?: indexNumber}组",
                it.sampleSource,
                0,
                0
            )
            resultList.add(newTitle)
            indexNumber++
        }
        return resultList
    }

    /**
     * Gives 2 when the line (type 1) or POI (type 2) is reported collected, otherwise 0, and 0 for
     * any other type; runBlocking holds the collecting thread for each row until the check
     * returns.
     */
    private fun getCollectState(orderId: Long, id: String, source: String, type: Int) = if(
        when (type) {
            1 -> runBlocking { LineObject.checkLineCollected(id, orderId) }
            2 -> runBlocking { GuidePoiRepository.isPoiCollected(orderId, id, source) }
            else -> false
        }
    ) 2 else 0

}
