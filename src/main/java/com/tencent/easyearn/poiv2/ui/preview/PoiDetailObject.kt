/*
 * Gates POI tasks by distance, maps a POI's subtype to a display string resource, and opens the
 * collection screen that fits the subtype. inDistance compares the user's current location with
 * the POI's vectorPos. getSubTypeStr and startPoiCollectPage both test subtype predicates in a
 * `when`, so the first matching predicate wins. The two methods test the predicates in different
 * orders. startPoiCollectPage marks the order as being collected through MosaicAPI before it
 * dispatches, and ends that again if no branch matches.
 */
package com.tencent.easyearn.poiv2.ui.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.mosaic.api.MosaicAPI
import com.tencent.easyearn.poibasev2.config.PoiConstants
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.ui.collect.PoiCollectActivity
import com.tencent.easyearn.poiv2.ui.collect.PoiCoordinateWithDemoPicActivity
import com.tencent.easyearn.poiv2.ui.collect.PoiCoordinateWithoutDemoPicActivity
import com.tencent.easyearn.poiv2.ui.collect.PoiGateCollectActivity
import com.tencent.easyearn.poiv2.ui.collect.PoiHighWayCollectActivity
import com.tencent.easyearn.poiv2.ui.collect.PoiNormalCollectActivity
import com.tencent.easyearn.poiv2.ui.collect.PoiRouteNameCollectActivity
import com.tencent.easyearn.poiv2.ui.collect.PoiSubwayEntryCollectActivity
import com.tencent.easyearn.poiv2.ui.collect.station.StationCollectActivity
import com.tencent.easyearn.poiv2.ui.collect.traffic.PoiTrafficCollectActivity
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType

import java.io.Serializable

object PoiDetailObject {

    // Maximum allowed distance (meters) between the user and the POI
    const val DISTANCE_GAP = 80000

    /**
     * Returned by getSubTypeStr when no subtype predicate matches, so callers must check for -1
     * before using the result as a string resource id.
     */
    const val INVALID_VALUE = -1

    @JvmStatic
    fun inDistance(poiInfo: PoiDetailItem): Boolean {
        val curLocation = EasyEarnLocationManager.getInstance().currentLocation
        // When the no-check setting is on, the distance test is skipped entirely: no distance is
        // computed and no toast is shown.
        if (PoiConstants.isNoCheck()) {
            return true
        }

        // The POI's longitude and latitude come first, then the user's; both are passed longitude
        // before latitude.
        val distance = DistanceUtils.getDistance(
                poiInfo.vectorPos.longitude,
                poiInfo.vectorPos.latitude,
                curLocation.longitude,
                curLocation.latitude)

        // The comparison is strict, so a distance of exactly 80000 still passes; 80001 shows the
        // toast and returns false.
        if (distance > DISTANCE_GAP) {
            ToastUtil.toastStr("太远啦~80公里内才可以领取或采集")
            return false
        }

        return true
    }

    @JvmStatic
    fun getSubTypeStr(poiInfo: PoiDetailItem): Int {
        // The order decides the result when several predicates hold for one item; for example, an
        // item that is both a gate and normal gets the gate string.
        return when {
            poiInfo.isGate() -> R.string.poi_subtype_gate_name
            poiInfo.isRouteName() -> R.string.poi_subtype_route_name
            poiInfo.isNormal() -> R.string.poi_subtype_normal_name
            poiInfo.isTest() -> R.string.poi_subtype_test_name
            poiInfo.isOldBusStation() -> R.string.poi_subtype_bus_name
            poiInfo.isSubwayEntry() -> R.string.poi_subtype_subway_entry
            poiInfo.isHighWay() -> R.string.poi_subtype_walk_station
            poiInfo.isBusStation() -> R.string.poi_subtype_station_name
            poiInfo.isCoordinate() -> R.string.poi_subtype_coordinate
            poiInfo.isTraffic() -> R.string.poi_subtype_traffic
            else -> INVALID_VALUE
        }
    }

    @JvmStatic
    fun startPoiCollectPage(ctx: Context, data: PoiDetailItem) {
        // Collection starts for the order before the subtype is known; the else branch calls
        // endCollect, so an unsupported type does not leave it started.
        MosaicAPI.startCollect(data.orderId)
        Log.d("poi_debug", "startPoiCollectPage: ${data.subType}")
        // This order differs from getSubTypeStr: highway and subway entry are tested before gate
        // here, so an item matching several predicates may open a screen that does not match its
        // displayed subtype.
        when {
            data.isHighWay() -> {
                val intent_walk_way = Intent()
                intent_walk_way.setClass(ctx, PoiHighWayCollectActivity::class.java)
                val param = Bundle()
                // Every screen started here reads the item under this same key; the cast needs
                // PoiDetailItem to implement Serializable at runtime.
                param.putSerializable(
                        "poi_item_info",
                        data as Serializable)
                intent_walk_way.putExtras(param)
                ctx.startActivity(intent_walk_way)
            }
            data.isSubwayEntry() -> {
                val intent_walk_way = Intent()
                intent_walk_way.setClass(ctx, PoiSubwayEntryCollectActivity::class.java)
                val param = Bundle()
                param.putSerializable(
                        "poi_item_info",
                        data as Serializable)
                intent_walk_way.putExtras(param)
                ctx.startActivity(intent_walk_way)
            }
            data.isGate() -> {
                val intent_gate = Intent()
                intent_gate.setClass(ctx, PoiGateCollectActivity::class.java)
                val param = Bundle()
                param.putSerializable(
                        "poi_item_info",
                        data as Serializable)
                intent_gate.putExtras(param)
                ctx.startActivity(intent_gate)
            }

            data.isRouteName() -> {
                val intent_route_name = Intent()
                intent_route_name.setClass(ctx, PoiRouteNameCollectActivity::class.java)
                val param = Bundle()
                param.putSerializable(
                        "poi_item_info",
                        data as Serializable)
                intent_route_name.putExtras(param)
                ctx.startActivity(intent_route_name)
            }

            data.isBusStation() -> {
                // Bus stations use StationCollectActivity's own starter instead of an intent built
                // here.
                StationCollectActivity.startStationCollect(ctx, data)
            }

            data.isNormal() -> {
                val intent_normal = Intent()
                intent_normal.setClass(ctx, PoiNormalCollectActivity::class.java)
                val param = Bundle()
                param.putSerializable(
                        "poi_item_info",
                        data as Serializable)
                // Passing false opens the screen for real collection rather than preview.
                param.putBoolean("EXTRA_KEY_IS_PREVIEW", false)
                intent_normal.putExtras(param)
                ctx.startActivity(intent_normal)
            }
            data.isCoordinate() -> {
                val intent_coordinate = Intent()
                val demoUrl = data.imageUrl
                // A non-empty imageUrl selects the screen with a demo picture; an empty one falls
                // back to the screen without it.
                if (demoUrl.isNotEmpty()) {
                    intent_coordinate.setClass(ctx, PoiCoordinateWithDemoPicActivity::class.java)
                } else {
                    intent_coordinate.setClass(ctx, PoiCoordinateWithoutDemoPicActivity::class.java)
                }
                val param = Bundle()
                param.putSerializable(
                        "poi_item_info",
                        data as Serializable)
                intent_coordinate.putExtras(param)
                ctx.startActivity(intent_coordinate)
            }
            // These four subtypes share the generic PoiCollectActivity, also with the preview flag
            // off.
            data.isOldBusStation() || data.isRouteStation() || data.isTest() || data.isOthers() -> {
                val intent = Intent()
                intent.setClass(ctx, PoiCollectActivity::class.java)
                val param = Bundle()
                param.putSerializable(
                        "poi_item_info",
                        data as Serializable)
                param.putBoolean("EXTRA_KEY_IS_PREVIEW", false)
                intent.putExtras(param)
                ctx.startActivity(intent)
            }
            // Traffic is tested after the generic branch, so an item that also matches one of the
            // four predicates above opens PoiCollectActivity instead.
            data.isTraffic() -> {
                PoiTrafficCollectActivity.startCollect(ctx, data)
            }
            else -> {
                // For an unknown subtype, this branch ends the collection again, reports the whole
                // item as JSON to feedback, and shows a toast asking the user to upgrade.
                MosaicAPI.endCollect(data.orderId)
                FeedBack.report("error subtype: ${JsonUtil.objectToJson(data)}", MsgType.USER_ACTION, Module.POI)
                ToastUtil.toastStr("当前版本暂不支持此类型任务采集，请升级最新版本重试")
            }
        }
    }
}
