// Stand-in for the Tencent map SDK's internal AnimationFactory (a renderer's): makes the engine's own marker animations. Written from its callers.
package com.tencent.mapsdk.internal;

import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public interface AnimationFactory {
    Animation createAlphaAnimation(float fromAlpha, float toAlpha);

    Animation createScaleAnimation(float fromX, float toX, float fromY, float toY);

    Animation createEmergeAnimation(LatLng startPoint);

    Animation createAnimationSet(boolean shareInterpolator);

    Animation createRotateAnimation(float fromDegree, float toDegree, float pivotX, float pivotY, float pivotZ);

    Animation createTranslateAnimation(LatLng target);
}
