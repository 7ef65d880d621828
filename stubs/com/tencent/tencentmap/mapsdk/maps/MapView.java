// Stand-in for the Tencent map SDK's MapView (a renderer): a plain FrameLayout that owns one
// TencentMap, turns touches into the map's gestures and clicks, and draws the map's overlays
// flatly (lines, areas, circles, marker icons) so a screenshot shows them. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

import java.util.List;

public class MapView extends FrameLayout {
    private final TencentMap map;
    private final GestureDetector gestures;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        map = new TencentMap(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                for (TencentMapGestureListener g : map.gestureListeners()) g.onDown(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return map.dispatchSingleTap(e.getX(), e.getY());
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (TencentMapGestureListener g : map.gestureListeners()) {
                    if (g.onDoubleTap(e.getX(), e.getY())) return true;
                }
                if (map.getUiSettings().isZoomGesturesEnabled()) {
                    map.animateCamera(CameraUpdateFactory.zoomIn());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                for (TencentMapGestureListener g : map.gestureListeners()) {
                    if (g.onScroll(dx, dy)) return true;
                }
                if (map.getUiSettings().isScrollGesturesEnabled()) {
                    CameraPosition c = map.getCameraPosition();
                    Point centre = new Point((int) (map.centerX() + dx), (int) (map.centerY() + dy));
                    LatLng target = map.getProjection().fromScreenLocation(centre);
                    map.setCamera(new CameraPosition(target, c.zoom, c.tilt, c.bearing));
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The SDK lets the map glide on after a fling; here only the gesture listeners
                // hear of it, and the camera stays where the last scroll left it.
                for (TencentMapGestureListener g : map.gestureListeners()) g.onFling(vx, vy);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                for (TencentMapGestureListener g : map.gestureListeners()) g.onLongPress(e.getX(), e.getY());
            }
        });
    }

    public TencentMap getMap() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (TencentMapGestureListener g : map.gestureListeners()) g.onUp(event.getX(), event.getY());
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The SDK reports the map loaded once its engine has rendered; this stub reports it on the
        // next turn of the main loop after attaching.
        post(map::onLoaded);
    }

    // ---- lifecycle: the map holds no engine, so these only keep the calls legal ----

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    // ---- flat drawing of the overlays ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The SDK's map view draws map tiles beneath its overlays; this stub paints one flat
        // colour in their place, so no streets or labels ever show.
        canvas.drawColor(0xFFF2EFE9);
        Projection projection = map.getProjection();
        for (Polygon polygon : map.polygons()) {
            if (!polygon.isVisible()) continue;
            Path path = path(projection, polygon.getPoints(), true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygonStroke(polygon));
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        for (Circle circle : map.circles()) {
            if (!circle.isVisible() || circle.getCenter() == null) continue;
            Point p = projection.toScreenLocation(circle.getCenter());
            float r = (float) (circle.getRadius() / projection.metersPerPixel(circle.getCenter().latitude));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(p.x, p.y, r, paint);
        }
        for (Polyline line : map.polylines()) {
            if (!line.isVisible()) continue;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            canvas.drawPath(path(projection, line.getPoints(), false), paint);
        }
        for (Marker marker : map.markers()) {
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            BitmapDescriptor icon = marker.getOptions().getIcon();
            Bitmap bitmap = icon == null ? null : icon.getBitmap(getContext());
            if (bitmap != null) {
                float left = p.x - bitmap.getWidth() * marker.getOptions().getAnchorU();
                float top = p.y - bitmap.getHeight() * marker.getOptions().getAnchorV();
                canvas.drawBitmap(bitmap, left, top, null);
            } else {
                // A marker with no icon gets a small red dot here, where the SDK shows its own
                // default marker icon.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 8, paint);
            }
        }
        Location me = map.myLocation();
        if (me != null) {
            Point p = projection.toScreenLocation(new LatLng(me.getLatitude(), me.getLongitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF2F80ED);
            canvas.drawCircle(p.x, p.y, 10, paint);
        }
    }

    private static float polygonStroke(Polygon polygon) {
        return 2f;
    }

    private static Path path(Projection projection, List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        if (close) path.close();
        return path;
    }
}
