/*
 * Each constant keeps only its relative page. url joins it to H5ApiConfig.htmlBaseUrl() on every
 * read, adding no separator, so GATE.url is that base followed by helper/poiGateRule.html.
 */
package com.tencent.easyearn.poiv2.network.service

import com.tencent.easyearn.framework.network.H5ApiConfig

/**
 * The collection rule help page of each kind of POI task, opened from the task detail's help
 * entry. The pages live under the H5 help site.
 */
enum class COLLECTION_RULE(private val page: String) {
    NORMAL("helper/poiNormalRule.html"),
    SUBWAY_ENTRY("helper/poiSubwayEntryRule.html"),
    GATE("helper/poiGateRule.html"),
    ROUTE_NAME("helper/poiRouteNameRule.html"),
    HIGHWAY("helper/poiHighwayRule.html"),
    BUS_STATION("helper/poiBusStationRule.html"),
    OUTDATE("helper/poiOutdateRule.html"),
    COORDINATE("helper/poiCoordinateRule.html"),
    TRAFFIC("helper/poiTrafficRule.html");

    val url: String
        get() = H5ApiConfig.htmlBaseUrl() + page
}
