/*
 * `Point` is another name for the map SDK's `LatLng`, so the two types are interchangeable.
 */
package com.tencent.easyearn.newlyroute.match.entities.basic

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

typealias Point = LatLng
