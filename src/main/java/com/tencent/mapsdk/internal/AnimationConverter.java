/*
 * Turns public SDK Animation model objects into internal animations through an AnimationFactory,
 * and holds helpers that build arrays of stepped values along a curve. convertAnimation chooses
 * the factory method by the exact runtime class, recurses into the children of animation sets, and
 * then copies duration, interpolator and listener onto the result. Each helper returns values that
 * run from spBegin toward spBegin + spRange and end exactly on that sum.
 */
package com.tencent.mapsdk.internal;

import com.tencent.tencentmap.mapsdk.maps.model.AlphaAnimation;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.AnimationSet;
import com.tencent.tencentmap.mapsdk.maps.model.EmergeAnimation;
import com.tencent.tencentmap.mapsdk.maps.model.RotateAnimation;
import com.tencent.tencentmap.mapsdk.maps.model.ScaleAnimation;
import com.tencent.tencentmap.mapsdk.maps.model.TranslateAnimation;

public final class AnimationConverter {

    /**
     * 按圆弧曲线生成从spBegin开始、跨度为spRange的分段值
     */
    @SuppressWarnings("unused")
    private static double[] circleArray(double spBegin, double spRange, int segment) {
        // Halves the segment count with a shift, so odd counts lose one (5 gives 2 halves, array
        // length 4); the count must be at least 2 or indexing at segment - 1 fails. Example:
        // spBegin 0, spRange 10, segment 4 gives radius 5, temp squared 20/π, and one loop pass
        // with fRad = acos(0.5), tmpY ≈ 3.333, tmpX ≈ 1.378, which yields about [1.96, 5, 8.05,
        // 10].
        double spEnd = spBegin + spRange;
        double radius = Math.abs(spRange) / 2;
        double temp1 = 4 * radius / Math.PI;
        double temp = Math.sqrt(temp1);
        segment = segment >> 1;
        double[] spArray = new double[segment << 1];
        int last = (segment << 1) - 1;
        spArray[segment - 1] = spBegin + spRange / 2;
        spArray[last] = spEnd;
        double interval = temp / segment;
        for (int i = 0; i < segment - 1; i++) {
            double sVal = interval * (i + 1);
            sVal = temp - sVal;
            double fRad = Math.acos(sVal / temp);
            double tmpY = fRad * radius * 2 / Math.PI;
            double tmpX = sVal * (temp * Math.sin(fRad)) / 2;
            double val = tmpY - tmpX;
            // The curve is built from the absolute span, so the offset is flipped to follow a
            // negative range.
            if (spRange < 0) {
                val = -val;
            }
            spArray[i] = spBegin + val;
            // Fills the second half as a mirror of the first, measured back from spEnd.
            spArray[last - 1 - i] = spEnd - val;
        }
        return spArray;
    }

    /**
     * 按二次曲线生成从spBegin开始、跨度为spRange的分段值
     */
    @SuppressWarnings("unused")
    private static double[] quadArray(double spBegin, double spRange, int segment) {
        // segment must be at least 1, or the index segment - 1 is out of range. Example: spBegin
        // 0, spRange 8, segment 4 gives range 1, offset 0.5 and values 0.5, 2, 4.5, 8, so each
        // step grows by range.
        double[] spArray = new double[segment];

        double range = spRange * 2 / segment / segment;
        double offset = range / 2;

        spArray[segment - 1] = spBegin + spRange;
        spArray[0] = spBegin + offset;

        for (int i = 1; i < segment - 1; i++) {
            double val = offset + range * i;
            spArray[i] = spArray[i - 1] + val;
        }
        return spArray;
    }

    /**
     * 生成从spBegin开始、跨度为spRange的20个缓入缓出分段值
     */
    @SuppressWarnings("unused")
    public static double[] easeArray(double spBegin, double spRange) {
        // Builds 20 values that speed up toward the midpoint and then slow down symmetrically.
        // Example: spBegin 0, spRange 100 gives range 1 and offset 0.5, so indexes 0 to 9 are 0.5,
        // 2, 4.5, …, 40.5, 50, and indexes 10 to 19 mirror them as 59.5, …, 98, 99.5, 100.
        double spEnd = spBegin + spRange;

        double[] spArray = new double[20];

        double range = spRange / 10 / 10;
        double offset = range / 2;

        spArray[9] = spBegin + spRange / 2;
        spArray[19] = spEnd;
        spArray[0] = spBegin + offset;
        spArray[18] = spEnd - offset;

        for (int i = 1; i < 9; i++) {
            double val = offset + range * i;
            spArray[i] = spArray[i - 1] + val;
            // Fills from the top down, mirroring the lower half around the midpoint at index 9.
            spArray[19 - i - 1] = spArray[19 - i] - val;
        }
        return spArray;
    }

    /**
     * 将Animation转换为内部动画对象
     */
    public static <A extends Animation> InternalAnimation convertAnimation(AnimationFactory factory, A animation) {
        InternalAnimationSet nativeObjectSet = null;
        Animation nativeObject = null;
        // A null factory or null animation yields null.
        if (factory == null || animation == null) {
            return (InternalAnimation) nativeObject;
        }
        if (animation instanceof InternalAnimation) {
            // Objects that are already internal are returned as they are, without conversion or
            // copying.
            return (InternalAnimation) animation;
        }

        Class<? extends Animation> cls = animation.getClass();

        // Compares exact classes rather than using instanceof, so a subclass of one of these model
        // types falls to the last branch and yields null.
        if (cls == AlphaAnimation.class) {
            final AlphaAnimation alpha = (AlphaAnimation) animation;
            nativeObject = factory.createAlphaAnimation(alpha.mFromAlpha, alpha.mToAlpha);
        } else if (cls == ScaleAnimation.class) {
            final ScaleAnimation scale = (ScaleAnimation) animation;
            nativeObject = factory.createScaleAnimation(scale.mFromX, scale.mToX, scale.mFromY, scale.mToY);
        } else if (cls == EmergeAnimation.class) {
            final EmergeAnimation emerge = (EmergeAnimation) animation;
            nativeObject = factory.createEmergeAnimation(emerge.mStartPoint);
        } else if (cls == AnimationSet.class) {
            final AnimationSet set = (AnimationSet) animation;
            nativeObject = factory.createAnimationSet(set.mShareInterpolator);
            InternalAnimation tmp = null;
            nativeObjectSet = (InternalAnimationSet) nativeObject;
            for (Animation itr : set.mAnimations) {
                // Each child is converted recursively, and its result is added even when it is
                // null.
                tmp = convertAnimation(factory, itr);
                nativeObjectSet.addAnimation(tmp);
            }
        } else if (cls == RotateAnimation.class) {
            final RotateAnimation rotate = (RotateAnimation) animation;
            nativeObject = factory.createRotateAnimation(rotate.mFromDegree, rotate.mToDegree, rotate.mPivoteX, rotate.mPivoteY, rotate.mPivoteZ);
        } else if (cls == TranslateAnimation.class) {
            final TranslateAnimation translate = (TranslateAnimation) animation;
            nativeObject = factory.createTranslateAnimation(translate.mTargetLatLng);
        } else {
            nativeObject = null;
        }
        if (nativeObject != null) {
            // Common settings are copied only after a conversion succeeded, which applies to a set
            // as a whole as well.
            nativeObject.setDuration(animation.getDuration());
            nativeObject.setInterpolator(animation.getInterpolator());
            nativeObject.setAnimationListener(animation.getAnimationListener());
        }
        return (InternalAnimation) nativeObject;
    }
}
