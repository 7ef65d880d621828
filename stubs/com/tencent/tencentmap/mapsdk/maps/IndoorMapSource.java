// Part of the map SDK stand-in (TencentMap): the indoor map data. The SDK draws indoor buildings
// from its own map data; here a building is the indoor task the replacement server hands the
// signed-in user, as it sent it (its detail names the building id, its name and its floors),
// asked for through the app's own IndoorTaskNetwork.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.indoorbase.repository.IndoorTaskNetwork;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorBuilding;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorLevel;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import iShare.getIndoorByStateRsp;
import iShare.getIndoorDetailRsp;
import iShare.regions_by_state_info;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

final class IndoorMapSource {
    /** Indoor maps show from this zoom on. */
    static final float MIN_ZOOM = 16f;
    /** How far from a building's centre the camera still is on it, in metres. */
    private static final double RADIUS = 200;
    /** Task state of the accepted orders (getIndoorByState). */
    private static final int ACCEPTED = 1;

    private IndoorMapSource() {
    }

    /** Hands the building under {@code at} to {@code found} on the main thread, or null when there is none. */
    static void lookUp(final LatLng at, final Action1<IndoorBuilding> found) {
        final IndoorTaskNetwork net = IndoorTaskNetwork.instance();
        net.getIndoorByState(0, false, ACCEPTED)
                .flatMap(p -> {
                    getIndoorByStateRsp rsp = ok(p) ? p.get("respond", true, getIndoorByStateRsp.class.getClassLoader()) : null;
                    return rsp == null || rsp.indoor_by_state_info == null
                            ? Observable.<regions_by_state_info>empty() : Observable.from(rsp.indoor_by_state_info);
                })
                .filter(row -> metres(at, row.lat, row.lng) <= RADIUS)
                .concatMap(row -> net.getIndoorTaskDetail(row.p_id, row.region_id, row.orderid, false))
                .map(p -> ok(p) ? (getIndoorDetailRsp) p.get("respond", true, getIndoorDetailRsp.class.getClassLoader()) : null)
                .filter(rsp -> rsp != null && rsp.ext_info != null && rsp.ext_info.shinei_floors != null
                        && !rsp.ext_info.shinei_floors.isEmpty())
                .map(IndoorMapSource::building)
                .firstOrDefault(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(found, e -> found.call(null));
    }

    private static boolean ok(UniPacket p) {
        return p != null && (int) p.get("", 1) == 0;
    }

    private static IndoorBuilding building(getIndoorDetailRsp rsp) {
        List<IndoorLevel> levels = new ArrayList<>();
        for (String floor : rsp.ext_info.shinei_floors) {
            levels.add(new IndoorLevel(floor));
        }
        String name = rsp.indoor_info == null ? "" : rsp.indoor_info.region_name;
        // A task with no indoor map id (0) is told apart by its region.
        String id = rsp.ext_info.shinei_id != 0 || rsp.indoor_info == null
                ? String.valueOf(rsp.ext_info.shinei_id) : rsp.indoor_info.region_id;
        return new IndoorBuilding(id, name, levels, 0);
    }

    private static double metres(LatLng a, double lat, double lng) {
        float[] d = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, lat, lng, d);
        return d[0];
    }
}
