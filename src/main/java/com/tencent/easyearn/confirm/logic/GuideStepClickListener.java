/*
 * Click handler that advances a three-step guide overlay, using the step counter held on the
 * shared RouteGuideController. Each click changes which view groups are visible for the current
 * step, then increments the step. Step 0 hides the first group and shows both second groups. Step
 * 1 hides the second groups and shows the third. Step 2 hides the last layout, writes false for
 * the record-activity guide preference and clears the owner's context.
 */
package com.tencent.easyearn.confirm.logic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.PreferenceData;

class GuideStepClickListener implements View.OnClickListener {
    RouteGuideController owner;

    LinearLayout firstLayout;
    View firstView;
    TextView firstText;

    LinearLayout secondLayoutA;
    View secondViewA;
    TextView secondTextA;

    LinearLayout secondLayoutB;
    View secondViewB;
    TextView secondTextB;

    LinearLayout thirdLayout;
    View thirdView;
    TextView thirdText;

    LinearLayout lastLayout;

    @Override
    public void onClick(View v) {
        switch (owner.step) {
            case 0:
                firstLayout.setVisibility(View.GONE);
                firstView.setVisibility(View.GONE);
                firstText.setVisibility(View.GONE);
                secondLayoutA.setVisibility(View.VISIBLE);
                secondViewA.setVisibility(View.VISIBLE);
                secondTextA.setVisibility(View.VISIBLE);
                secondLayoutB.setVisibility(View.VISIBLE);
                secondViewB.setVisibility(View.VISIBLE);
                secondTextB.setVisibility(View.VISIBLE);
                break;
            case 1:
                secondLayoutA.setVisibility(View.GONE);
                secondViewA.setVisibility(View.GONE);
                secondTextA.setVisibility(View.GONE);
                secondLayoutB.setVisibility(View.GONE);
                secondViewB.setVisibility(View.GONE);
                secondTextB.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.VISIBLE);
                thirdView.setVisibility(View.VISIBLE);
                thirdText.setVisibility(View.VISIBLE);
                break;
            case 2:
                lastLayout.setVisibility(View.GONE);
                // The preference write must come before owner.reset, because reset sets
                // owner.context to null.
                PreferenceData.putBoolean(owner.context, "show_guide_route_record_activity", false);
                owner.reset();
                break;
            default:
                break;
        }
        // The increment runs on every click, including step 2 and the default case, so later
        // clicks only raise the counter and change no views.
        owner.step++;
    }
}
