// Stand-in for the Tencent map SDK's internal native map engine bindings (a renderer). There is no
// native engine behind the stand-in: every call leaves nothing drawn and answers with an empty
// value (0, false, null). The type name is the stand-in's own (callers reach it only through fields).
package com.tencent.mapsdk.internal;

import android.graphics.Rect;

import com.tencent.map.lib.models.AggregationOverlayInfo;
import com.tencent.map.lib.models.AnnocationText;
import com.tencent.map.lib.models.AnnocationTextResult;
import com.tencent.map.lib.models.ArcLineOverlayInfo;
import com.tencent.map.lib.models.CircleInfo;
import com.tencent.map.lib.models.GeoPoint;
import com.tencent.map.lib.models.HeatmapInfo;
import com.tencent.map.lib.models.PolygonInfo;
import com.tencent.map.lib.models.ScatterPlotInfo;
import com.tencent.map.lib.models.TrailOverlayInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions.Text;
import com.tencent.tencentmap.mapsdk.maps.model.VectorHeatAggregationUnit;

public class MapEngineNative {
    public int addLineText(long p0, GeoPoint[] p1, Text p2) {
        return 0;
    }

    public boolean checkMapLoadFinishedTask(long p0, int p1) {
        return false;
    }

    public VectorHeatAggregationUnit getAggregationUnit(long p0, long p1, LatLng p2) {
        return null;
    }

    public int getIndoorOutlineZoom(long p0, String p1) {
        return 0;
    }

    public String getMapEngineRenderStatus(long p0) {
        return null;
    }

    public long nativeAddAggregatioinOverlay(long p0, AggregationOverlayInfo p1) {
        return 0L;
    }

    public long nativeAddArcLineOverlay(long p0, ArcLineOverlayInfo p1) {
        return 0L;
    }

    public int nativeAddCircle(long p0, CircleInfo p1) {
        return 0;
    }

    public long nativeAddHeatmapOverlay(long p0, HeatmapInfo p1) {
        return 0L;
    }

    public int nativeAddPolygon(long p0, PolygonInfo p1) {
        return 0;
    }

    public long nativeAddScatterOverlay(long p0, ScatterPlotInfo p1) {
        return 0L;
    }

    public long nativeAddTrailOverlay(long p0, TrailOverlayInfo p1) {
        return 0L;
    }

    public void nativeBringElementAbove(long p0, int p1, int p2) {
    }

    public void nativeBringElementBelow(long p0, int p1, int p2) {
    }

    public AnnocationTextResult nativeCreateAnnotationTextBitmap(long p0, AnnocationText p1) {
        return null;
    }

    public void nativeEnableBaseMap(long p0, boolean p1) {
    }

    public void nativeEnableBuilding(long p0, boolean p1) {
    }

    public int[] nativeFetchLackedTrafficBlocks(long p0) {
        return null;
    }

    public String nativeGetActiveIndoorBuildingGUID(long p0) {
        return null;
    }

    public String nativeGetCurIndoorName(long p0, GeoPoint p1) {
        return null;
    }

    public String nativeGetDataEngineVersion(long p0) {
        return null;
    }

    public Rect nativeGetIndoorBound(long p0) {
        return null;
    }

    public int nativeGetIndoorCurrentFloorId(long p0) {
        return 0;
    }

    public String[] nativeGetIndoorFloorNames(long p0) {
        return null;
    }

    public String nativeGetMapEngineVersion(long p0) {
        return null;
    }

    public int nativeIsCityHasTraffic(long p0, String p1) {
        return 0;
    }

    public void nativeMapLoadKMLFile(long p0, String p1) {
    }

    public void nativeMapSetSatelliteServerFullUrl(long p0, String p1) {
    }

    public void nativeMoveBy(long p0, float p1, float p2, boolean p3) {
    }

    public boolean nativeNeedDispaly(long p0) {
        return false;
    }

    public int nativeQueryCityCodeList(long p0, Rect p1, int p2, int[] p3, int p4) {
        return 0;
    }

    public int nativeRefreshTrafficData(long p0, byte[] p1, int p2, boolean p3, boolean p4) {
        return 0;
    }

    public void nativeResetEnginePath(long p0, String p1, String p2, String p3) {
    }

    public void nativeResumeRenderMsgQueue(long p0) {
    }

    public void nativeSetCenter(long p0, GeoPoint p1, boolean p2) {
    }

    public void nativeSetCenterMapPointAndScaleLevel(long p0, GeoPoint p1, int p2, boolean p3) {
    }

    public void nativeSetCompassImage(long p0, String p1) {
    }

    public void nativeSetFlagOfZoomToSpanForLocation(long p0, float p1, float p2, float p3, float p4) {
    }

    public void nativeSetIconsHidden(long p0, int[] p1, int p2, boolean p3) {
    }

    public void nativeSetIndoorActiveScreenArea(long p0, float p1, float p2, float p3, float p4) {
    }

    public void nativeSetIndoorBuildingPickEnabled(long p0, boolean p1) {
    }

    public void nativeSetIndoorConfigType(long p0, int p1) {
    }

    public void nativeSetIndoorFloor(long p0, int p1) {
    }

    public void nativeSetIndoorMaskColor(long p0, int p1) {
    }

    public void nativeSetLanguage(long p0, int p1) {
    }

    public void nativeSetLocationCircleColor(long p0, int p1) {
    }

    public void nativeSetLocationCircleHidden(long p0, boolean p1) {
    }

    public void nativeSetMapFontSize(long p0, int p1) {
    }

    public void nativeSetMarkerMainSubRelation(long p0, int p1, int p2) {
    }

    public void nativeSetMarkerScaleLevelRange(long p0, int p1, int p2, int p3) {
    }

    public void nativeSetScale(long p0, double p1, boolean p2) {
    }

    public void nativeSetScaleLevel(long p0, int p1, boolean p2) {
    }

    public void nativeSetServerHost(long p0, String p1) {
    }

    public void nativeSetShowIndoorBuildingWhiteList(long p0, String[] p1) {
    }

    public void nativeSetTrafficColor(long p0, int p1, int p2, int p3, int p4) {
    }

    public void nativeSetTrafficMode(long p0, int p1, int p2) {
    }

    public void nativeUpdateAggregatioinOverlay(long p0, long p1, AggregationOverlayInfo p2) {
    }

    public void nativeUpdateArcLineOverlay(long p0, long p1, ArcLineOverlayInfo p2) {
    }

    public void nativeUpdateCircle(long p0, int p1, CircleInfo p2) {
    }

    public void nativeUpdateFrame(long p0, double p1) {
    }

    public void nativeUpdateHeatmapOverlay(long p0, long p1, HeatmapInfo p2) {
    }

    public void nativeUpdateScatterPlotOverlay(long p0, long p1, ScatterPlotInfo p2) {
    }

    public void nativeUpdateTrailOverlay(long p0, long p1, TrailOverlayInfo p2) {
    }

    public void nativeZoomOut(long p0) {
    }

    public void nativeZoomToSpanForNavigation(long p0, GeoPoint p1, int p2, int p3, boolean p4) {
    }

    public void setLineTextStyle(long p0, int p1, Text p2) {
    }

    public int nativeAddMarker(long handle, int type, double lat, double lng, int width, int height, float offsetX,
                               float offsetY, float rotation, byte[] iconData, float alpha, float zIndex,
                               boolean visible, boolean clickable, boolean flat, float scale, String tag) {
        return 0;
    }

    public void nativeUpdateMarkerInfo(long handle, int id, int type, double lat, double lng, int width, int height,
                                       float offsetX, float offsetY, float rotation, byte[] iconData, float alpha,
                                       float zIndex, boolean visible, boolean clickable, boolean flat, float scale,
                                       String tag) {
    }

    public void nativeClearDownloadURLCache(long handle) {
    }

    public boolean nativeGenerateTextures(long handle) {
        return false;
    }

    public void nativeSetLineFootPrintSpacing(long handle, int id, float spacing) {
    }

    public void nativeSetLineArrowSpacing(long handle, int id, float spacing) {
    }
}
