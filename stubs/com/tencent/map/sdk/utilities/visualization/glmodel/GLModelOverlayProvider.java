// Stand-in for the Tencent map SDK's GLModelOverlayProvider (a renderer's settings): what a 3D model
// overlay is made from, kept in memory with its builder-style setters. Written from its callers.
package com.tencent.map.sdk.utilities.visualization.glmodel;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public class GLModelOverlayProvider {
    public enum CoordType {
        GeoGraphicType,
        PixelType
    }

    public enum AnimationType {
        None,
        Loop
    }

    /** Told when the model has loaded (only the type is referenced by the callers). */
    public interface VectorOverlayLoadListener {
    }

    /** Told when the model is tapped (only the type is referenced by the callers). */
    public interface OnVectorOverlayClickListener {
    }

    private final String modelFilePath;
    private final LatLng position;
    private CoordType coordType = CoordType.GeoGraphicType;
    private AnimationType animationType = AnimationType.None;
    private LatLngBounds latLngBounds;
    private float scale = 1f;
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private int maxZoom = 22;
    private int minZoom;
    private int displayLevel;
    private float exposure;
    private int zIndex;
    private float opacity = 1f;
    private boolean visibility = true;
    private boolean buildingHidden;
    private boolean clickEnabled;
    private int pixelWidth;
    private int pixelHeight;
    private boolean unlit;
    private VectorOverlayLoadListener loadListener;
    private OnVectorOverlayClickListener clickListener;

    public GLModelOverlayProvider(String modelFilePath, LatLng position) {
        this.modelFilePath = modelFilePath;
        this.position = position;
    }

    public String getModelFilePath() {
        return modelFilePath;
    }

    public LatLng getPosition() {
        return position;
    }

    public CoordType getCoordType() {
        return coordType;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }

    public float getScale() {
        return scale;
    }

    public float getRotationX() {
        return rotationX;
    }

    public float getRotationY() {
        return rotationY;
    }

    public float getRotationZ() {
        return rotationZ;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public int getMinZoom() {
        return minZoom;
    }

    public int getDisplayLevel() {
        return displayLevel;
    }

    public float getExposure() {
        return exposure;
    }

    public int getZIndex() {
        return zIndex;
    }

    public float getOpacity() {
        return opacity;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public boolean isBuildingHidden() {
        return buildingHidden;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public int getPixelWidth() {
        return pixelWidth;
    }

    public int getPixelHeight() {
        return pixelHeight;
    }

    public boolean getUnlit() {
        return unlit;
    }

    public VectorOverlayLoadListener getVectorOverlayLoadedListener() {
        return loadListener;
    }

    public OnVectorOverlayClickListener getOnVectorOverlayClickListener() {
        return clickListener;
    }
}
