/*
 * Immutable record; lineInfo alone may be null, and equality compares all five fields.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

data class PoiResultAddInfo(val group: Int, val info_id: String, val tag: String, val priority: Int, val lineInfo: PoiParsedLineInfo?)
