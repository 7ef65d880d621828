package com.tencent.easyearn.newlyroute.match.processors.impl

/**
 * 任务区域外扩的边界，设为150
 */
const val REGION_PADDING = 150.0
