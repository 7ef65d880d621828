/*
 * Click handler that ends the route-upload guide. It writes false under
 * show_guide_route_upload_fragment using owner.context before reset clears that context, then
 * hides the guide layout.
 */
package com.tencent.easyearn.confirm.logic;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.easyearn.common.util.PreferenceData;

class GuideDismissClickListener implements View.OnClickListener{
    RouteGuideController owner;

    RelativeLayout guideLayout;

    @Override
    public void onClick(View v) {
        PreferenceData.putBoolean(owner.context, "show_guide_route_upload_fragment", false);
        guideLayout.setVisibility(View.GONE);
        owner.reset();
    }
}
