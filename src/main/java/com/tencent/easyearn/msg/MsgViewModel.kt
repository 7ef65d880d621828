/*
 * Exposes three paged lists (message items, activity events and recruit events) as PagingData
 * flows, each produced by a SimplePager subclass whose loadData turns a page key into one network
 * request and then into a LoadResult. All three loaders start at page 1 and stop at page 1 going
 * backwards. Each asks for a following page only when the returned list is non-empty and its size
 * is a multiple of 10. Two fire-and-forget requests mark messages as read.
 */
@file:OptIn(androidx.paging.ExperimentalPagingApi::class)

package com.tencent.easyearn.msg

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.event.home.model.EventInfo
import com.tencent.easyearn.event.home.model.RecruitEvent
import com.tencent.easyearn.logic.model.BaseViewModel
import com.tencent.easyearn.logic.repo.MsgRepoApi
import com.tencent.easyearn.logic.repo.MsgRepoApiClient
import com.tencent.easyearn.logic.repo.RepoApi
import com.tencent.easyearn.logic.repo.RepoApiClient
import com.tencent.easyearn.msg.list.MCItemData
import com.tencent.easyearn.msg.view.SimplePager
import com.tencent.easyearn.score.model.ActivityListRequest
import com.tencent.easyearn.score.model.CommonInfo
import com.tencent.easyearn.score.model.RecruitRequest
import com.tencent.easyearn.score.model.RecruitResponse
import com.tencent.easyearn.score.model.activityListResponse
import com.tencent.easyearn.score.scorehome.model.IPageRequest
import com.tencent.easyearn.score.scorehome.model.PageRequest
import com.tencent.easyearn.score.scorehome.model.RecruitFilter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class MsgViewModel : BaseViewModel() {
    internal val api: RepoApi = RepoApiClient.instance.apiService
    internal val msgApi: MsgRepoApi = MsgRepoApiClient.instance.apiService

    /**
     * Prints the exception, any suppressed exceptions and the stack trace; only the two read
     * launches below install it.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        println("Caught $exception with suppressed ${exception.suppressed.contentToString()}")
        exception.printStackTrace()
    }

    private val pager = object : SimplePager<Int, MCItemData>(10, 1) {
        override suspend fun loadData(params: LoadParams<Int>): LoadResult<Int, MCItemData> {
            // Only a key of 0 is mapped to 1; a null key passes through as null, which is why the
            // following steps test page for null.
            val page = if (params.key == 0) 1 else params.key
            return try {
                val params = mapOf(
                    "openid" to AccountInfo.getUserOpenId(),
                    "page" to page.toString(),
                )
                val dataResponse = msgApi.getMCListData(params)
                LogUtils.d("MCViewModel", JsonUtil.objectToJson(dataResponse))
                var previousPage: Int? = null
                if (page != null) {
                    previousPage = if (page == 1) null else page - 1
                }
                // Remainder of the item count divided by 10: 10 items give 0 so the next key is
                // page + 1, 7 items give 7 so paging ends, and 20 items also count as full.
                val release = dataResponse.data.size % 10
                val nextPage =
                    if (dataResponse.data.isNotEmpty() && release == 0 && page != null) page + 1 else null
                // Positional arguments are data, prevKey, nextKey, with nextKey null once a short
                // page arrives.
                LoadResult.Page(dataResponse.data, previousPage, nextPage)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                // Any thrown Exception becomes an error result that Paging reports to the
                // collector instead of propagating out of the loader.
                LoadResult.Error(e)
            }
        }
    }
    /**
     * The flow is built during construction from pager, so pager must stay declared above this
     * property or it would still be null here.
     */
    val data: Flow<PagingData<MCItemData>> = pager.getData(viewModelScope)

    /**
     * Sends only the openid; the response is ignored and failures reach the handler on the Default
     * dispatcher.
     */
    fun performMsgListRead(){
        val params : Map<String,String> = mapOf(
            "openid" to AccountInfo.getUserOpenId(),
        )

        viewModelScope.launch(Dispatchers.Default + handler) {
            MsgRepoApiClient.instance.apiService.readMsgList(
                params
            )
        }
    }

    fun readMsg(msgId: String){
        val params : Map<String,String> = mapOf(
            "openid" to AccountInfo.getUserOpenId(),
            "messageid" to msgId,
        )

        // GlobalScope is not cancelled when the view model is cleared, so this request can still
        // run after the screen is gone.
        GlobalScope.launch(Dispatchers.Default + handler) {
            MsgRepoApiClient.instance.apiService.readMsg(
                params
            )
        }
    }


    private val eventPager = object : SimplePager<Int, EventInfo>(10, 1) {
        override suspend fun loadData(params: LoadParams<Int>): LoadResult<Int, EventInfo> {
            // A null key, as on the first load, means page 1.
            val page: Int = params.key ?: 1
            return try {
                // The page size of 10 sent here matches the 10 used in the remainder check below.
                val request = ActivityListRequest(
                    CommonInfo.build(),
                    PageRequest(page = page, pageSize = 10)
                )
                val dataResponse: activityListResponse = api.getActivityList(request)
                // isSuccess only chooses the log message; the response data is paged either way.
                if (dataResponse.isSuccess){
                    LogUtils.d("EventData", "getActivityList response:${JsonUtil.objectToJson(dataResponse)}")
                }else{
                    LogUtils.d("EventData", "Request Event Data failed.")
                }

                val afterData = dataResponse.data
                // Example: page 3 gives prevKey 2, and page 1 gives null so paging backwards
                // stops.
                val previousPage: Int? = if (page == 1) null else page - 1
                val release = dataResponse.data.size % 10
                val nextPage : Int? = if (dataResponse.data.isNotEmpty() && release == 0) page + 1 else null
                LoadResult.Page(
                    data =  afterData,
                    prevKey = previousPage,
                    nextKey = nextPage
                )
            } catch (e: java.lang.Exception) {
                LogUtils.d("EventData", e.toString())
                LoadResult.Error(e)
            }
        }
    }


    /**
     * Same ordering rule: eventPager must be initialized before this property.
     */
    val eventData: Flow<PagingData<EventInfo>> = eventPager.getData(viewModelScope)


    private  val recruitEventPager = object : SimplePager<Int,RecruitEvent>(10,1){
        override suspend fun loadData(params: LoadParams<Int>): LoadResult<Int, RecruitEvent> {
            val page = params.key ?: 1
            return try {
                // Combines the common info, a fixed filter and page_no/page_size, with a page size
                // of 10 to match the remainder check.
                val request =  RecruitRequest(CommonInfo.build(),RecruitFilter(2),IPageRequest(page_no = page, page_size = 10))
                LogUtils.d("RecruitRequest","getActivityList request: ${JsonUtil.objectToJson(request)}")
                val dataResponse:RecruitResponse = api.getRecruitList(request)
                if (dataResponse.isSuccess){
                    LogUtils.d("RecruitResponse", "getActivityList response: ${JsonUtil.objectToJson(dataResponse)}")
                }else{
                    // On failure the whole response is logged, but its data is still used to build
                    // the page.
                    LogUtils.d("RecruitResponse", "Request Event Data failed:${JsonUtil.objectToJson(dataResponse)}")
                }

                val afterData = dataResponse.data
                val prevKey = if(page == 1) null else (page - 1)
                val release = dataResponse.data.size % 10
                val nextKey = if (dataResponse.data.isNotEmpty() && release == 0) page+1 else null
                LogUtils.d("pager_debug","prePageIndex:$prevKey---nextPageIndex:$nextKey");
                // The explicit return from inside try gives the same result as the
                // expression-bodied try in the other loaders.
                return LoadResult.Page(
                    data = afterData,
                    prevKey = prevKey,
                    nextKey = nextKey
                )
            }catch (e:java.lang.Exception){
                LogUtils.d("RecruitResponse:", e.toString())
                return LoadResult.Error(e)
            }
        }

    }


    /**
     * Built at construction like the other flows, so recruitEventPager must stay declared above
     * it.
     */
    val recruitEventData : Flow<PagingData<RecruitEvent>> = recruitEventPager.getData(viewModelScope)
}
