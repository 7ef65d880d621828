/*
 * Static helpers that add link polylines and error markers to a TencentMap and later restyle or
 * animate the returned objects. drawLine and drawMarker create overlays, while updateLine and
 * updateMarker change only the color or icon of an existing one. Callers therefore keep the
 * returned Polyline or Marker to toggle selection without redrawing. zoomOut and zoomIn play
 * opposite 200 ms scale animations on a marker.
 */
package com.tencent.easyearn.newlyroute.collect.ui;

import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.ScaleAnimation;

/**
 * 描述: 绘图工具类
 */
public class MapDrawer {
    /**
     * Opaque ARGB colors (alpha 0xff) for unselected and selected link lines.
     */
    public static final int ERROR_LINK_NORMAL_COLOR = 0xffe66300;
    public static final int ERROR_LINK_SELECT_COLOR = 0xffda3b2d;

    /**
     * Selection takes precedence over link state: a selected link is drawn in the select color at
     * width 20 whatever its state. An unselected link with state 2 is drawn in grey at width 27,
     * and any other state in the normal color at width 20. Every line is clickable.
     */
    public static Polyline drawLine(TencentMap mapView, IReadableLink linkImpl, boolean isSelected){
        if (isSelected) {
            return mapView.addPolyline(new PolylineOptions().addAll(linkImpl.getLatLngs()).color(ERROR_LINK_SELECT_COLOR)
                    .width(20f).clickable(true));
        }else {
            if(linkImpl.getState()==2){
                return mapView.addPolyline(new PolylineOptions().addAll(linkImpl.getLatLngs()).color(0xffb9b9ba)
                        .width(27f).clickable(true));
            }else {
                return mapView.addPolyline(new PolylineOptions().addAll(linkImpl.getLatLngs()).color(ERROR_LINK_NORMAL_COLOR)
                        .width(20f).clickable(true));
            }
        }
    }

    /**
     * Only the color switches and the width stays as drawn, so a state-2 line keeps width 27 but
     * loses its grey after this call.
     */
    public static void updateLine(Polyline line, boolean isSelected){
        line.setColor(isSelected?ERROR_LINK_SELECT_COLOR:ERROR_LINK_NORMAL_COLOR);
    }

    /**
     * This variant always uses the selected icon and enables the info window showing the title;
     * the other variant disables it and picks the icon by selection. Both use z-index 999.
     */
    public static Marker drawMarker(TencentMap mapView, LatLng latLng,String title){
        return mapView.addMarker(new MarkerOptions(latLng)
                .zIndex(999)
                .infoWindowEnable(true)
                .title(title)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.fast_error_marker_select)));
    }

    public static Marker drawMarker(TencentMap mapView, LatLng latLng, boolean isSelected){
        int markerDrawable = isSelected? R.drawable.fast_error_marker_select: R.drawable.fast_error_marker_unselect;
        return mapView.addMarker(new MarkerOptions(latLng)
                .zIndex(999)
                .infoWindowEnable(false)
                .icon(BitmapDescriptorFactory.fromResource(markerDrawable)));
    }

    public static void updateMarker(Marker marker, boolean isSelected){
        int markerDrawable = isSelected? R.drawable.fast_error_marker_select: R.drawable.fast_error_marker_unselect;
        marker.setIcon(BitmapDescriptorFactory.fromResource(markerDrawable));
    }

    /**
     * A null marker is ignored; the scale runs from 1 to 1.3 on both axes, and zoomIn runs the
     * reverse.
     */
    public static void zoomOut(Marker marker) {
        if (marker == null) return;
        final Animation anim2 = new ScaleAnimation(1, 1.3f, 1, 1.3f);
        anim2.setDuration(200);
        marker.setAnimation(anim2);
        marker.startAnimation();
    }

    public static void zoomIn(Marker marker){
        if (marker == null) return;
        final Animation anim2 = new ScaleAnimation(1.3f, 1, 1.3f, 1);
        anim2.setDuration(200);
        marker.setAnimation(anim2);
        marker.startAnimation();
    }
}
