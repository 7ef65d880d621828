// Stand-in for the Tencent map SDK's Circle (a renderer's overlay): keeps its state in memory on the map that made it. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Circle {
    private static int sNextId;

    private final String id;
    private final CircleOptions options;
    private final Runnable onRemove;
    private boolean removed;
    private Object tag;

    /** Made by the map's addCircle; onRemove takes it off the map. */
    public Circle(CircleOptions options, Runnable onRemove) {
        synchronized (Circle.class) {
            this.id = "Circle" + (sNextId++);
        }
        this.options = options;
        this.onRemove = onRemove;
    }

    public String getId() {
        return id;
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    public void setCenter(LatLng center) {
        options.center(center);
    }

    public double getRadius() {
        return options.getRadius();
    }

    public void setRadius(double radius) {
        options.radius(radius);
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
