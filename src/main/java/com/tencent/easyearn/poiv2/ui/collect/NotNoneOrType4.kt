package com.tencent.easyearn.poiv2.ui.collect

import com.tencent.easyearn.poibasev2.db.PoiPictureDTO

/**
 * 图片类型不为0且不为4时为真
 */
private val notNoneOrType4 = { dto: PoiPictureDTO -> dto.picType != 0 && dto.picType != 4 }
