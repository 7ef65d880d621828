/*
 * Static helpers that add the error-report layers to a Tencent map: one marker per link, and
 * polylines styled by link state. A polyline's style is chosen first by whether the link id is in
 * the shared ErrorLinks selection, then by link kind. Direction arrows are drawn only for links
 * without a reverse link. Callers therefore update ErrorLinks before calling drawLinkPolylines and
 * keep the returned polylines so they can remove them later. highlightMarker scales a marker up,
 * and restoreMarker scales it back.
 */
package com.tencent.easyearn.confirm.ui.record.errorreport;

import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.util.PolyLineColors;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.ScaleAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图图层绘制类
 */
public class MapDrawer {


    /**
     * 绘制方法 为地图添加报错点marker
     */
    public static Marker createErrorMarker(TencentMap map, LatLng position,
                                           final ErrorType.Error_TYPE errorType) {

        // The PIC type gets the picture icon and every other type gets the video icon. The info
        // window is disabled, so no window opens on tap. The marker from addMarker is returned as
        // is, and LinkManager checks it for null.
        Marker marker = map.addMarker(new MarkerOptions()
                .position(position)
                .infoWindowEnable(false)
                .icon(BitmapDescriptorFactory.fromResource(
                        // 根据报错类型设置图片
                        (errorType == ErrorType.Error_TYPE.PIC) ? R.mipmap.error_pic
                                : R.mipmap.error_video)));
        return marker;
    }

    /**
     * 绘制方法 为地图添加轨迹 将link的ID作为Tag放置于polyline上
     */
    public static List<Polyline> drawLinkPolylines(TencentMap map, IReadableLink link) {

        // A null map or link yields an empty list rather than null, so callers can iterate the
        // result without a check.
        List<Polyline> returnPolylines = new ArrayList<>();
        if (null == map || null == link) {
            return returnPolylines;
        }
        // A one-way link is drawn with direction arrows; a link that has a reverse link is drawn
        // as a plain line.
        if (null == link.getReverseLink()) {
            addLinkPolylines(map, link, returnPolylines);

        } else {
            addPlainLinkPolylines(map, link, returnPolylines);

        }

        // Each polyline is tagged with the link id, matching the keys LinkManager uses; null
        // entries are skipped.
        for (Polyline polyline : returnPolylines) {
            if (polyline != null) {
                polyline.setTag(link.getLinkId());
            }
        }

        return returnPolylines;
    }

    /**
     * 按照link类型填充列表，带方向箭头
     *
     * @param map         地图，用于绘制polylines
     * @param link        polylines元数据
     * @param returnLists polylines存储列表
     */
    private static void addLinkPolylines(TencentMap map, IReadableLink link,
                                         List<Polyline> returnLists) {

        int linkType = link.getKind();

        // Selection wins over kind, so a selected link of any kind, kind 2 included, gets the
        // selected colour.
        if (ErrorLinks.getInstance().links.contains(link.getLinkId())) {
            // 已选中的报错link
            Polyline polylineWithArrowS = map
                    .addPolyline(new PolylineOptions()
                            .addAll(link.getShape())
                            .color(-2415581)
                            .width(20.0F)
                            .arrowTexture(
                                    BitmapDescriptorFactory
                                            .fromResource(PolyLineColors.ARROW_TEXTURE))
                                            .arrow(true).clickable(true));
            returnLists.add(polylineWithArrowS);
        } else {

            // 判断种类
            switch (linkType) {
                // Kinds 0 and 1 share one style. An unselected kind outside 0 to 2 adds nothing
                // and leaves the list empty.
                case 0:
                case 1:
                    Polyline polylineWithArrow = map
                            .addPolyline(new PolylineOptions()
                                    .addAll(link.getShape())
                                    .color(-16735925)
                                    .width(20.0F)
                                    .arrowTexture(
                                            BitmapDescriptorFactory
                                                    .fromResource(PolyLineColors.ARROW_TEXTURE))
                                                    .arrow(true).clickable(true));
                    returnLists.add(polylineWithArrow);
                    break;
                // Kind 2 has its own colour, the same one addPlainLinkPolylines uses for kind 2.
                case 2:
                    Polyline polylineQuick = map
                            .addPolyline(new PolylineOptions()
                                    .addAll(link.getShape())
                                    .color(-3618616)
                                    .width(20.0F)
                                    .arrowTexture(
                                            BitmapDescriptorFactory
                                                    .fromResource(PolyLineColors.ARROW_TEXTURE))
                                                    .arrow(true).clickable(true));
                    returnLists.add(polylineQuick);
                    break;
            }
        }
    }

    /**
     * 高亮marker
     */
    public static void highlightMarker(Marker selectedMarker) {
        if (null != selectedMarker) {
            // Scales the marker from 1.0 to 1.30 on both axes with duration 200, the exact reverse
            // of restoreMarker; null is ignored.
            Animation a = new ScaleAnimation(1.0f, 1.30f, 1.0f, 1.30f);
            a.setDuration(200);
            selectedMarker.setAnimation(a);
            selectedMarker.startAnimation();
        }
    }


    /**
     * 有反向link的道路对应Line，不带方向箭头
     */
    private static void addPlainLinkPolylines(TencentMap map, IReadableLink link, List<Polyline> returnLists) {

        int linkType = link.getKind();

        // Uses the same branching as addLinkPolylines but draws no arrows. The selected and kind-2
        // colours match the arrowed version, while kinds 0 and 1 use a different colour from it.
        if (ErrorLinks.getInstance().links.contains(link.getLinkId())) {
            // 已选中的报错link
            Polyline errorPolyline = map
                    .addPolyline(new PolylineOptions()
                            .addAll(link.getShape())
                            .color(-2415581)
                            .width(20.0F)
                            .arrow(false).clickable(true));
            returnLists.add(errorPolyline);
        } else {
            // 判断种类
            switch (linkType) {
                case 0:
                case 1:
                    Polyline polyline = map
                            .addPolyline(new PolylineOptions()
                                    .addAll(link.getShape())
                                    .color(-22528)
                                    .width(20.0F)
                                    .arrow(false).clickable(true));
                    returnLists.add(polyline);
                    break;
                case 2:
                    Polyline polylineQuick = map
                            .addPolyline(new PolylineOptions()
                                    .addAll(link.getShape())
                                    .color(-3618616)
                                    .width(20.0F)
                                    .arrow(false).clickable(true));
                    returnLists.add(polylineQuick);
                    break;
            }
        }
    }

    /**
     * 重置Marker，恢复原样式
     */
    public static void restoreMarker(Marker selectedMarker) {
        if (null != selectedMarker) {
            // Reverses highlightMarker by scaling from 1.30 back to 1.0. LinkManager passes null
            // on the first tap, and that does nothing.
            Animation a = new ScaleAnimation(1.30f, 1.0f, 1.30f, 1.0f);
            a.setDuration(200);
            selectedMarker.setAnimation(a);
            selectedMarker.startAnimation();
        }
    }

}
