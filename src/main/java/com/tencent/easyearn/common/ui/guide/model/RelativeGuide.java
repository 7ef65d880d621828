/*
 * Settings for a hint view beside a highlight, read by Controller's placeHints, plus a hook that
 * subclasses override to wire up the inflated hint.
 */
package com.tencent.easyearn.common.ui.guide.model;

import android.view.View;

import com.tencent.easyearn.common.ui.guide.core.Controller;

/**
 * A hint layout placed next to a highlighted view: on its left (Gravity.LEFT), right
 * (Gravity.RIGHT), above it (Gravity.TOP) or, for any other value, below it; padding is the gap
 * in dp (negative values overlap).
 */
public class RelativeGuide {
    public final int layoutRes;
    public final int gravity;
    public final int padding;

    /**
     * gravity is compared with Gravity.LEFT, RIGHT and TOP exactly, so combined flags fall through
     * to the below case.
     */
    public RelativeGuide(int layoutRes, int gravity, int padding) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Called once the hint layout is inflated; override to wire up its views. */
    protected void onLayoutInflated(View view, Controller controller) {
    }

    /** Lets the guide view call the hook. */
    public final void dispatchLayoutInflated(View view, Controller controller) {
        // Public and final because Controller lives in another package and cannot call the
        // protected hook directly.
        onLayoutInflated(view, controller);
    }
}
