/*
 * Static helpers that draw subway data on a TencentMap: route polylines, one marker per stop,
 * typed markers for stations and entrances, and markers with a generated icon. Each method adds
 * one overlay, or one per point, to the map and returns what the map created. The class keeps no
 * state, so it has no call order. Lines are drawn at z-index 2 and every marker at 3, so markers
 * always sit above routes.
 */
package com.tencent.easyearn.subway.map;

import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上展示路径，marker用的工具类
 */
public class BMapShowUtil
{


    /**
     * These four codes are read only by drawMarker, where each one picks an icon and an anchor;
     * any other value adds nothing.
     */
    public static final int TYPE_SUBWAY_ENTRANCE_COLLECT = 1;// 开放出口
    public static final int TYPE_SUBWAY_ENTRANCE_DISABLE = 2;// 关闭出口
    public static final int TYPE_SUBWAY_STOP = 3;// 地铁站点
    public static final int TYPE_SUBWAY_ENTRANCE_COLLECTED = 4; //已完成的采集出口

    /**
     * 地铁线路默认宽度
     */
    public static final int LINK_WIDTH_DETAULT = 4;

    /**
     * 绘制线路。默认宽度 4dp
     *
     * @param map
     * @param points
     * @param color
     * @return
     */
    public static Polyline drawLink(TencentMap map, List<LatLng> points, int color)
    {
        // The width is given in dp (here 4) and is converted to pixels only in the four-argument
        // overload.
        return drawLink(map, points, color, LINK_WIDTH_DETAULT);
    }

    /**
     * 绘制线路。 任意宽度 dp
     *
     * @param map
     * @param points
     * @param color
     * @param width
     * @return
     */
    public static Polyline drawLink(TencentMap map, List<LatLng> points, int color, int width)
    {

        // 轨迹显示
        PolylineOptions lineOptions = new PolylineOptions().addAll(points)
                .color(color)
                .width(DensityUtil.dip2px(width))
                .lineCap(true)
                .zIndex(2)
                .visible(true);

        // The width goes through DensityUtil.dip2px, so the same dp value keeps its physical
        // thickness on screens of different density.
        Polyline line = map.addPolyline(lineOptions);

        return line;
    }


    /**
     * 绘制线路上的站点数据
     *
     * @param map
     * @param points
     * @return
     */
    public static List<Marker> showBusMarkers(TencentMap map, List<LatLng> points)
    {
        // Markers come back in the same order as the input points, one each; an empty list adds
        // nothing and returns an empty list.
        List<Marker> markers = new ArrayList<>();
        for (LatLng point : points)
        {
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.subway_poi))
                    .zIndex(3.0f)
                    .infoWindowEnable(false));
            // The tag is the same LatLng that placed the marker, so code holding a marker can read
            // back which input point it stands for.
            marker.setTag(point);
            markers.add(marker);
        }
        return markers;
    }


    /**
     * 绘制地铁站点，出入口
     *
     * @param map
     * @param point
     * @return
     */
    public static Marker drawMarker(TencentMap map, LatLng point, int type)
    {
        // 添加普通点的覆盖物（标注）
        Marker marker = null;
        // Both entrance types anchor the icon at its centre (0.5, 0.5), while the stop and
        // collected branches set no anchor and keep the SDK default.
        if (type == TYPE_SUBWAY_ENTRANCE_COLLECT) {
            marker = map.addMarker(new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.subway_ic_entrance))
                    .zIndex(3.0f)
                    .anchor(0.5f, 0.5f)
                    .infoWindowEnable(false));
        } else if (type == TYPE_SUBWAY_ENTRANCE_DISABLE){
            // Disabled exits use the same z-index and centre anchor as open exits, with the
            // disabled entrance icon.
            marker = map.addMarker(new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.subway_ic_entrance_disable))
                    .zIndex(3.0f)
                    .anchor(0.5f, 0.5f)
                    .infoWindowEnable(false));
        } else if (type == TYPE_SUBWAY_STOP) {
                // A station uses the blue marker drawable and has no info window, like every other
                // branch.
                marker = map.addMarker(new MarkerOptions()
                        .position(point)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_blue))
                        .zIndex(3.0f)
                        .infoWindowEnable(false));
        } else if (type == TYPE_SUBWAY_ENTRANCE_COLLECTED) {
            marker = map.addMarker(new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.subway_ic_collected))
                    .zIndex(3.0f)
                    .infoWindowEnable(false));
        }
        // This is null when type matches none of the four constants, because no branch then adds a
        // marker.
        return marker;
    }


    /**
     * 绘制地铁站点
     *
     * @param map
     * @param point
     * @return
     */
    public static Marker drawMarkerWithIcon(TencentMap map, LatLng point, IconGenerator iconGenerator)
    {
        // makeIcon is called on each call, so the bitmap shows whatever the generator holds at
        // that moment; the anchor (0.5, 0.25) puts the point at mid-width, a quarter of the way
        // down the icon.
        Marker marker = map.addMarker(new MarkerOptions()
                .position(point)
                .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()))
                .zIndex(3.0f)
                .anchor(0.5f, 0.25f)
                .infoWindowEnable(false));
        return marker;
    }

}
