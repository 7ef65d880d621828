/*
 * Turns a stream of GPS points, each flagged as task or not, into new links for one package.
 * addPoint buffers task points until their path passes breakDistance, then opens a link seeded
 * with that buffer. While a link is open, short runs of non-task points are buffered and bridged,
 * and a longer run closes it. Call stop() at the end so an open link is saved.
 */
package com.tencent.easyearn.confirm.match.newlink

import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.confirm.match.logger
import com.tencent.easyearn.confirm.match.utils.ext.distance
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * 新增link生成器。
 * 功能：
 *    1.找到link；
 *    2.在link中插入点；
 *
 */
class NewLinkGenerator(
    private val packageId: String
) {

    /**
     * Non-null only between startLink and finishLink; addPoint returns it to the caller.
     */
    private var currentLink: NewLinkImpl? = null
    /**
     * Path length summed across the buffered candidate task points, reset whenever that buffer is
     * dropped.
     */
    private var accumulatedDistance = 0.0
    private val groupDao = NewLinkGroupDao(ContextHolder.getAppContext())

    /**
     * 维护的可能新增link
     */
    private val pendingPoints = arrayListOf<LatLng>()
    /**
     * 已经完成的新增link
     */
    private val links = arrayListOf<NewLinkImpl>()

    private fun startLink() {
        // The new link starts with every buffered candidate point, not only the point that crossed
        // the threshold.
        currentLink = NewLinkImpl(packageId).apply {
            pendingPoints.forEach {
                addPoint(it)
            }
        }.also {
            links.add(it)
            logger.warn("开始新增: ${it.linkInfo.link_id}")
        }
    }

    private fun finishLink() {
        currentLink?.also {
            groupDao.saveLink(it)
            // Read-modify-write, so the stored length for packageId grows by each finished link's
            // length.
            groupDao.saveLength(packageId, groupDao.readLength(packageId) + it.length())
            logger.warn("结束新增: ${it.linkInfo.link_id}")
            // Clearing all state here lets the next task point begin a fresh candidate buffer.
            currentLink = null
            pendingPoints.clear()
            accumulatedDistance = 0.0
        }
    }

    /**
     * 功能：
     *  1.识别任务类型 （可能不需要）
     *  2.构造链
     *
     *
     * @param point
     * @param isTask
     * @return
     */
    fun addPoint(point: LatLng, isTask: Boolean): NewLinkImpl? {
        logger.debug("处理新增逻辑：$point, $isTask")
        if (currentLink == null) {
            if(isTask) {
                when {
                    pendingPoints.isEmpty() -> {
                        pendingPoints.add(point)
                        logger.info("第一个点，可能新增开始")
                    }
                    else -> {
                        // Example: buffer [A], A→B 30 gives 30, B→C 25 gives 55 > 50, so a link
                        // starts holding A and B.
                        accumulatedDistance += pendingPoints.last().distance(point)
                        logger.info("可能是新增，累计距离：${accumulatedDistance}")
                        if(accumulatedDistance > breakDistance) { // 如果大于这个距离，开始新增
                            startLink()
                            pendingPoints.clear()
                            accumulatedDistance = 0.0
                        } else {
                            pendingPoints.add(point)
                        }
                    }
                }
            } else { // 非新增点清空
                // One non-task point discards the candidate, so the distance count restarts from
                // zero.
                pendingPoints.clear()
                accumulatedDistance = 0.0
            }
        } else {
            /*
             * 如果曾经不在新增路上，之前还有暂存点，那么补充点。
             */
            if(isTask) {
                if(pendingPoints.isNotEmpty()) {
                    // Buffered non-task points are flushed first, so a short detour stays in order
                    // inside the link.
                    pendingPoints.forEach { currentLink!!.addPoint(it) }
                    pendingPoints.clear()
                }
                currentLink!!.addPoint(point)
                logger.info("新增中，${currentLink!!.lines.size}")
            } else if(pendingPoints.size > breakCount){
                finishLink()
            } else { // 如果比较小，那维护起来
                pendingPoints.add(point)
                logger.debug("非新增路径点，第 ${pendingPoints.size}个，isTask=false")
            }
        }

        // Null means no link is currently being extended.
        return currentLink
    }

    /**
     * 结束当前新增link.
     */
    fun stop() = finishLink()

    companion object {
        private var breakDistance = 50.0 //大于50米之后就确定是新link并开始生成
        private var breakCount = 5 //非task点超过这个个数就停止生成新增
    }


}
