/*
 * Called by Controller with the just-added page layout and itself, so page buttons can reach the
 * guide.
 */
package com.tencent.easyearn.common.ui.guide.listener;

import android.view.View;

import com.tencent.easyearn.common.ui.guide.core.Controller;

/** Told when a page's layout has been inflated, to wire up its views. */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
