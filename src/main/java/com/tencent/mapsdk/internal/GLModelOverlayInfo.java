/*
 * Builds a model record for the native map by copying every setting from a model overlay provider
 * into the inherited model-info fields once, at construction. The provider is also kept, so the
 * layer can later reread its building-hiding flag and bounds. Enum settings such as coordinate
 * type and animation type are stored as their ordinal numbers.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.GLModelInfo;
import com.tencent.map.sdk.utilities.visualization.glmodel.GLModelOverlayProvider;

public class GLModelOverlayInfo extends GLModelInfo implements OverlayModelSource {
    /**
     * Package-visible so the layer can read isBuildingHidden() and getLatLngBounds() from the
     * provider directly, which gives the provider's current values rather than the ones copied
     * here.
     */
    GLModelOverlayProvider provider;

    public GLModelOverlayInfo(GLModelOverlayProvider gLModelOverlayProvider) {
        this.provider = gLModelOverlayProvider;
        // The provider must be non-null, since every line dereferences it.
        this.mModelFilePath = gLModelOverlayProvider.getModelFilePath();
        this.mPosition = gLModelOverlayProvider.getPosition();
        // Stores the enum's ordinal, so the value depends on the order of the enum's constants,
        // and getCoordType() must not return null.
        this.mCoordType = gLModelOverlayProvider.getCoordType().ordinal();
        // Altitude is only taken when a position exists; with a null position, mAltitude keeps its
        // inherited value.
        if (gLModelOverlayProvider.getPosition() != null) {
            this.mAltitude = gLModelOverlayProvider.getPosition().getAltitude();
        }
        this.mScale = gLModelOverlayProvider.getScale();
        this.mRotationX = gLModelOverlayProvider.getRotationX();
        this.mRotationY = gLModelOverlayProvider.getRotationY();
        this.mRotationZ = gLModelOverlayProvider.getRotationZ();
        this.mLatLngBounds = gLModelOverlayProvider.getLatLngBounds();
        this.mAnimate = gLModelOverlayProvider.getAnimationType().ordinal();
        this.mMaxZoom = gLModelOverlayProvider.getMaxZoom();
        this.mMinZoom = gLModelOverlayProvider.getMinZoom();
        this.level = gLModelOverlayProvider.getDisplayLevel();
        this.exposure = gLModelOverlayProvider.getExposure();
        this.zIndex = gLModelOverlayProvider.getZIndex();
        this.opacity = gLModelOverlayProvider.getOpacity();
        this.visible = gLModelOverlayProvider.isVisibility();
        this.buildingHidden = gLModelOverlayProvider.isBuildingHidden();
        this.clickEnabled = gLModelOverlayProvider.isClickEnabled();
        this.mPixelWidth = gLModelOverlayProvider.getPixelWidth();
        this.mPixelHeight = gLModelOverlayProvider.getPixelHeight();
        this.outterVectorOverlayLoadListener = gLModelOverlayProvider.getVectorOverlayLoadedListener();
        this.outterVectorOverlayClickListener = gLModelOverlayProvider.getOnVectorOverlayClickListener();
        this.unlit = gLModelOverlayProvider.getUnlit();
    }

    private GLModelOverlayProvider getProvider() {
        return this.provider;
    }
}
