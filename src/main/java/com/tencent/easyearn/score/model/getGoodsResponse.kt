/*
 * Response wrapper whose payload is a list of Goods items, with message and code.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.score.scorehome.model.Goods

class getGoodsResponse(
    msg: String,
    code: Int,
    total: Int,
    data: List<Goods>
): BaseResponse<List<Goods>>(msg, code, data)
