/*
 * Toggles one help-list row between folded and expanded. It reads the row's arrow and answer views
 * from the ViewHolder stored as the view's tag, and the answer text from the activity's items
 * list.
 */
package com.tencent.easyearn.poi.activity.help_center;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;

import com.tencent.easyearn.poi.ui.me.help.commonquestion.RouteHelpAdapter;

/**
 * A tap on a question expands its answer under the title (turning the arrow) or folds it again,
 * as the current help list (ui.me.help.commonquestion.CommonQuestionActivity) does.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final POIHelpCenterActivity activity;

    ItemClickListener(POIHelpCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the adapter having stored a RouteHelpAdapter.ViewHolder as each row's tag; any
        // other tag makes this cast fail.
        RouteHelpAdapter.ViewHolder holder = (RouteHelpAdapter.ViewHolder) view.getTag();
        // The pivot is the arrow's centre; for example, a 24 by 24 arrow turns about (12, 12).
        float x0 = holder.arrow.getWidth() / 2.0F;
        float y0 = holder.arrow.getHeight() / 2.0F;
        // Both GONE and INVISIBLE count as folded, so either state opens the row.
        if (holder.content.getVisibility() != View.VISIBLE) {
            // Text is filled only when opening, from the item at this same position, so a reused
            // row view shows this item's answer.
            holder.content.setText(activity.items.get(position).getUrl());
            Animation rotateAnimation = new RotateAnimation(0, 90, x0, y0);
            rotateAnimation.setDuration(100);
            // setFillAfter keeps the arrow at 90 degrees after the 100 ms turn. Without it the
            // arrow would snap back while the answer stays open.
            rotateAnimation.setFillAfter(true);
            holder.arrow.startAnimation(rotateAnimation);
            holder.content.setVisibility(View.VISIBLE);
        } else {
            Animation rotateAnimation = new RotateAnimation(90, 0, x0, y0);
            rotateAnimation.setDuration(100);
            rotateAnimation.setFillAfter(true);
            holder.arrow.startAnimation(rotateAnimation);
            holder.content.setVisibility(View.GONE);
        }
    }
}
