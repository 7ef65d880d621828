/*
 * Builds the province, city and county picker lists from a district JSON document. It reads the
 * cache file first and falls back to the bundled asset when the cache is missing or fails to
 * parse. The parsed document becomes a CitySelectWrapper of nested lists plus a map from adcode to
 * list positions. If nothing local parsed, or the cache is older than 30 days, a coroutine on the
 * given scope fetches the district list with TencentSearch, re-parses it, sets isAvailable and
 * rewrites the cache through the custom Gson serializers. initData runs as the initializer of
 * isAvailable, so the fields declared above it are already set when it reads them.
 */
package com.tencent.easyearn.common.ui.searchLocation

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
import com.tencent.lbssearch.`object`.result.DistrictResultObject.DistrictResult
import com.tencent.map.tools.json.JsonUtils

import java.io.File
import java.lang.reflect.Type

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Positions in DistrictResultObject.result: the province, city and county level lists.
 */
private const val DISTRICT_INDEX_PROVINCE = 0

private const val DISTRICT_INDEX_CITY = 1
private const val DISTRICT_INDEX_COUNTY = 2

/**
 * 30 × 86,400,000 ms = 2,592,000,000 ms, compared against the cache file's modification time.
 */
private const val UPDATE_INTERVAL_MILLIS = 30L * 86400000 // 30 days
private const val DISTRICT_FILE_NAME = "district.json"

private val TAG: String = CitySelectData::class.java.simpleName

/**
 * 省市区选择数据：依次尝试缓存文件、assets 文件，必要时从网络更新缓存
 */
class CitySelectData(context: Context, scope: CoroutineScope) {

  private val logger by lazy { getLogger() }

  /**
   * Uses the private app directory "cache" when no external cache directory is available.
   */
  private val cacheFile = File(
    context.externalCacheDir
      ?: context.getDir("cache", Context.MODE_PRIVATE),
    DISTRICT_FILE_NAME
  )

  /**
   * Resolved on first read from citySelectWrapper; read the list properties only when isAvailable
   * is true, because an unset lateinit field throws on access.
   */
  private val usingData: CitySelectWrapper by lazy { citySelectWrapper }

  private lateinit var citySelectWrapper: CitySelectWrapper


  /**
   * Used only when writing network data to cacheFile.
   */
  private val gson: Gson by lazy {
    GsonBuilder()
      .registerTypeAdapter(DistrictResultObject::class.java, DistrictResultObjectSerializer())
      .registerTypeAdapter(
        DistrictResultObject.DistrictResult::class.java,
        DistrictResultSerializer()
      )
      .create()
  }

  /**
   * True only if the cache or asset data parsed during construction; the network coroutine may set
   * it to true later.
   */
  var isAvailable = initData(context, scope)

  val provinces: List<CitySelectViewData>
    get() = usingData.provinces

  val cities: List<List<CitySelectViewData>>
    get() = usingData.cities

  val counties: List<List<List<CitySelectViewData>>>
    get() = usingData.counties

  /**
   * For example, a county that is the third entry under the second city of the first province maps
   * to [0, 1, 2].
   */
  val adcodeMap: Map<String, IntArray> // key-adcode, value-[pIdx, cIdx, dIdx]
    get() = usingData.adcodeMap

  /**
   * Returns whether data was parsed synchronously. The asset is used only when the cache is
   * unreadable or corrupt.
   */
  private fun initData(context: Context, scope: CoroutineScope): Boolean {
    var isInitialInSync = false

    logger.debug(cacheFile.absolutePath)
    // 尝试从缓存文件中读取
    var districtListJson = FileUtil.readStringFromFile(cacheFile)
    if (districtListJson == null) {
      logger.warn("fail to read district data from cache file")
      // 尝试从 assets 文件里读取
      districtListJson = FileUtil.getStringFromStream(context.assets.open(DISTRICT_FILE_NAME))
    } else {
      try {
        val districts = JsonUtils.parseToModel(districtListJson, DistrictResultObject::class.java)
        citySelectWrapper = parseDistrictResultObject(districts)
        isInitialInSync = true
      } catch (e: Exception) {
        logger.error("fail to parse cached district data!(${e.stackTraceToString()})")
        FeedBack.report(e, Module.HOST, "cached_district_list")
        // 缓存损坏时改用 assets 文件
        districtListJson = FileUtil.getStringFromStream(context.assets.open(DISTRICT_FILE_NAME))
      }

    }
    // Reached when the cache was missing or failed to parse; districtListJson then holds the asset
    // text, or null.
    if (!isInitialInSync) {
      if (districtListJson == null) {
        logger.warn("fail to read district data from asset file")
      } else {
        val districts = JsonUtils.parseToModel(districtListJson, DistrictResultObject::class.java)
        citySelectWrapper = parseDistrictResultObject(districts)
        isInitialInSync = true
      }
    }
    // 本地数据不可用或缓存过期时从网络更新缓存
    if (!isInitialInSync || isNeedUpdateCacheFile()) {
      scope.launch {
        // A null result, from a failure or a non-OK status, leaves the current data and cache
        // unchanged.
        requestDistrictFromNet(context)?.let {
          try {
            citySelectWrapper = parseDistrictResultObject(it)
            isAvailable = true
            // Written only after parsing succeeds, so network data that cannot be parsed never
            // replaces the cache.
            FileUtil.writeStringToFile(cacheFile, gson.toJson(it), false)
            logger.info("update district.json")
          } catch (e: Exception) {
            logger.error("fail to parse network district data!(${e.stackTraceToString()})")
            FeedBack.report(e, Module.HOST, "network_district_list")
          }
        }
      }
    }
    return isInitialInSync
  }

  /**
   * Turns the callback API into a suspend call; each callback resumes the continuation once, with
   * the result or null.
   */
  private suspend fun requestDistrictFromNet(context: Context): DistrictResultObject? =
    suspendCoroutine { c ->
      val search = TencentSearch(context)
      logger.debug("start to request....")
      search.getDistrictList(
        object : HttpResponseListener<BaseObject> {
          override fun onSuccess(status: Int, response: BaseObject?) {
            logger.debug("status: $status, response: $response")
            if (null != response && response.isStatusOk)
              c.resume(response as DistrictResultObject)
            else
              c.resume(null)
          }

          override fun onFailure(status: Int, message: String?, throwable: Throwable?) {
            logger.debug("status: $status, response: $message")
            c.resume(null)
          }
        })
    }

  /**
   * result[0] lists the provinces. Each province's cidx gives an inclusive [min, max] range into
   * result[1]. Each city's cidx gives a range into result[2]. A city without cidx gets a single
   * NONE county so that the three lists stay aligned.
   */
  private fun parseDistrictResultObject(districtResultObject: DistrictResultObject): CitySelectWrapper {
    val districtResult = districtResultObject.result
    val provinces = mutableListOf<CitySelectViewData>()
    val cities = mutableListOf<List<CitySelectViewData>>()
    val counties = mutableListOf<List<List<CitySelectViewData>>>()
    val adcodeMap = mutableMapOf<String, IntArray>()
    for ((pIdx, pItem) in districtResult[DISTRICT_INDEX_PROVINCE].withIndex()) {
      val provinceSelectViewData = pItem.toCitySelectData()
      val tempCities = mutableListOf<CitySelectViewData>()
      val tempCounties = mutableListOf<List<CitySelectViewData>>()
      for ((cIdx, cItem) in districtResult[DISTRICT_INDEX_CITY].let { allCities ->
        val min = pItem.cidx[0]
        val max = pItem.cidx[1]
        // The slice is inclusive, so cidx [3, 5] yields cities 3, 4 and 5, and their cIdx restart
        // at 0 within the province.
        allCities.slice(min..max)
      }.withIndex()) {
        val cityData = cItem.toCitySelectData()
        val tempCounty = mutableListOf<CitySelectViewData>()
        cItem.cidx?.let {
          for (i in it[0]..it[1]) {
            val countyData = districtResult[DISTRICT_INDEX_COUNTY][i].toCitySelectData()
            // tempCounty.size before the add is this county's position within its city.
            adcodeMap[countyData.adcode] = intArrayOf(pIdx, cIdx, tempCounty.size)
            tempCounty.add(countyData)
          }
        } ?: run {
          // The city's own adcode points at county slot 0, which holds the NONE placeholder.
          adcodeMap[cityData.adcode] = intArrayOf(pIdx, cIdx, 0)
          tempCounty.add(CitySelectViewData.NONE)
        }
        tempCities.add(cityData)
        tempCounties.add(tempCounty)
      }
      provinces.add(provinceSelectViewData)
      cities.add(tempCities)
      counties.add(tempCounties)
    }
    return CitySelectWrapper(
      districtResultObject.data_version,
      provinces,
      cities,
      counties,
      adcodeMap
    )
  }

  /**
   * A missing cache file reports lastModified 0, so it always counts as expired.
   */
  private fun isNeedUpdateCacheFile(): Boolean =
    cacheFile.lastModified() + UPDATE_INTERVAL_MILLIS < System.currentTimeMillis()

  @Suppress("unused")
  private data class CitySelectWrapper(
    val version: String, // 版本号
    val provinces: List<CitySelectViewData>,
    val cities: List<List<CitySelectViewData>>,
    val counties: List<List<List<CitySelectViewData>>>,
    val adcodeMap: Map<String, IntArray>
  )

  /**
   * Writes only status, message, data_version and result.
   */
  private class DistrictResultObjectSerializer : JsonSerializer<DistrictResultObject> {

    override fun serialize(
      src: DistrictResultObject,
      typeOfSrc: Type,
      context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
      addProperty("status", src.status)
      addProperty("message", src.message)
      addProperty("data_version", src.data_version)
      add("result", context.serialize(src.result))
    }
  }

  private class DistrictResultSerializer : JsonSerializer<DistrictResult> {

    override fun serialize(
      src: DistrictResult,
      typeOfSrc: Type,
      context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
      val locationObject = JsonObject().apply {
        addProperty("lat", src.latLng.latitude)
        addProperty("lng", src.latLng.longitude)
      }
      // The id is written as a string.
      addProperty("id", src.id.toString())
      // Omits name when it is null or the literal text "null".
      src.name?.takeIf { it != "null" }?.let { addProperty("name", it) }
      addProperty("fullname", src.fullname)
      add("pinyin", context.serialize(src.pinyin))
      add("location", locationObject)
      add("cidx", context.serialize(src.cidx))
    }
  }


}
