// Stand-in for the Tencent map SDK's GLModelInfo (a renderer's model class): a 3D model's settings as handed to the engine. Written from its callers.
package com.tencent.map.lib.models;

import com.tencent.map.sdk.utilities.visualization.glmodel.GLModelOverlayProvider;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public class GLModelInfo {
    public String mModelFilePath;
    public LatLng mPosition;
    public int mCoordType;
    public double mAltitude;
    public float mScale = 1f;
    public float mRotationX;
    public float mRotationY;
    public float mRotationZ;
    public LatLngBounds mLatLngBounds;
    public int mAnimate;
    public int mMaxZoom;
    public int mMinZoom;
    public int level;
    public float exposure;
    public int zIndex;
    public float opacity = 1f;
    public boolean visible = true;
    public boolean buildingHidden;
    public boolean clickEnabled;
    public int mPixelWidth;
    public int mPixelHeight;
    public GLModelOverlayProvider.VectorOverlayLoadListener outterVectorOverlayLoadListener;
    public GLModelOverlayProvider.OnVectorOverlayClickListener outterVectorOverlayClickListener;
    public boolean unlit;
}
