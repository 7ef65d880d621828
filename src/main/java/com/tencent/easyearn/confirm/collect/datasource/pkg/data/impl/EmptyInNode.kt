/*
 * Shared IN-type LinkNode with empty id, position 0,0 and an empty list.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

object EmptyInNode : LinkNode("", LatLng(0.0, 0.0), NodeType.IN, { emptyList() })
