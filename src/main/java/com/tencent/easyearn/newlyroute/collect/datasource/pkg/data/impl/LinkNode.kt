/*
 * A node identified by id and position whose attached links are resolved on first access through
 * the supplied function. The contains checks then match those links by id or equality.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritableLink
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * 关联多个[IWritableLink]的节点
 */
open class LinkNode(
    val id: String,
    val latLng: LatLng,
    val type: NodeType = NodeType.IN,
    lazyInitLinks: () -> List<IWritableLink>,
) {

  val links by lazy {
    lazyInitLinks()
  }

  fun contains(linkId: String): Boolean {
    return links.any {
      (it.id == linkId)
    }
  }

  fun contains(link: IReadableLink): Boolean {
    return links.any {
      (it == link || it.id == link.id)
    }
  }
}
