// Stand-in for the Tencent map SDK's Polyline (a renderer's overlay): keeps its state in memory on the map that made it. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Polyline {
    private static int sNextId;

    private final String id;
    private final PolylineOptions options;
    private final Runnable onRemove;
    private boolean removed;
    private Object tag;

    /** Made by the map's addPolyline; onRemove takes it off the map. */
    public Polyline(PolylineOptions options, Runnable onRemove) {
        synchronized (Polyline.class) {
            this.id = "Polyline" + (sNextId++);
        }
        this.options = options;
        this.onRemove = onRemove;
    }

    public String getId() {
        return id;
    }

    public PolylineOptions getPolylineOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        return options.getLatLngs();
    }

    public void setPoints(List<LatLng> points) {
        options.setLatLngs(points);
    }

    public void setColor(int color) {
        options.color(color);
    }

    public int getColor() {
        return options.getColor();
    }

    public void setWidth(float width) {
        options.width(width);
    }

    public float getWidth() {
        return options.getWidth();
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

    public void setArrow(boolean arrow) {
        options.arrow(arrow);
    }

    public void setClickable(boolean clickable) {
        options.clickable(clickable);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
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
