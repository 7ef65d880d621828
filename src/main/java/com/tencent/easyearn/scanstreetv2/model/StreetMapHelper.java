/*
 * Builds Tencent map SDK option objects for street tasks: coloured street polylines, a blue
 * collect-position marker, an arrowed direction line, and a pack-task marker whose icon shows lock
 * state. Every method is static and only returns options for the caller to add to a map.
 */
package com.tencent.easyearn.scanstreetv2.model;

import android.graphics.Bitmap;

import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.utils.ModuleUtil;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import ralsaRix.roadrsqTaskByLocation;

import java.util.ArrayList;

public class StreetMapHelper {
    public static PolylineOptions createStreetPolyline(int type, ArrayList<LatLng> list) {
        PolylineOptions options = new PolylineOptions();
        options.addAll(list);
        // Type -1 is blue, 0 and 1 orange, and 2 to 4 green. Any other type keeps the SDK's
        // default colour, but still gets the same width, zIndex and clickability.
        switch (type) {
            case -1:
                options.color(0xff409cff);
                break;
            case 0:
            case 1:
                options.color(0xffff7f4e);
                break;
            case 2:
            case 3:
            case 4:
                options.color(0xff00a14b);
                break;
            default:
        }
        options.width(20);
        // Streets sit at zIndex 1, so the direction line at zIndex 2 is drawn over them.
        options.zIndex(1);
        options.clickable(true);
        return options;
    }

    public static MarkerOptions createCollectMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.street_map_shot_position_bluepoint));
        markerOptions.infoWindowEnable(false);
        return markerOptions;
    }

    public static PolylineOptions createDirectionPolyline(ArrayList<LatLng> list) {
        PolylineOptions polylineOptions = new PolylineOptions();
        // The arrow texture is a vector drawable turned into a bitmap, because fromBitmap needs a
        // Bitmap.
        Bitmap textureBmp = ModuleUtil.getBitmapFromVector(R.drawable.street_direction);
        polylineOptions.color(7).width(60).zIndex(2).arrow(true).arrowTexture(BitmapDescriptorFactory.fromBitmap(textureBmp));
        polylineOptions.addAll(list);
        return polylineOptions;
    }

    public static MarkerOptions createPackMarker(roadrsqTaskByLocation info) {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(info.getLatitude(), info.getLongitude()));

        // Only islock 0 gets the unlocked icon. Every other value shows the locked icon.
        if ( info.islock == 0) {
            options.icon(BitmapDescriptorFactory.fromResource(
                    R.mipmap.street_icon_pack_task_unlock_marker));
        } else {
            options.icon(BitmapDescriptorFactory.fromResource(
                    R.mipmap.street_icon_pack_task_locked_marker));
        }
        return options;
    }
}
