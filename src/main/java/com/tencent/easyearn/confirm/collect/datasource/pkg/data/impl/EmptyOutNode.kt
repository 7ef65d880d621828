/*
 * Shared OUT-type LinkNode with empty id, position 0,0 and an empty list.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

object EmptyOutNode : LinkNode("", LatLng(0.0, 0.0), NodeType.OUT, { emptyList() })
