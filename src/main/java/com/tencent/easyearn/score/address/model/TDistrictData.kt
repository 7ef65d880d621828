/*
 * Loads administrative district data for a three-level province, city and county picker. It tries
 * the cached JSON file first and then the bundled asset. It starts a network refresh in a
 * coroutine when neither parses or when the cache is older than the update interval. Whatever
 * parses is turned by parseDistrictResultObject into nested lists plus an adcode index map, held
 * in a DistrictWrapper. The public properties read that wrapper, and a successful network result
 * is written back to the cache through the custom Gson serializers.
 */
package com.tencent.easyearn.score.address.model

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.tencent.easyearn.common.util.FileUtil
import com.tencent.easyearn.common.util.stackTraceToString
import com.tencent.easyearn.log.getLogger
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.result.DistrictResultObject
import com.tencent.map.tools.json.JsonUtils
import java.io.File
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.slf4j.Logger

class TDistrictData constructor(context: Context, scope: CoroutineScope) {

    /**
     * Lazy, so the first read captures whichever wrapper districtWrapper holds at that moment, and
     * later assignments are not seen through provinces, cities, counties or adcodeMap.
     */
    private val usingData: DistrictWrapper by lazy { districtWrapper }
    private lateinit var districtWrapper: DistrictWrapper
    /**
     * Falls back to a private app directory named "cache" when external storage gives no cache
     * directory.
     */
    private val cacheFile = File(
        context.externalCacheDir ?: context.getDir("cache", Context.MODE_PRIVATE),
        DISTRICT_FILE_NAME
    )

    private val logger by lazy { getLogger(this) }
    /**
     * Used only to write a network result to cacheFile, with the two serializers below controlling
     * the JSON shape.
     */
    private val gson: Gson by lazy {
        GsonBuilder().registerTypeAdapter(
            DistrictResultObject::class.java,
            DistrictResultObjectSerializer()
        ).registerTypeAdapter(
            DistrictResultObject.DistrictResult::class.java,
            DistrictResultSerializer()
        ).create()
    }

    val provinces: List<DistrictPickerViewData>
        get() = usingData.provinces
    val cities: List<List<DistrictPickerViewData>>
        get() = usingData.cities
    val counties: List<List<List<DistrictPickerViewData>>>
        get() = usingData.counties
    val adcodeMap: Map<String, IntArray>
        get() = usingData.adcodeMap
    /**
     * Computed during construction, after cacheFile has been initialized. A later network refresh
     * can set it to true from the coroutine.
     */
    var isAvailable = initData(context, scope)

    /**
     * 从cacheFile/assets/网络请求（获得后写入cacheFile）之中获取行政区域数据
     * 若获取失败或cacheFile已过期，则会异步请求网络并更新cacheFile
     * @return 若获取到了数据，则为true；否则为false
     */
    private fun initData(context: Context, scope: CoroutineScope): Boolean {
        logger.debug(cacheFile.absolutePath)

        // True only once districtWrapper has been assigned from a successful parse.
        var status = false
        // The also block hands the cache text on to json even when parsing it fails, so json is
        // null only when neither the cache nor the asset path produced text.
        val json = FileUtil.readStringFromFile(cacheFile)?.also {
            try {
                val districtResultObject = JsonUtils.parseToModel(it, DistrictResultObject::class.java)
                districtWrapper = parseDistrictResultObject(districtResultObject)

                status = true
            } catch (e: Exception) {
                logger.error("fail to parse cached district data!(${e.stackTraceToString()})")
                FeedBack.report(e, Module.HOST, "cached_district_list")
                status = false
            }
        } ?: run {
            logger.warn("fail to read district data from cache file")
            FileUtil.getStringFromStream(context.assets.open(DISTRICT_FILE_NAME))
        }



        // Reached when parsing did not succeed and no text was obtained, so districtWrapper stays
        // unassigned.
        if (!status && json == null) {
            logger.warn("fail to read district data from asset file")
        } else if (!status) {
            try {
                val districtResultObject = JsonUtils.parseToModel(json, DistrictResultObject::class.java)
                districtWrapper = parseDistrictResultObject(districtResultObject)

                status = true
            } catch (e: Exception) {
                logger.error("fail to parse district data!(${e.stackTraceToString()})")
            }
        }

        // A missing cache file counts as stale, so the network request also runs on first launch
        // even if the asset parsed.
        if (!status || isNeedUpdateCacheFile()) {
            scope.launch {
                val districtResultObject = requestDistrictFromNet(context)
                if (districtResultObject != null) {
                    try {
                        // An exception here leaves the previous wrapper, isAvailable and the cache
                        // file unchanged.
                        districtWrapper = parseDistrictResultObject(districtResultObject)
                        isAvailable = true

                        // Writes the cache only after parsing succeeds, so the next start reads
                        // data that has already parsed once.
                        FileUtil.writeStringToFile(cacheFile, gson.toJson(districtResultObject), false)
                        logger.info("update $DISTRICT_FILE_NAME")
                    } catch (e: Exception) {
                        logger.error("fail to parse network district data!(${e.stackTraceToString()})")
                        FeedBack.report(e, Module.HOST, "network_district_list")
                    }
                }
            }
        }

        return status
    }

    /**
     * 请求行政区域信息，并返回，若无异常，则DistrictResultObject非空
     * @return 若请求成功，则返回获取到的DistrictResultObject信息；否则返回null
     */
    private suspend fun requestDistrictFromNet(context: Context): DistrictResultObject? =
        suspendCoroutine { continuation ->
            val tencentSearch = TencentSearch(context)
            logger.debug("start to request....")
            // Each callback resumes the suspended coroutine once, with null standing for a failed
            // request or a response whose status is not OK.
            tencentSearch.getDistrictList(object : HttpResponseListener<BaseObject> {
                override fun onSuccess(status: Int, response: BaseObject?) {
                    logger.debug("status: $status, response: $response")

                    if (response != null && response.isStatusOk) {
                        continuation.resume(response as DistrictResultObject)
                    } else {
                        continuation.resume(null)
                    }
                }

                override fun onFailure(status: Int, message: String?, throwable: Throwable?) {
                    logger.debug("status: $status, response: $message")
                    continuation.resume(null)
                }
            })
        }

    /**
     * 将districtResultObject映射为DistrictPickerViewData数据，最终返回一个DistrictWrapper
     * @param districtResultObject 数据源
     */
    private fun parseDistrictResultObject(districtResultObject: DistrictResultObject): DistrictWrapper {
        // Outer index is the level (province, city, county). Each entry's cidx holds the inclusive
        // first and last index of its children in the next level's list.
        val result: List<List<DistrictResultObject.DistrictResult>> = districtResultObject.result
        val provinces = ArrayList<DistrictPickerViewData>()
        val cities = ArrayList<ArrayList<DistrictPickerViewData>>()
        val counties = ArrayList<ArrayList<ArrayList<DistrictPickerViewData>>>()
        val adcodeMap = HashMap<String, IntArray>()

        // For example, a province with cidx [3, 5] takes cities 3, 4 and 5 from result[1], in that
        // order.
        result[DISTRICT_INDEX_PROVINCE].forEach { provinceDistrict: DistrictResultObject.DistrictResult ->
            val provinceData = provinceDistrict.toPickerViewData()
            val cityArray = ArrayList<DistrictPickerViewData>()
            val countyArray = ArrayList<ArrayList<DistrictPickerViewData>>()

            (provinceDistrict.cidx[0]..provinceDistrict.cidx[1]).forEach { cityIndex: Int ->
                val cityDistrict: DistrictResultObject.DistrictResult =
                    result[DISTRICT_INDEX_CITY][cityIndex]
                val cityData = cityDistrict.toPickerViewData()
                val countyData = ArrayList<DistrictPickerViewData>()

                // A city whose cidx is null has no counties.
                if (cityDistrict.cidx != null) {
                    (cityDistrict.cidx[0]..cityDistrict.cidx[1]).forEach { countyIndex: Int ->
                        val countyDistrict: DistrictResultObject.DistrictResult =
                            result[DISTRICT_INDEX_COUNTY][countyIndex]
                        val countyData0 =
                            countyDistrict.toPickerViewData()
                        // Stores the positions this county will occupy, because the sizes are read
                        // before the add calls. For example, the third county of the second city
                        // of the first province maps to [0, 1, 2].
                        adcodeMap[countyData0.adcode] =
                            intArrayOf(provinces.size, cityArray.size, countyData.size)
                        countyData.add(countyData0)
                    }
                } else {
                    // A city without counties maps to county index 0, which points at the NONE
                    // placeholder added next. This keeps counties aligned with cities.
                    adcodeMap[cityData.adcode] = intArrayOf(provinces.size, cityArray.size, 0)
                    countyData.add(DistrictPickerViewData.NONE)
                }

                cityArray.add(cityData)
                countyArray.add(countyData)
            }
            // Provinces, cities and counties are appended together, so index i in each list refers
            // to the same province.
            provinces.add(provinceData)
            cities.add(cityArray)
            counties.add(countyArray)
        }

        return DistrictWrapper(districtResultObject.data_version, provinces, cities, counties, adcodeMap)
    }

    /**
     * 假使上次更新cacheFile的时间距离现在已经超过了UPDATE_INTERVAL_MILLIS，则返回true
     */
    private fun isNeedUpdateCacheFile(): Boolean {
        // File.lastModified returns 0 for a missing file, so the sum is always in the past. An
        // existing file counts as stale once more than 30 days have passed since it was written.
        return cacheFile.lastModified() + UPDATE_INTERVAL_MILLIS < System.currentTimeMillis()
    }

    /**
     * Writes only status, message, data_version and result, with each result entry handled by
     * DistrictResultSerializer.
     */
    private class DistrictResultObjectSerializer : JsonSerializer<DistrictResultObject> {
        override fun serialize(
            src: DistrictResultObject,
            typeOfSrc: Type,
            context: JsonSerializationContext,
        ): JsonElement {
            return JsonObject().apply {
                addProperty("status", src.status)
                addProperty("message", src.message)
                addProperty("data_version", src.data_version)
                add("result", context.serialize(src.result))
            }
        }
    }

    /**
     * Writes id as a string and nests the coordinates as location with lat and lng. It skips name
     * when it equals the text "null" and delegates pinyin and cidx to the default serialization.
     */
    private class DistrictResultSerializer : JsonSerializer<DistrictResultObject.DistrictResult> {
        override fun serialize(
            src: DistrictResultObject.DistrictResult,
            typeOfSrc: Type,
            context: JsonSerializationContext,
        ): JsonElement {
            val location = JsonObject().apply {
                addProperty("lat", src.latLng.latitude)
                addProperty("lng", src.latLng.longitude)
            }
            return JsonObject().apply {
                addProperty("id", "${src.id}")
                src.name.takeIf { it != "null" }?.run { addProperty("name", this) }
                addProperty("fullname", src.fullname)
                add("pinyin", context.serialize(src.pinyin))
                add("location", location)
                add("cidx", context.serialize(src.cidx))
            }
        }

    }

    /**
     * The provinces, cities and counties lists are index-aligned, and adcodeMap values index into
     * them.
     */
    private data class DistrictWrapper(
        val version: String, val provinces: List<DistrictPickerViewData>,
        val cities: List<List<DistrictPickerViewData>>,
        val counties: List<List<List<DistrictPickerViewData>>>,
        val adcodeMap: Map<String, IntArray>,
    )
}
