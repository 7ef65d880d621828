package com.tencent.easyearn.poiv2.upload

import android.content.Context
import com.tencent.easyearn.module.model.TaskListItem
import com.tencent.easyearn.network.service.param.RequestParamProvider
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import java.io.File

/**
 * subType selects which upload variant the object handles; isTypeMatched says whether it applies.
 */
abstract class IUploadData(val subType: Int) {

    abstract fun isTypeMatched(): Boolean
    /**
     * Returns the local files for an order; an empty list makes the file upload fail.
     */
    abstract fun getLocalFileList(orderId: Long): List<File>
    abstract fun onUploadPost(orderId: String)
    abstract fun getUploadTraceStr(dto: PoiCollectInfoDTO, param: RequestParamProvider, cosPath:String): String
    abstract fun onAuditClick(ctx: Context, poiItem: TaskListItem)
}
