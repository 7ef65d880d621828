/*
 * Draws the bus collection map and keeps handles to what it drew, so each group can be removed
 * later. The route polyline is kept in busLine. Markers are kept in three lists: markers for
 * stations (and the route ends drawn by draw), useMarkers for check-in positions, and lineMarkers
 * for the route ends drawn by drawBusLink. The user location marker is created once and then
 * moved. Each draw method works with its own clear method, so one layer can be redrawn without
 * touching the others.
 */
package com.tencent.easyearn.bus.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.persistence.data.FanStationItem;
import com.tencent.easyearn.bus.persistence.data.StationConfigItem;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class BusCollectDrawer{
    private Context context;
    private TencentMap map;
    private Polyline busLine = null;
    private Polyline userLine = null;
    private Marker currentLocationMaker = null;
    private List<Marker> markers = new ArrayList<>();
    private List<Marker> useMarkers = new ArrayList<>();
    private List<Marker> lineMarkers = new ArrayList<>();

    public static final int BUS_LINE_COLOR = 0xff4672EE;

    public BusCollectDrawer(Context context,TencentMap map) {
        this.map = map;
        this.context = context;
    }
    /**
     * busLine is replaced without removing the earlier polyline, so clear() can only remove the
     * latest one.
     */
    public void drawBusLink(List<LatLng> list){
        if (list != null && list.size() > 0) {
            // Line start and end markers drawn here are kept apart from markers, so clear()
            // removes them while clearMaker() leaves them.
            busLine = drawLink(map, list, BUS_LINE_COLOR, 10, 1);
            //绘制线路起止点
            lineMarkers.add(BMapShowUtil.drawMarker(map, list.get(0), BMapShowUtil.TYPE_BUS_LINE_START));
            lineMarkers.add(BMapShowUtil.drawMarker(map, list.get(list.size()-1), BMapShowUtil.TYPE_BUS_LINE_END));
        }
    }
    /**
     * Unlike BMapShowUtil.drawLink, this adds a 2 dp white border and lets the caller set the
     * z-index; drawBusLink uses 1, which keeps the route under the markers at 3.
     */
    public Polyline drawLink(TencentMap mapView, List<LatLng> list, int color,int width,int zindex) {
        Polyline line = mapView.addPolyline(new PolylineOptions()
                .addAll(list)
                .color(color)
                .width(DensityUtil.dip2px(width))
                .borderWidth(DensityUtil.dip2px(2))
                .borderColor(0xffffffff)
                .lineCap(true)
                .zIndex(zindex)
                .visible(true));
        return line;
    }

    /**
     * Removes the old station markers first, so calling it again redraws the highlight instead of
     * stacking markers. One inflated view is reused for every station: its text, colour and icon
     * are set, then a bitmap descriptor is built from it.
     */
    public void drawBusStop(List<FanStationItem> stationItems, int currentIndex) {
        clearMaker();
        View view = LayoutInflater.from(context).inflate(R.layout.bus_layout_stop_name, null);
        TextView tvStopName = (TextView) view.findViewById(R.id.tv_stop_name);
        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        //更改当前扇站状态
        if (stationItems != null && stationItems.size() > 0) {
            // i counts every item, including ones skipped for having no valid position, so
            // currentIndex is a position in stationItems. Example: with currentIndex 2, item 2 is
            // highlighted even if item 1 was skipped.
            for (int i = 0; i < stationItems.size(); i++) {
                FanStationItem item = stationItems.get(i);
                if (item.isOriginPosValid()) {
                    tvStopName.setText(item.getStationName());
                    int textColor = i == currentIndex ? context.getResources()
                            .getColor(R.color.bus_txt_highlight) : 0xff000000;
                    tvStopName.setTextColor(textColor);

                    if (i == currentIndex) { //当前扇站
                        iv_icon.setImageResource(R.drawable.bus_ic_stop_activated);
                    } else { //其它扇站
                        if (item.isDeleted()) {
                            iv_icon.setImageResource(R.drawable.bus_ic_stop_delete);
                        } else {
                            iv_icon.setImageResource(R.drawable.bus_ic_stop_narmal);
                        }
                    }

                    Marker marker = map.addMarker(new MarkerOptions()
                            .position(item.getOriginPos())
                            .icon(BitmapDescriptorFactory.fromView(view))
                            .anchor(0.5f, 0.8f)
                            .zIndex(3)
                            .infoWindowEnable(false));
                    // The tag holds the station item, so a marker click can tell which station was
                    // tapped.
                    marker.setTag(item);
                    marker.setClickable(true);
                    markers.add(marker);
                }
            }
        }
    }


    //绘制扇站打卡位置
    public void drawStopUserPos(List<FanStationItem> stationItems) {
        // Old check-in markers are removed first. Only stations that are not deleted and have a
        // confirmed position get a marker, and these markers are not clickable.
        clearUserMaker();
        if (stationItems != null && stationItems.size() > 0) {
            for (FanStationItem item : stationItems) {
                if (!item.isDeleted() && item.isPosConfirmed()) { //非删除、已打卡
                    Marker checkedMarker = map.addMarker(new MarkerOptions()
                            .position(item.getUserPos())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_ic_stop_checked))
                            .zIndex(3)
                            .infoWindowEnable(false));
                    checkedMarker.setClickable(false);
                    useMarkers.add(checkedMarker);
                }
            }
        }
    }

    /**
     * This path records the start and end markers in markers so clear()
     * removes them.
     */
    public void draw(List<LatLng> busLine, List<StationConfigItem> stationConfigItems) {
        //绘制公交线路
        if (busLine != null && busLine.size() > 0) {
            // This route is drawn 6 dp wide at z-index 2, with no border, unlike drawBusLink.
            this.busLine = BMapShowUtil.drawLink(map, busLine, BUS_LINE_COLOR, 6);
            markers.add(BMapShowUtil.drawMarker(map, busLine.get(0), BMapShowUtil.TYPE_BUS_LINE_START));
            markers.add(BMapShowUtil.drawMarker(map, busLine.get(busLine.size() - 1), BMapShowUtil.TYPE_BUS_LINE_END));
        }

        //绘制扇站
        View view = LayoutInflater.from(context).inflate(R.layout.bus_layout_stop_name, null);
        // Station labels here get only the name; the icon and text colour stay as the layout sets
        // them, and the markers carry no tag.
        TextView tvStopName = (TextView) view.findViewById(R.id.tv_stop_name);
        if (stationConfigItems != null && stationConfigItems.size() > 0) {
            for (StationConfigItem item : stationConfigItems) {
                tvStopName.setText(item.getStationName());
                Marker marker = map.addMarker(new MarkerOptions()
                        .position(item.getLatLng())
                        .icon(BitmapDescriptorFactory.fromView(view))
                        .anchor(0.5f, 0.8f)
                        .zIndex(3)
                        .infoWindowEnable(false));
                markers.add(marker);
            }
        }
    }

    /* 显示用户当前位置 */
    public void drawUserLoc(TencentMap map, LatLng userPos) {
        if (userPos == null) {
            return;
        }
        if (currentLocationMaker == null) {
            currentLocationMaker = BMapShowUtil.drawMarker(map, userPos, BMapShowUtil.TYPE_USER_LOCATION);
        }else {
            currentLocationMaker.setPosition(userPos);
        }
    }


    /**
     * 清除所有Marker覆盖物及路线覆盖物
     */
    public void clear() {
        // Setting busLine to null here is what makes isDrawLine() return false.
        if (busLine != null) {
            busLine.remove();
            busLine = null;
        }
        for (Marker marker : lineMarkers) {
            marker.remove();
        }
        lineMarkers.clear();
        // The check-in markers and the user location marker are left on the map.
        if (markers != null) {
            for (Marker marker : markers) {
                marker.remove();
            }
        }
    }

    /**
     * 清除所有Marker标注
     */
    public void clearMaker() {
        // Also removes route end markers added by draw(), since they share this list. Line markers
        // and check-in markers stay.
        if (markers != null) {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
    }

    /**
     * 清除所有打卡位置Marker标注
     */
    public void clearUserMaker() {
        if (useMarkers != null) {
            for (Marker marker : useMarkers) {
                marker.remove();
            }
            useMarkers.clear();
        }
    }
    /**
     * True while a route polyline drawn by this class is held, meaning it has not been removed by
     * clear().
     */
    public boolean isDrawLine() {
        if (busLine != null) {
            return true;
        }
        return false;
    }
}
