/*
 * Builds the entry and exit nodes of a link network from raw fields. An empty id gives a shared
 * empty node; any other id gives a LinkNode at the given point, with a block that gathers the
 * package's writable links named in a comma-separated id list.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritablePackage
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

internal fun createInNode(packageSource: IWritablePackage, id: String, lat: Double, lng: Double, inLinkIds: String): LinkNode {
    return if (id == "") EmptyInNode else LinkNode(id, LatLng(lat, lng)) {
        val links = mutableListOf<IWritableLink>().apply {
            // Ids with no link in the package are skipped, so "a,x" with only "a" known yields one
            // link.
            inLinkIds.split(",").forEach { linkId ->
                packageSource.findWritableLink(linkId)?.let { link ->
                    add(link)
                }
            }
        }
        links
    }
}

internal fun createOutNode(packageSource: IWritablePackage, id: String, lat: Double, lng: Double, outLinkIds: String): LinkNode {
    // Unlike createInNode, this passes NodeType.OUT explicitly.
    return if (id == "") EmptyOutNode else LinkNode(id, LatLng(lat, lng), NodeType.OUT, {
        val links = mutableListOf<IWritableLink>().apply {
            outLinkIds.split(",").forEach { linkId ->
                packageSource.findWritableLink(linkId)?.let { link ->
                    add(link)
                }
            }
        }
        links
    })
}
