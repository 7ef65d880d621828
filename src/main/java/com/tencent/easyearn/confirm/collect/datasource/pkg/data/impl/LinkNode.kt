/*
 * Node at a link end with an id, position and in/out type; its connected links come from a
 * supplier called on first read.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLink
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

open class LinkNode(
    val id: String,
    val latLng: LatLng,
    val type: NodeType = NodeType.IN,
    lazyInitLinks: () -> List<IWritableLink>
) {
    val links: List<IWritableLink> by lazy(lazyInitLinks)
}
