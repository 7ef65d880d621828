/*
 * Controller calls onShowed before adding the first page and onRemoved after the guide is taken
 * down.
 */
package com.tencent.easyearn.common.ui.guide.listener;

import com.tencent.easyearn.common.ui.guide.core.Controller;

/** Told when a guide appears and when it is gone. */
public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
