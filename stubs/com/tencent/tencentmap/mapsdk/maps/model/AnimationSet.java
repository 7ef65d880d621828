// Stand-in for the Tencent map SDK's AnimationSet (a renderer's model class): a group of marker animations. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends Animation {
    public boolean mShareInterpolator;
    public final List<Animation> mAnimations = new ArrayList<>();

    public AnimationSet(boolean shareInterpolator) {
        mShareInterpolator = shareInterpolator;
    }

    public boolean addAnimation(Animation animation) {
        return animation != null && mAnimations.add(animation);
    }

    @Override
    void applyEnd(Marker marker) {
        for (Animation a : mAnimations) {
            a.applyEnd(marker);
        }
    }
}
