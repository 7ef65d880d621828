// Stand-in for the Tencent map SDK's Marker (a renderer's overlay): keeps its state in memory on the map that made it. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {
    private static int sNextId;

    private final String id;
    private final MarkerOptions options;
    private final Runnable onRemove;
    private boolean removed;
    private boolean infoWindowShown;
    private Animation animation;

    /** Made by the map's addMarker; onRemove takes it off the map. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        synchronized (Marker.class) {
            this.id = "Marker" + (sNextId++);
        }
        this.options = options;
        this.onRemove = onRemove;
    }

    public String getId() {
        return id;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
    }

    public void setRotation(float rotation) {
        options.rotation(rotation);
    }

    public float getRotation() {
        return options.getRotation();
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void setTitle(String title) {
        options.title(title);
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setAlpha(float alpha) {
        options.alpha(alpha);
    }

    public float getAlpha() {
        return options.getAlpha();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setClickable(boolean clickable) {
        options.clickable(clickable);
    }

    public boolean isClickable() {
        return options.isClickable();
    }

    public void setInfoWindowEnable(boolean enable) {
        options.infoWindowEnable(enable);
        if (!enable) {
            infoWindowShown = false;
        }
    }

    public boolean isInfoWindowEnable() {
        return options.isInfoWindowEnable();
    }

    public void showInfoWindow() {
        if (options.isInfoWindowEnable()) {
            infoWindowShown = true;
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void setTag(Object tag) {
        options.setTag(tag);
    }

    public Object getTag() {
        return options.getTag();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the set animation at once to its end (there is no renderer to play it). */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animation.finish(this);
        return true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            infoWindowShown = false;
            if (onRemove != null) {
                onRemove.run();
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && ((Marker) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
