/*
 * Chainable description of one guide page, read field by field by Controller. Each add method
 * appends a HighLight, and each setter returns the page so calls can chain. Highlights are drawn
 * and given hints in the order added.
 */
package com.tencent.easyearn.common.ui.guide.model;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.easyearn.common.ui.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a newbie guide: the views it highlights, the layout drawn over the dimmed screen,
 * and how it is left (a tap anywhere, or only the skip view or the page's own buttons).
 */
public class GuidePage {
    /**
     * Filled only by the add methods; drawing and hint placement both walk it.
     */
    public final List<HighLight> highLights = new ArrayList<>();
    /**
     * 0 means the page has no layout of its own, only the dim and the hints.
     */
    public int layoutRes;
    /**
     * 0, or an id not found in the page layout, means no skip view; it only matters when layoutRes
     * is set.
     */
    public int skipResId;
    /**
     * True by default, so a plain page advances on any tap.
     */
    public boolean everywhereCancelable = true;
    public Animation enterAnimation;
    public Animation exitAnimation;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Highlights a view with one padding on all sides and an optional hint next to it. */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        // relativeGuide may be null, which gives a highlight with no hint.
        HighlightOptions options = new HighlightOptions.Builder().setRelativeGuide(relativeGuide).build();
        // One padding value is passed for all four sides, so padding 8 grows a 100 x 40 view to
        // 116 x 56.
        highLights.add(new HighLight(view, shape, round, padding, padding, padding, padding, options));
        return this;
    }

    /** Highlights a view with its own paddings and options. */
    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, int round, int paddingTop,
                                             int paddingBottom, int paddingLeft, int paddingRight,
                                             HighlightOptions options) {
        // Arguments go to HighLight in its own order: top, bottom, left, right.
        highLights.add(new HighLight(view, shape, round, paddingTop, paddingBottom, paddingLeft, paddingRight, options));
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /** A view of the page layout that closes the whole guide. */
    public GuidePage setSkipResId(int skipResId) {
        this.skipResId = skipResId;
        return this;
    }

    /** Whether a tap anywhere moves on to the next page. */
    public GuidePage setEverywhereCancelable(boolean cancelable) {
        this.everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setEnterAnimation(Animation animation) {
        this.enterAnimation = animation;
        return this;
    }

    public GuidePage setExitAnimation(Animation animation) {
        this.exitAnimation = animation;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }
}
