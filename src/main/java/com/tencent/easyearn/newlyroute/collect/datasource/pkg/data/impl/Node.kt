/*
 * These factories build in and out nodes from package data. An empty id yields the shared empty
 * node. Otherwise the comma-separated link ids are looked up lazily in the package, and ids it
 * cannot resolve are dropped.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritablePackage
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

fun LinkInNode(
    packageSource: IWritablePackage,
    id: String,
    latitude: Double,
    longitude: Double,
    inLinkIds: String
) = run {
  if (id == "") EmptyInNode else LinkNode(id, LatLng(latitude, longitude)) {
    inLinkIds.split(",").mapNotNull(packageSource::getWritableLink)
  }
}

fun LinkOutNode(
    packageSource: IWritablePackage,
    id: String,
    latitude: Double,
    longitude: Double,
    outLinkIds: String
) = run {
  if (id == "") EmptyOutNode else LinkNode(id, LatLng(latitude, longitude), NodeType.OUT) {
    outLinkIds.split(",").mapNotNull(packageSource::getWritableLink)
  }
}
