/*
 * A help-center menu screen with a title bar whose back button closes it and items that open a
 * route help screen or a POI help screen. onCreate sets the layout before initTitleBar and
 * initItemVisibility, which both look up views in it.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.poi.ui.me.help.PoiHelpCenterActivity;

public class HelpCenterGuideActivity extends BaseActivity {

    private Context context;

    private void initTitleBar() {
        TextView leftButton = (TextView) findViewById(R.id.leftBtn);
        TextView rightButton = (TextView) findViewById(R.id.rightBtn);
        TextView title = (TextView) findViewById(R.id.title);
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);

        // The left and right buttons are removed with GONE rather than only made invisible.
        leftButton.setVisibility(View.GONE);
        title.setText(R.string.help_center);
        backBtn.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HelpCenterGuideActivity.this.finish();

            }
        });

    }

    private void initItemVisibility() {
        LinearLayout route = (LinearLayout) findViewById(R.id.route_item);
        LinearLayout poi = (LinearLayout) findViewById(R.id.poi_item);
        LinearLayout indoor = (LinearLayout) findViewById(R.id.indoor_item);
        // Route and POI entries are shown, and the indoor entry is always hidden.
        route.setVisibility(View.VISIBLE);
        poi.setVisibility(View.VISIBLE);
        indoor.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_activity_help_center_guide_layout);
        context = this;
        initTitleBar();
        initItemVisibility();
    }

    /**
     * Public and taking a View, the form an android:onClick handler named in a layout needs; a
     * click from any id other than route or poi starts nothing.
     */
    public void userClick(View v) {
        int id = v.getId();
        if (id == R.id.route) {
            startActivity(new Intent(context, RouteHelpCenterActivity.class));
        } else if (id == R.id.poi) {
            startActivity(new Intent(context, PoiHelpCenterActivity.class));
        }

    }

}
