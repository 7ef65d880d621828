// Stand-in for the Tencent map SDK's UiSettings (a renderer's settings): keeps the switches in memory. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    private boolean mZoomControlsEnabled = true;
    private boolean mMyLocationButtonEnabled = false;
    private boolean mCompassEnabled = false;
    private boolean mRotateGesturesEnabled = true;
    private boolean mScrollGesturesEnabled = true;
    private boolean mTiltGesturesEnabled = true;
    private boolean mZoomGesturesEnabled = true;
    private boolean mIndoorLevelPickerEnabled = true;
    private boolean mScaleViewEnabled = true;
    private boolean mScaleControlsEnabled = true;
    private int mLogoSize;
    private int mLogoPosition;
    private float mLogoScale = 1f;
    private int mScaleViewPosition;
    private final int[] mScaleViewMargins = new int[4];

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return mMyLocationButtonEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return mCompassEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return mRotateGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return mScrollGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        mTiltGesturesEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return mTiltGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoomGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return mZoomGesturesEnabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        mIndoorLevelPickerEnabled = enabled;
    }

    public boolean isIndoorLevelPickerEnabled() {
        return mIndoorLevelPickerEnabled;
    }

    public void setScaleViewEnabled(boolean enabled) {
        mScaleViewEnabled = enabled;
    }

    public boolean isScaleViewEnabled() {
        return mScaleViewEnabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        mScaleControlsEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
        mScrollGesturesEnabled = enabled;
        mTiltGesturesEnabled = enabled;
        mZoomGesturesEnabled = enabled;
    }

    public void setLogoSize(int size) {
        mLogoSize = size;
    }

    public int getLogoSize() {
        return mLogoSize;
    }

    public void setLogoPosition(int position) {
        mLogoPosition = position;
    }

    public int getLogoPosition() {
        return mLogoPosition;
    }

    /**
     * The scale is only stored and nothing reads it, unlike the SDK, where it resizes the map's
     * logo.
     */
    public void setLogoScale(float scale) {
        mLogoScale = scale;
    }

    public void setScaleViewPosition(int position) {
        mScaleViewPosition = position;
    }

    public int getScaleViewPosition() {
        return mScaleViewPosition;
    }

    /**
     * The margins are only stored and nothing reads them, unlike the SDK, which offsets the scale
     * view by them.
     */
    public void setScaleViewPositionWithMargin(int position, int top, int bottom, int left, int right) {
        mScaleViewPosition = position;
        mScaleViewMargins[0] = top;
        mScaleViewMargins[1] = bottom;
        mScaleViewMargins[2] = left;
        mScaleViewMargins[3] = right;
    }
}
