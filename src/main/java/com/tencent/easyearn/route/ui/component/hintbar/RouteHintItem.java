/*
 * Holds one hint for RouteHintBar: its text, the listener run when the bar is tapped, and a
 * status.
 */
package com.tencent.easyearn.route.ui.component.hintbar;

import android.view.View;

public class RouteHintItem {
    /**
     * ALWAYS_VISIBLE keeps the hint on screen after the delay; DURATION_VISIBLE hides it or moves
     * on to the next hint.
     */
    public enum Status {
        ALWAYS_VISIBLE,
        DURATION_VISIBLE,
    }

    private Status status;
    private String text;
    private View.OnClickListener clickListener;

    public RouteHintItem(Status status, String text,
                         View.OnClickListener clickListener) {
        this.status = status;
        this.text = text;
        this.clickListener = clickListener;
    }

    public Status getStatus() {
        return this.status;
    }

    public String getText() {
        return this.text;
    }

    public View.OnClickListener getClickListener() {
        return this.clickListener;
    }
}
