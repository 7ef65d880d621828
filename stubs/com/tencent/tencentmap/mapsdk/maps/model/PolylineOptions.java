// Stand-in for the Tencent map SDK's PolylineOptions (a renderer's model class): the points and style of a line. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PolylineOptions {
    public enum ColorType {
        LINE_COLOR_NONE,
        LINE_COLOR_ARGB,
        LINE_COLOR_TEXTURE
    }

    /** A text shown along a line (kept for the callers that set it). */
    public static final class Text {
        private final List<SegmentText> segments;

        public Text(List<SegmentText> segments) {
            this.segments = segments == null ? Collections.<SegmentText>emptyList() : segments;
        }
    }

    public static final class SegmentText {
        private final int startIndex;
        private final int endIndex;
        private final String text;

        public SegmentText(int startIndex, int endIndex, String text) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.text = text;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public String getText() {
            return text;
        }
    }

    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xFF000000;
    private float width = 9f;
    private float zIndex;
    private boolean visible = true;
    private boolean clickable = true;
    private boolean arrow;
    private BitmapDescriptor arrowTexture;
    private int borderColor;
    private float borderWidth;
    private ColorType colorType = ColorType.LINE_COLOR_NONE;
    private boolean lineCap;
    private List<Integer> pattern;
    private Text text;

    public PolylineOptions() {
    }

    public PolylineOptions add(LatLng point) {
        if (point != null) points.add(point);
        return this;
    }

    public PolylineOptions add(LatLng... pts) {
        if (pts != null) {
            for (LatLng p : pts) add(p);
        }
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> pts) {
        if (pts != null) {
            for (LatLng p : pts) add(p);
        }
        return this;
    }

    public void setLatLngs(List<LatLng> pts) {
        points.clear();
        addAll(pts);
    }

    public List<LatLng> getLatLngs() {
        return points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions width(int width) {
        return width((float) width);
    }

    public float getWidth() {
        return width;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        return zIndex((float) zIndex);
    }

    public float getZIndex() {
        return zIndex;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public PolylineOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public boolean isClickable() {
        return clickable;
    }

    public PolylineOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    public boolean isArrow() {
        return arrow;
    }

    public PolylineOptions arrowTexture(BitmapDescriptor texture) {
        this.arrowTexture = texture;
        return this;
    }

    public BitmapDescriptor getArrowTexture() {
        return arrowTexture;
    }

    public PolylineOptions borderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public PolylineOptions borderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public PolylineOptions colorType(ColorType colorType) {
        this.colorType = colorType;
        return this;
    }

    public PolylineOptions lineCap(boolean lineCap) {
        this.lineCap = lineCap;
        return this;
    }

    public PolylineOptions pattern(List<Integer> pattern) {
        this.pattern = pattern;
        return this;
    }

    public PolylineOptions text(Text text) {
        this.text = text;
        return this;
    }

    public Text getText() {
        return text;
    }
}
