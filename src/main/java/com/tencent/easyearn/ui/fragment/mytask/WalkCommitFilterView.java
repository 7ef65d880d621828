/*
 * Adds no behaviour of its own beyond fixing the task type. The three constructors only pass
 * through to the base filter view, and the type is set once inflation from XML has finished.
 */
package com.tencent.easyearn.ui.fragment.mytask;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.easyearn.common.ui.BaseFilterView;

/**
 * The my-tasks filter panel for walk tasks: the common filter view with its task content
 * types set to the walk ones. Inflated from R.layout.my_task_walk_filter.
 */
public class WalkCommitFilterView extends BaseFilterView<BaseFilterView.BaseFilterViewItem> {

    public WalkCommitFilterView(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one layout inflation calls, which is how onFinishInflate then
     * comes to run.
     */
    public WalkCommitFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WalkCommitFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The base view has laid out its content rows by now; setting the type rebuilds them
        // when it differs from the default.
        setTaskType(TaskType.WALK);
    }
}
