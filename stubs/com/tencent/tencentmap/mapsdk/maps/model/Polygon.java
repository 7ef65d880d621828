// Stand-in for the Tencent map SDK's Polygon (a renderer's overlay): keeps its state in memory on the map that made it. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private static int sNextId;

    private final String id;
    private final PolygonOptions options;
    private final Runnable onRemove;
    private boolean removed;
    private Object tag;

    /** Made by the map's addPolygon; onRemove takes it off the map. */
    public Polygon(PolygonOptions options, Runnable onRemove) {
        synchronized (Polygon.class) {
            this.id = "Polygon" + (sNextId++);
        }
        this.options = options;
        this.onRemove = onRemove;
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void setPoints(List<LatLng> points) {
        List<LatLng> copy = new ArrayList<>(points);
        options.getPoints().clear();
        options.addAll(copy);
    }

    public void setFillColor(int color) {
        options.fillColor(color);
    }

    public int getFillColor() {
        return options.getFillColor();
    }

    public void setStrokeColor(int color) {
        options.strokeColor(color);
    }

    public int getStrokeColor() {
        return options.getStrokeColor();
    }

    public void setStrokeWidth(float width) {
        options.strokeWidth(width);
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** Ray-casting point-in-polygon test over the plain latitude/longitude plane. */
    public boolean contains(LatLng p) {
        List<LatLng> pts = options.getPoints();
        boolean inside = false;
        for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
            LatLng a = pts.get(i);
            LatLng b = pts.get(j);
            if ((a.latitude > p.latitude) != (b.latitude > p.latitude)
                    && p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            if (onRemove != null) {
                onRemove.run();
            }
        }
    }
}
