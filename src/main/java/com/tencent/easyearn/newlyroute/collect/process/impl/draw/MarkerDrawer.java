/*
 * Places a numbered marker on a MapView. It renders a layout with the number into a bitmap icon,
 * then adds that icon as a marker at the given position.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.newlyroute.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

public class MarkerDrawer {

    public static void draw(MapView mapView, int id, LatLng position){
        Context context = mapView.getContext();
        IconGenerator iconGenerator = new IconGenerator(context);
        // Inflated with no parent and only used to render the bitmap, so later changes to this
        // view do not alter the placed marker.
        View customView = LayoutInflater.from(context).inflate(R.layout.route_confirm_add_task_marker,null);
        TextView idTextView = (TextView) customView.findViewById(R.id.tvMarkerNum);
        idTextView.setText(String.valueOf(id));
        iconGenerator.setContentView(customView);
        Bitmap markerBitmap = iconGenerator.makeIcon();
        MarkerOptions tencentMarkerOptions = new MarkerOptions(position);
        tencentMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
        // Anchor (0.5, 1.0) puts the bottom centre of the icon on position, and zIndex 4 keeps it
        // above the zIndex 2 lines PreviewDrawer adds.
        tencentMarkerOptions.anchor(0.5f, 1.0f).zIndex(4.0f);
        tencentMarkerOptions.infoWindowEnable(false);
        // The marker is neither returned nor stored, so nothing here can remove it later.
        mapView.getMap().addMarker(tencentMarkerOptions);
    }

}
