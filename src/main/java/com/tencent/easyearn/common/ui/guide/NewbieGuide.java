/*
 * Entry point for newbie guides. with(...) gives a Builder that gathers the activity, the label,
 * the show count, the pages and the listeners; build and show hand them all to a Controller, which
 * does the showing.
 */
package com.tencent.easyearn.common.ui.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tencent.easyearn.common.ui.guide.core.Controller;
import com.tencent.easyearn.common.ui.guide.listener.OnGuideChangedListener;
import com.tencent.easyearn.common.ui.guide.listener.OnPageChangedListener;
import com.tencent.easyearn.common.ui.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds newbie guides: pages shown one after the other over an activity, each highlighting some
 * of its views.
 */
public final class NewbieGuide {

    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        // requireActivity throws if the fragment is not attached, so this has to be called once
        // the fragment is in an activity.
        return new Builder(fragment.requireActivity());
    }

    public static class Builder {
        private final Activity activity;
        private String label;
        /**
         * Defaults to 1, so without setShowCounts a named guide appears once.
         */
        private int showCounts = 1;
        /**
         * Pages are kept in the order they are added, which is the order in which the Controller
         * receives them.
         */
        private final List<GuidePage> pages = new ArrayList<>();
        private OnGuideChangedListener guideListener;
        private OnPageChangedListener pageListener;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Names the guide; a named guide is shown at most showCounts times (default once). */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setShowCounts(int counts) {
            this.showCounts = counts;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
            this.guideListener = listener;
            return this;
        }

        public Builder setOnPageChangedListener(OnPageChangedListener listener) {
            this.pageListener = listener;
            return this;
        }

        /** The controller, not shown yet. */
        public Controller build() {
            // Each call makes a new Controller from the builder's current state.
            return new Controller(activity, label, showCounts, pages, guideListener, pageListener);
        }

        /** Builds and shows the guide. */
        public Controller show() {
            Controller controller = build();
            // show calls build itself, so calling show twice makes two controllers.
            controller.show();
            return controller;
        }
    }
}
