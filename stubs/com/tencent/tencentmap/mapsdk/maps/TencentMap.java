// Stand-in for the Tencent map SDK's TencentMap (a renderer): keeps what is added to it (markers,
// lines, polygons, circles), the camera position and the listeners in memory, so code that adds,
// moves and removes them runs. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorBuilding;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TencentMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline, LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);

        void onInfoWindowClickLocation(int width, int height, int x, int y);
    }

    public interface OnCompassClickedListener {
        void onCompassClicked();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnIndoorStateChangeListener {
        boolean onIndoorBuildingFocused();

        boolean onIndoorLevelActivated(IndoorBuilding building);

        boolean onIndoorBuildingDeactivated();
    }

    /** Told when a camera animation ends or is cut short. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    /** What a tap on a map element hands back. */
    public interface IClickedObject {
        LatLng getPosition();

        String getIdentifier();

        String getName();
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);

    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<>();
    private final List<Circle> circles = new CopyOnWriteArrayList<>();
    private final List<TencentMapGestureListener> gestureListeners = new CopyOnWriteArrayList<>();

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f, 0f, 0f);

    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnPolylineClickListener polylineClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCompassClickedListener compassClickedListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnIndoorStateChangeListener indoorStateChangeListener;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;

    private int mapType;
    private int mapStyle;
    private boolean building3dEffectEnable = true;
    private boolean buildingEnable = true;
    private boolean indoorEnabled = true;
    private IndoorBuilding activeBuilding;
    private int indoorFloorIndex = -1;
    private boolean loaded;
    private float centerProportionX = 0.5f;
    private float centerProportionY = 0.5f;

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        final Marker[] holder = new Marker[1];
        Marker marker = new Marker(options, () -> markers.remove(holder[0]));
        holder[0] = marker;
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        final Polyline[] holder = new Polyline[1];
        Polyline line = new Polyline(options, () -> polylines.remove(holder[0]));
        holder[0] = line;
        polylines.add(line);
        mapView.invalidate();
        return line;
    }

    public Polygon addPolygon(PolygonOptions options) {
        final Polygon[] holder = new Polygon[1];
        Polygon polygon = new Polygon(options, () -> polygons.remove(holder[0]));
        holder[0] = polygon;
        polygons.add(polygon);
        mapView.invalidate();
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        final Circle[] holder = new Circle[1];
        Circle circle = new Circle(options, () -> circles.remove(holder[0]));
        holder[0] = circle;
        circles.add(circle);
        mapView.invalidate();
        return circle;
    }

    /** Removes every overlay (each one's remove() runs, so holders see them as removed). */
    public void clear() {
        for (Marker m : markers) m.remove();
        for (Polyline p : polylines) p.remove();
        for (Polygon p : polygons) p.remove();
        for (Circle c : circles) c.remove();
        mapView.invalidate();
    }

    public void clearAllOverlays() {
        clear();
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** There is no renderer to play the animation, so the camera lands at once. */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    private void applyCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        CameraPosition next = update.apply(camera, viewWidth(), viewHeight());
        setCamera(next);
    }

    void setCamera(CameraPosition next) {
        if (next == null || next.target == null) {
            return;
        }
        camera = new CameraPosition(next.target, Mercator.clampZoom(next.zoom),
                Math.max(0f, Math.min(45f, next.tilt)), ((next.bearing % 360f) + 360f) % 360f);
        OnCameraChangeListener l = cameraChangeListener;
        if (l != null) {
            l.onCameraChange(camera);
            l.onCameraChangeFinished(camera);
        }
        for (TencentMapGestureListener g : gestureListeners) {
            g.onMapStable();
        }
        mapView.invalidate();
        // As the SDK does, indoor maps show once the camera is close on a building.
        if (indoorEnabled && indoorStateChangeListener != null) {
            if (camera.zoom >= IndoorMapSource.MIN_ZOOM) {
                IndoorMapSource.lookUp(camera.target, this::activateBuilding);
            } else {
                activateBuilding(null);
            }
        }
    }

    public float getMaxZoomLevel() {
        return Mercator.MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return Mercator.MIN_ZOOM;
    }

    /** Where in the view (0..1 of its width and height) the camera target sits. */
    public void setCameraCenterProportion(float x, float y, boolean animate) {
        // The animate argument is ignored and the target moves to the new spot at once, unlike the
        // SDK, which can animate the shift.
        centerProportionX = Math.max(0f, Math.min(1f, x));
        centerProportionY = Math.max(0f, Math.min(1f, y));
        mapView.invalidate();
    }

    float centerX() {
        return viewWidth() * centerProportionX;
    }

    float centerY() {
        return viewHeight() * centerProportionY;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapView getMapView() {
        return mapView;
    }

    int viewWidth() {
        int w = mapView.getWidth();
        return w > 0 ? w : mapView.getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        int h = mapView.getHeight();
        return h > 0 ? h : mapView.getResources().getDisplayMetrics().heightPixels;
    }

    // ---- listeners ----

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * The listener is only stored and nothing here ever calls it, unlike the SDK, which calls it
     * when an info window is tapped.
     */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnCompassClickedListener(OnCompassClickedListener listener) {
        compassClickedListener = listener;
    }

    public void setOnIndoorStateChangeListener(OnIndoorStateChangeListener listener) {
        indoorStateChangeListener = listener;
    }

    /** The map has nothing to load, so the callback runs as soon as the map view is attached (or now, if it is). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    void onLoaded() {
        loaded = true;
        OnMapLoadedCallback cb = mapLoadedCallback;
        if (cb != null) {
            cb.onMapLoaded();
        }
    }

    public void setTencentMapGestureListener(TencentMapGestureListener listener) {
        gestureListeners.clear();
        if (listener != null) {
            gestureListeners.add(listener);
        }
    }

    public void addTencentMapGestureListener(TencentMapGestureListener listener) {
        if (listener != null && !gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    public void removeTencentMapGestureListener(TencentMapGestureListener listener) {
        gestureListeners.remove(listener);
    }

    // ---- my location ----

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (source != null && myLocationEnabled) {
            source.activate(this::onMyLocation);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(this::onMyLocation);
            } else {
                locationSource.deactivate();
            }
        }
    }

    private void onMyLocation(Location location) {
        myLocation = location;
        mapView.invalidate();
    }

    // ---- map look ----

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * The style is only stored and nothing reads it, unlike the SDK, where it changes how the map
     * is drawn.
     */
    public void setMapStyle(int style) {
        mapStyle = style;
    }

    public void setBuilding3dEffectEnable(boolean enable) {
        building3dEffectEnable = enable;
    }

    public boolean isBuilding3dEffectEnable() {
        return building3dEffectEnable;
    }

    public void setBuildingEnable(boolean enable) {
        buildingEnable = enable;
    }

    public boolean isBuildingEnable() {
        return buildingEnable;
    }

    // ---- indoor ----

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        if (!enabled && activeBuilding != null) {
            activeBuilding = null;
            indoorFloorIndex = -1;
            if (indoorStateChangeListener != null) {
                indoorStateChangeListener.onIndoorBuildingDeactivated();
            }
        }
    }

    /** Activates the building the camera is on (focus, then its level); null leaves the active one. */
    private void activateBuilding(IndoorBuilding building) {
        OnIndoorStateChangeListener l = indoorStateChangeListener;
        if (building == null) {
            if (activeBuilding != null) {
                activeBuilding = null;
                indoorFloorIndex = -1;
                if (l != null) {
                    l.onIndoorBuildingDeactivated();
                }
            }
            return;
        }
        if (!indoorEnabled || (activeBuilding != null && activeBuilding.getBuidlingId().equals(building.getBuidlingId()))) {
            return;
        }
        activeBuilding = building;
        indoorFloorIndex = building.getActiveLevelIndex();
        if (l != null) {
            l.onIndoorBuildingFocused();
            l.onIndoorLevelActivated(building);
        }
    }

    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    /** Selects a floor of the active building by index; with no active building, or on the active floor, nothing changes. */
    public void setIndoorFloor(int index) {
        if (activeBuilding == null || index < 0 || index >= activeBuilding.getLevels().size() || index == indoorFloorIndex) {
            return;
        }
        indoorFloorIndex = index;
        activeBuilding = new IndoorBuilding(activeBuilding.getBuidlingId(), activeBuilding.getBuildingName(),
                activeBuilding.getLevels(), index);
        if (indoorStateChangeListener != null) {
            indoorStateChangeListener.onIndoorLevelActivated(activeBuilding);
        }
    }

    /** The active floor's index, or -1 when no indoor building is active. */
    public int getIndoorFloorId() {
        return activeBuilding == null ? -1 : indoorFloorIndex;
    }

    /** The active building's floor names, or null when no indoor building is active. */
    public String[] getActivedIndoorFloorNames() {
        if (activeBuilding == null) {
            return null;
        }
        String[] names = new String[activeBuilding.getLevels().size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = activeBuilding.getLevels().get(i).getName();
        }
        return names;
    }

    // ---- snapshot ----

    public void snapshot(SnapshotReadyCallback callback) {
        snapshot(callback, Bitmap.Config.ARGB_8888);
    }

    /** Draws the map view into a bitmap of the view's size. */
    public void snapshot(SnapshotReadyCallback callback, Bitmap.Config config) {
        if (callback == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, viewWidth()), Math.max(1, viewHeight()), config);
        mapView.draw(new Canvas(bitmap));
        callback.onSnapshotReady(bitmap);
    }

    // ---- touch, from the map view ----

    boolean dispatchSingleTap(float x, float y) {
        for (TencentMapGestureListener g : gestureListeners) {
            if (g.onSingleTap(x, y)) return true;
        }
        Marker hit = hitMarker(x, y);
        if (hit != null) {
            if (markerClickListener != null && markerClickListener.onMarkerClick(hit)) {
                return true;
            }
            if (hit.isInfoWindowEnable()) {
                hit.showInfoWindow();
                // The adapter's view is asked for but neither kept nor shown, unlike the SDK,
                // which displays it as the marker's info window.
                if (infoWindowAdapter != null) {
                    infoWindowAdapter.getInfoWindow(hit);
                }
            }
            return true;
        }
        LatLng latLng = projection.fromScreenLocation(new Point((int) x, (int) y));
        Polyline line = hitPolyline(x, y);
        if (line != null && polylineClickListener != null) {
            polylineClickListener.onPolylineClick(line, latLng);
            return true;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
        return true;
    }

    void dispatchCompassClick() {
        if (compassClickedListener != null) {
            compassClickedListener.onCompassClicked();
        }
    }

    List<Marker> markers() {
        return markers;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    List<Polygon> polygons() {
        return polygons;
    }

    List<Circle> circles() {
        return circles;
    }

    Location myLocation() {
        return myLocation;
    }

    List<TencentMapGestureListener> gestureListeners() {
        return gestureListeners;
    }

    private Marker hitMarker(float x, float y) {
        // A tap counts within a fixed 24 dp circle around the marker's position, whatever its icon
        // or anchor, unlike the SDK, which tests the area of the drawn icon.
        float radius = 24 * mapView.getResources().getDisplayMetrics().density;
        Marker best = null;
        for (Marker m : markers) {
            if (!m.isVisible() || !m.isClickable() || m.getPosition() == null) continue;
            Point p = projection.toScreenLocation(m.getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= radius
                    && (best == null || m.getZIndex() >= best.getZIndex())) {
                best = m;
            }
        }
        return best;
    }

    private Polyline hitPolyline(float x, float y) {
        float radius = 12 * mapView.getResources().getDisplayMetrics().density;
        for (Polyline line : polylines) {
            if (!line.isVisible() || !line.getPolylineOptions().isClickable()) continue;
            List<LatLng> pts = line.getPoints();
            for (int i = 1; i < pts.size(); i++) {
                Point a = projection.toScreenLocation(pts.get(i - 1));
                Point b = projection.toScreenLocation(pts.get(i));
                if (distanceToSegment(x, y, a, b) <= radius) return line;
            }
        }
        return null;
    }

    private static double distanceToSegment(float x, float y, Point a, Point b) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / len));
        return Math.hypot(x - (a.x + t * dx), y - (a.y + t * dy));
    }
}
