/*
 * Declares Retrofit GET calls that read configuration records from one object endpoint as RxJava
 * Observables, and the data classes their JSON bodies map into. Both calls hit the same path and
 * differ only in query parameters and response type.
 */
package com.tencent.easyearn.util.feedback

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import rx.Observable

interface GetConfigApi {
  @GET("/api/public/object")
  fun getConfigList(
      @QueryMap tableInfo: Map<String, String>,
      @Query("page") page: String = "1",
      @Query("size") size: String = "total",
      @Query("include") includeColumn: String = "exception_name") :
      Observable<ConfigInfoList<Message>>

  @GET("/api/public/object")
  fun getUserConfig(
      @Query(
          value = "filter",
          encoded = true) filter: String,

      @QueryMap appInfo: Map<String, String>) :
      Observable<ConfigInfoObject<UserConfigInfo>>

  data class ConfigInfoList<T>(val data: List<T>, val code: Int, val version: Int)
  data class ConfigInfoObject<T>(val data: List<T>, val code: Int, val version: Int)

  data class Message(val _id: String, val exception_name: String)

  data class UserConfigInfo(
      var openid: String,
      var enable_feedback: Int = 1,
      var interval_check_time: Int = 5 * 60 * 1000, // 5 minutes
      var upload_line: Int = 5) {

    fun isEnableFeedback() = (enable_feedback == 1)

    // Corrects bad values after construction: enable_feedback 3 becomes 1, interval_check_time -1
    // becomes 300000 and upload_line -2 becomes 5, while zero passes unchanged.
    init {
      // Only 0 (off) and 1 (on) are valid; anything else falls back to on
      if (enable_feedback !in 0 until 2) enable_feedback = 1
      if (interval_check_time < 0) interval_check_time =
          5 * 60 * 1000
      if (upload_line < 0) upload_line = 5
    }
  }
}
