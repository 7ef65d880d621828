package com.tencent.easyearn.poiv2.ui.collect

import com.tencent.easyearn.poibasev2.db.PoiPictureDTO

/**
 * 图片类型不为0且不为1时为真
 */
private val notNoneOrType1 = { dto: PoiPictureDTO -> dto.picType != 0 && dto.picType != 1 }
