/*
 * Horizontal bar that shows one RouteTaskLabel per label type in the list given to setTaskLabels.
 * Both constructors inflate route_task_label_bar into the bar. Each setTaskLabels call rebuilds
 * the labels inside its task_label_bar container from scratch.
 */
package com.tencent.easyearn.route.ui.component.hintbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.ui.component.RouteTaskLabel;

import java.util.ArrayList;
import java.util.List;

public class RouteTaskLabelBar extends LinearLayout {
    private LinearLayout labelContainer;
    /**
     * Empty until setTaskLabels replaces it with the caller's list, which is kept by reference.
     */
    private List<RouteTaskLabel.LABEL_TYPE> labelTypes = new ArrayList<RouteTaskLabel.LABEL_TYPE>();
    private Context context;

    public RouteTaskLabelBar(Context context) {
        super(context);
        this.context = context;
        ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.route_task_label_bar, this);
    }

    public RouteTaskLabelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.route_task_label_bar, this);
    }

    private void updateLabels() {
        labelContainer = (LinearLayout)findViewById(R.id.task_label_bar);
        // Clearing first stops labels from an earlier call from staying alongside the new ones.
        labelContainer.removeAllViews();
        if (labelTypes.size() == 0) {
            // INVISIBLE rather than GONE keeps the container's space in the layout when there are
            // no labels.
            labelContainer.setVisibility(INVISIBLE);
            return;
        } else {
            labelContainer.setVisibility(VISIBLE);
            RouteTaskLabel label = new RouteTaskLabel(context, labelTypes.get(0));
            labelContainer.addView(label);
            for (int i = 1; i < labelTypes.size(); i++) {
                label = new RouteTaskLabel(context, labelTypes.get(i));
                labelContainer.addView(label);
                // addView assigns layout params, so they can be read back. Each label after the
                // first gets a 10-pixel left margin, which puts gaps only between labels.
                LayoutParams params = (LayoutParams)label.getLayoutParams();
                params.leftMargin = 10;
                label.setLayoutParams(params);
            }
        }
    }

    public void setTaskLabels(ArrayList<RouteTaskLabel.LABEL_TYPE> labels) {
        this.labelTypes = labels;
        updateLabels();
    }
}
