/*
 * Singleton IN-type LinkNode with empty id, zero coordinates and no neighbours.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

object EmptyInNode : LinkNode("", LatLng(0.0, 0.0), NodeType.IN, { emptyList() })
