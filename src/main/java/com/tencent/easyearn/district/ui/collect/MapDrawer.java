/*
 * Remembers the markers and track lines it puts on one TencentMap so they can be replaced or
 * removed later. Markers are kept per type in drawing order, and the click listener set in the
 * constructor searches those lists to turn a clicked marker into its type and list index. Tracks
 * are kept per TrackGroup, so redrawing a group removes its old line first. Boundaries are not
 * remembered; the returned polygon is the caller's to keep.
 */
package com.tencent.easyearn.district.ui.collect;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.framework.location.TracksProvider;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.op.BMapShowUtil;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 采集页面的地图元素：按类型分组的点标记、采集轨迹和作业区域边界。
 * Written from its caller (the older CollectBuildingActivity); it draws with district v2's BMapShowUtil.
 * A marker click is handed back as its group's type and its index in that group.
 */
public class MapDrawer {

    private Context context;

    private TencentMap tencentMap;

    private Callback callback;

    // 类型 -> 该类型已绘制的点标记，下标即回调中的 position
    private SparseArray<List<Marker>> drawnMarkers = new SparseArray<>();

    // 轨迹段 -> 已绘制的轨迹线
    private Map<TracksProvider.TrackGroup, Polyline> drawnTracks = new HashMap<>();

    public interface Callback {
        void onMarkerClicked(int type, int position);
    }

    public MapDrawer(Context context, TencentMap tencentMap, Callback callback) {
        this.context = context;
        this.tencentMap = tencentMap;
        this.callback = callback;
        // Matches by marker id across all types. It returns true for one of its own markers even
        // when no callback is set, and false for any other marker.
        this.tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                for (int i = 0; i < drawnMarkers.size(); i++) {
                    List<Marker> markers = drawnMarkers.valueAt(i);
                    for (int j = 0; j < markers.size(); j++) {
                        if (markers.get(j).getId().equals(marker.getId())) {
                            if (MapDrawer.this.callback != null) {
                                MapDrawer.this.callback.onMarkerClicked(drawnMarkers.keyAt(i), j);
                            }
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * 用图片点标记替换该类型原有的点
     */
    public void replaceMarkers(int type, List<LatLng> poses, int picResId) {
        removeMarkers(type);
        drawnMarkers.put(type, BMapShowUtil.drawPictureMarker(tencentMap, poses, picResId));
    }

    /**
     * 用带文字的点标记替换该类型原有的点，names 与 poses 按下标对应
     */
    public void replaceLabelMarkers(int type, List<LatLng> poses, View view, List<String> names) {
        removeMarkers(type);
        List<Marker> markers = new ArrayList<>();
        TextView nameView = (TextView) view.findViewById(R.id.tv_name);
        // The one view is reused: its text is set before each fromView snapshot, so each icon
        // carries its own name. names needs at least as many entries as poses.
        for (int i = 0; i < poses.size(); i++) {
            nameView.setText(names.get(i));
            // Anchor 0.5, 1 puts the icon's bottom centre on the position.
            markers.add(tencentMap.addMarker(new MarkerOptions().position(poses.get(i))
                    .icon(BitmapDescriptorFactory.fromView(view)).zIndex(3).anchor(0.5f, 1f)));
        }
        drawnMarkers.put(type, markers);
    }

    /**
     * 绘制（或重绘）采集轨迹
     */
    public void drawTracks(List<TracksProvider.TrackGroup> trackGroups) {
        // Only groups in the new list are cleared, matched through TrackGroup's equals and
        // hashCode; lines of other groups stay on the map.
        clearTracks(trackGroups);
        for (TracksProvider.TrackGroup group : trackGroups) {
            List<List<LatLng>> points = new ArrayList<>();
            // A one-line list makes drawTracks return a single polyline, which is read with
            // get(0).
            points.add(new ArrayList<>(group.points));
            drawnTracks.put(group, BMapShowUtil.drawTracks(tencentMap, points).get(0));
        }
    }

    public void clearTracks(List<TracksProvider.TrackGroup> trackGroups) {
        for (TracksProvider.TrackGroup group : trackGroups) {
            Polyline polyline = drawnTracks.remove(group);
            if (polyline != null) {
                polyline.remove();
            }
        }
    }

    /**
     * 绘制作业区域边界，edge 为 "lat,lng;lat,lng;" 形式；无边界时返回 null
     */
    public Polygon drawEdge3(String edge) {
        List<LatLng> points = new ArrayList<>();
        if (edge != null) {
            try {
                // For 39.9,116.4;40.0,116.5; split drops the trailing empty piece and gives two
                // points. An empty edge string gives one empty piece, which fails to parse.
                for (String point : edge.split(";")) {
                    String[] latLng = point.split(",");
                    points.add(new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
                }
            } catch (Exception e) {
                // One bad piece empties the whole list, so the outline is drawn in full or not at
                // all.
                points.clear();
            }
        }
        return BMapShowUtil.showEdge(tencentMap, points);
    }

    private void removeMarkers(int type) {
        List<Marker> markers = drawnMarkers.get(type);
        if (markers != null) {
            for (Marker marker : markers) {
                marker.remove();
            }
        }
        // Dropping the type here also stops the click listener from matching its old markers.
        drawnMarkers.remove(type);
    }
}
