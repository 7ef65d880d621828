package com.tencent.easyearn.poiv2.ui.collect

import com.tencent.easyearn.poibasev2.db.PoiPictureDTO

/**
 * 图片类型不为0时为真
 */
private val hasPicType = { dto: PoiPictureDTO -> dto.picType != 0 }
