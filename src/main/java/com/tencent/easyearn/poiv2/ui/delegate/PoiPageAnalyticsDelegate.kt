/*
 * Contract for hooking page timing analytics for one POI record onto an activity.
 */
package com.tencent.easyearn.poiv2.ui.delegate

import androidx.fragment.app.FragmentActivity
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO

interface PoiPageAnalyticsDelegate {

    fun registerAnalytics(activity: FragmentActivity, poiDTO: PoiCollectInfoDTO)
}
