/*
 * One picker entry for a province, city or county, shown by its fullname; NONE is the empty
 * placeholder used for cities without counties.
 */
package com.tencent.easyearn.common.ui.searchLocation

import com.tencent.easyearn.common.ui.wheelview.interfaces.IPickerViewData

data class CitySelectViewData(
  val adcode: String, val fullname: String, // 省 - 市 - 区
  val pinyin: List<String>?,
) : IPickerViewData {

  // 你自己的业务逻辑,在picker中显示的方式
  override fun getPickerViewText() = fullname

  // 是否为占位用的空数据
  fun isNone() = this == NONE

  companion object {
    val NONE = CitySelectViewData("", "", null)
  }
}
