/*
 * Draws a navigation route on a Tencent map as a start marker, an end marker and an arrowed
 * polyline. It also moves the camera to a close, tilted view with 3D buildings. stopNavi removes
 * the objects held in the fields from the latest startNavi and returns the camera to a flatter,
 * wider view. The fields carry those map objects between the two calls.
 */
package com.tencent.easyearn.newlyroute.ui.component;

import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.util.PolyLineColors;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.List;

public class NaviDrawer {
    private TencentMap tencentMap;

    private Marker start;
    private Marker end;
    private Polyline naviTrack;

    public NaviDrawer(TencentMap map) {
        this.tencentMap = map;
    }

    public void startNavi(List<LatLng> track) {
        // A null track skips drawing but still changes the camera. A non-null track must not be
        // empty, because get(0) would throw.
        if (track != null) {
            // The start and end markers are centred on their points. At z-index 3 they sit above
            // the track, which is drawn at 1.
            start = tencentMap.addMarker(new MarkerOptions(new LatLng(track.get(0).latitude, track.get(0).longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_navi_start))
                    .anchor(0.5f, 0.5f)
                    .zIndex(3));
            end = tencentMap.addMarker(new MarkerOptions(new LatLng(track.get(track.size() - 1).latitude, track.get(track.size() - 1).longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_navi_end))
                    .anchor(0.5f, 0.5f)
                    .zIndex(3));
            // The polyline has a fixed green colour and a width of 27. Its arrow texture shows the
            // direction of travel along the point order.
            naviTrack = tencentMap.addPolyline(new PolylineOptions()
                    .addAll(track)
                    .zIndex(1)
                    .color(0xFF00C47A)
                    .width(27)
                    .arrowTexture(BitmapDescriptorFactory.fromResource(PolyLineColors.ARROW_TEXTURE))
                    .arrow(true));
        }
        // Zoom 19 and a skew of 60 give the close, tilted navigation view that goes with the 3D
        // buildings.
        tencentMap.animateCamera(CameraUpdateFactory.zoomTo(19f));
        tencentMap.animateCamera(CameraUpdateFactory.rotateTo(0, 60));
        tencentMap.setBuilding3dEffectEnable(true);
    }

    public void stopNavi() {
        // Each object is removed only if it exists and is then set to null. So stopNavi can run
        // without a prior startNavi, or twice.
        if (start != null) {
            start.remove();
            start = null;
        }
        if (end != null) {
            end.remove();
            end = null;
        }
        if (naviTrack != null) {
            naviTrack.remove();
            naviTrack = null;
        }
        // Zoom 16, no skew and no 3D buildings restore the normal map view.
        tencentMap.animateCamera(CameraUpdateFactory.zoomTo(16f));
        tencentMap.animateCamera(CameraUpdateFactory.rotateTo(0, 0));
        tencentMap.setBuilding3dEffectEnable(false);
    }
}
