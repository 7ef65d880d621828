/*
 * Composite map animation that passes calls on to an ordered list of child animations. Duration
 * and update listener set on the group are pushed only to the children present at that moment, so
 * children must be added first to receive them. On each step the group hands the same raw fraction
 * to every child, with either the group's interpolator or the child's own. start starts the group
 * itself before the children and stops starting children at the first one that fails.
 */
package com.tencent.mapsdk.internal;

import android.view.animation.Interpolator;

import com.tencent.map.lib.models.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public final class AnimationGroup extends MapAnimation {

    @SuppressWarnings("unused")
    protected boolean shareInterpolator = true;

    @SuppressWarnings("unused")
    protected List<MapAnimation> animations = null;

    public AnimationGroup(boolean share) {
        shareInterpolator = share;
        if (animations == null) {
            animations = new ArrayList<MapAnimation>();
        }
    }

    /**
     * Null children are ignored; the loops below still skip null entries.
     */
    public final void addAnimation(MapAnimation child) {
        if (child == null) {
            return;
        }
        animations.add(child);
    }

    @SuppressWarnings("unused")
    public final void clearAnimations() {
        if (animations == null) {
            return;
        }
        animations.clear();
    }

    @Override
    public final void setDuration(long value) {
        // The group keeps the duration as well, because its own update() timing drives the
        // children.
        super.setDuration(value);
        if (animations == null) {
            return;
        }
        int size = animations.size();
        if (size == 0) {
            return;
        }

        MapAnimation animation = null;
        for (int i = 0; i < size; i++) {
            animation = animations.get(i);
            if (animation == null) {
                continue;
            }
            animation.setDuration(value);
        }
    }

    @Override
    protected final void applyFraction(float fraction, Interpolator interpolator) {
        if (animations == null) {
            return;
        }
        int size = animations.size();
        if (size == 0) {
            return;
        }

        MapAnimation animation = null;
        for (int i = 0; i < size; i++) {
            animation = animations.get(i);
            if (animation == null) {
                continue;
            }
            // When shared, the group's interpolator is used; otherwise each child eases with its
            // own interpolator field.
            if (shareInterpolator) {
                animation.applyFraction(fraction, interpolator);
            } else {
                animation.applyFraction(fraction, animation.interpolator);
            }
        }
    }

    @Override
    public final boolean start(GeoPoint panFrom, GeoPoint panTo) {
        // The group marks itself started first, so an empty group returns false even though its
        // own started and running flags are already set.
        boolean bRtn = super.start(panFrom, panTo);
        if (!bRtn) {
            return false;
        }
        if (animations == null) {
            return false;
        }
        int size = animations.size();
        if (size == 0) {
            return false;
        }

        MapAnimation animation = null;
        bRtn = true;
        for (int i = 0; i < size; i++) {
            animation = animations.get(i);
            if (animation == null) {
                continue;
            }
            // After the first failure the remaining children are not started, while earlier ones
            // stay started. Example: with children A, B and C, if B fails then A runs, C is never
            // started, and the method returns false.
            if (!bRtn) {
                continue;
            }
            if (!animation.start(panFrom, panTo)) {
                bRtn = false;
            }
        }
        return bRtn;
    }

    @Override
    public final void setUpdateListener(AnimationUpdateListener updateListener) {
        // Like setDuration, this reaches only the children that are in the list now.
        super.setUpdateListener(updateListener);
        if (animations == null) {
            return;
        }
        int size = animations.size();
        if (size == 0) {
            return;
        }

        MapAnimation animation = null;
        for (int i = 0; i < size; i++) {
            animation = animations.get(i);
            if (animation == null) {
                continue;
            }
            animation.setUpdateListener(updateListener);
        }
    }
}
