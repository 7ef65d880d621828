package com.tencent.easyearn.framework.network.model

/**
 * 任务扩展信息
 * @property taskId 任务ID
 */
class ExtInfo(val taskId: String)
