/*
 * Lists the collection groups of one order. init reads the order id from the "order" extra and
 * attaches GroupListAdapter to the RecyclerView. onResume calls refreshData, which fetches the
 * groups on the IO dispatcher and passes them to the adapter on the main thread. A toast is shown
 * when the response fails or the call throws.
 */
package com.tencent.easyearn.newlyroute.ui.list.audit

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.util.stackTraceToString
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.network.CommonInfo
import com.tencent.easyearn.newlyroute.network.GroupRequest
import com.tencent.easyearn.newlyroute.network.NewlyRouteApiRepository
import com.tencent.easyearn.newlyroute.ui.adapter.GroupListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class GroupListActivity : BaseActivity() {
    val logger: Logger = LoggerFactory.getLogger("GroupListActivity")

    /**
     * Built on first use, which is when init sets it on the RecyclerView.
     */
    val adapter by lazy {
        GroupListAdapter(this)
    }

    lateinit var orderId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_activity_group_list)
        init()
    }

    private fun init() {
        orderId = intent.getStringExtra("order") ?: ""
        findViewById<TextView>(R.id.title).text = "我的采集"
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.group_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.group_list).adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here reloads the list each time the screen comes back to the foreground.
        refreshData()
    }

    private fun refreshData() {
        // The block runs only while the activity is resumed.
        lifecycleScope.launchWhenResumed {
            try {
                withContext(Dispatchers.IO) {
                    val req = GroupRequest(CommonInfo.build(), orderId)
                    val response = NewlyRouteApiRepository.getInstance().refactorApi.getGroupList(req)
                    if (response.isSuccess) {
                        // The adapter is changed back on the main thread, where views must be
                        // updated.
                        withContext(Dispatchers.Main) {
                            adapter.refresh(response.data)
                        }
                    } else {
                        ToastUtil.toastStr("拉取采集数据失败:${response.msg}")
                    }
                }
            } catch (e: Exception) {
                // Any exception from the request is logged at debug level and shown as a generic
                // toast with no server message.
                logger.debug(e.stackTraceToString())
                ToastUtil.toastStr("拉取采集数据失败")
            }
        }
    }
}
