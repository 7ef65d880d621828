/*
 * Keeps map markers in step with a list of cluster items by posting draw, add, remove and clear
 * requests as messages to a MarkerDrawHandler, whose handleMessage applies them one by one in send
 * order. The public methods only enqueue requests and the inner methods do the work. Two pieces of
 * state are shared: markers, keyed by taskId for single items and by hashCode string for clusters,
 * and preItems, the last list drawn.
 */
package com.tencent.easyearn.walk.map.cluster

import android.content.Context
import android.os.Message
import android.util.Log
import com.tencent.routebase.framework.MarkerDrawHandler
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.Marker

class WalkMarkerDrawer(val context: Context, //上下文
                       val tencentMap: TencentMap?) { //地图
    val painter: WalkMarkerPainter = WalkMarkerPainter(context)
    // markers
    val markers: HashMap<String, Marker> = HashMap()
    // 最新上一次渲染时的 items
    val preItems: ArrayList<WalkClusterItem> = ArrayList()

    private val MSG_DRAW = 0x1001

    private val MSG_ADD = 0x1002

    private val MSG_REMOVE = 0x1003

    private val MSG_CLEAR = 0x1004

    private val drawHandler: MarkerDrawHandler = object : MarkerDrawHandler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_DRAW -> {
                    val data = msg.obj as List<WalkClusterItem>
                    innerDraw(data)
                }
                MSG_ADD -> {
                    val data = msg.obj as WalkClusterItem
                    innerAdd(data)
                }
                MSG_REMOVE -> {
                    val data = msg.obj as WalkClusterItem
                    innerRemove(data)
                }
                MSG_CLEAR -> {
                    innerClear()
                }
            }
        }

    }

    //开始渲染
    private fun innerDraw(items: List<WalkClusterItem>) {
        Log.d("walkdrawer", "draw: pre[${preItems.size}];cur[${items.size}]")
        // An item in preItems that is no longer in items, by WalkClusterItem equality, loses its
        // marker. With preItems [A,B] and items [B,C], A is removed here, C is added below, and
        // B's marker is kept.
        var rcount = 0
        preItems.forEach {
            if (!items.contains(it)) {
                rcount++
                val marker = markers[it.info.taskId]
                marker?.remove()
                if (it.isCluster) {
                    val remove = markers[it.hashCode().toString()]
                    remove?.remove()
                    markers.remove(it.hashCode().toString())
                } else {
                    val remove = markers[it.info.taskId]
                    remove?.remove()
                    markers.remove(it.info.taskId)
                }
            }
        }
        Log.d("walkdrawer", "draw: pre[${rcount}]")
        var acount = 0
        items.forEach {
            if (!preItems.contains(it)) {
                acount++
                val marker = tencentMap?.addMarker(painter.renderItem(it))
                marker?.run {
                    tag = it
                    if (it.isCluster) {
                        markers.put(it.hashCode().toString(), this)?.remove()
                    } else {
                        markers.put(it.info.taskId, this)?.remove()
                    }
                }
            }
        }
        Log.d("walkdrawer", "draw: cur[${acount}]")
        // preItems is replaced only after both passes, so the next draw diffs against this list.
        preItems.clear()
        preItems.addAll(items)
    }

    // 删除marker
    private fun innerRemove(item: WalkClusterItem) {
        // Cluster markers are keyed by hashCode rather than taskId, so only single-item markers
        // are removed here.
        if (item.isCluster) {
            return
        }
        val marker = markers[item.info.taskId]
        marker?.remove()
        markers.remove(item.info.taskId)
    }

    private fun innerAdd(item: WalkClusterItem) {
        // Requires tencentMap to be non-null, unlike innerDraw, which adds nothing when it is
        // null.
        val marker = tencentMap!!.addMarker(painter.renderItem(item))
        marker?.tag = item
        if (item.isCluster) {
            markers.put(item.hashCode().toString(), marker)?.remove()
        } else {
            markers.put(item.info.taskId, marker)?.remove()
        }
    }

    private fun innerClear() {
        Log.d("walkdrawer", "clear: markers size[${markers.size}]")
        markers.iterator().forEach {
            it.value.remove()
        }
        // Clearing preItems too makes the next draw treat every item as new.
        markers.clear()
        preItems.clear()
    }

    /**
     * The handler reads this same list later, so it should not change before the draw runs.
     */
    fun draw(items: List<WalkClusterItem>) {
        val msg = drawHandler.obtainMessage(MSG_DRAW)
        msg.obj = items
        drawHandler.sendMessage(msg)
    }

    fun add(item: WalkClusterItem) {
        val msg = drawHandler.obtainMessage(MSG_ADD)
        msg.obj = item
        drawHandler.sendMessage(msg)
    }

    fun remove(item: WalkClusterItem) {
        val msg = drawHandler.obtainMessage(MSG_REMOVE)
        msg.obj = item
        drawHandler.sendMessage(msg)
    }

    fun clear() {
        // Pending draw, add and remove messages are dropped first, so none of them runs after the
        // clear.
        drawHandler.removeCallbacksAndMessages(null)
        drawHandler.sendMessage(drawHandler.obtainMessage(MSG_CLEAR))
    }
}
