/*
 * Shows the appeal screen: onCreate inflates the layout, then setupActions fills the shared title
 * bar and wires its close actions, and bindViews looks up the item views into fields. setupActions
 * runs first and uses its own local views from the title bar, which are separate from the item
 * fields set later.
 */
package com.tencent.easyearn.poi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.R;

import java.util.ArrayList;
import java.util.List;

public class POIAppealActivity extends Activity {
    private TextView titleView;
    private TextView subtitleView;
    private TextView hintView;
    private ImageView photoView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poiappeal);
		
		setupActions();
		bindViews();
	}

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_item_title);
        subtitleView = (TextView) findViewById(R.id.tv_item_subtitle);
        hintView = (TextView) findViewById(R.id.tv_appeal_hint);
        photoView = (ImageView) findViewById(R.id.iv_item_photo);
        
        
        List<TextView > itemViews = new ArrayList<TextView>();
        itemViews.add(titleView);
        itemViews.add(subtitleView);
        itemViews.add(hintView);
    }
    
    
	/**
	 * Both the back arrow and the centre title close the screen with finish(); the locals here
	 * shadow the fields of the same names and point at title-bar views.
	 */
	private void setupActions() {
		View btn_back = findViewById(R.id.iv_left);
		TextView titleView = (TextView) findViewById(R.id.tv_title_center);
		TextView hintView = (TextView) findViewById(R.id.iv_right);
		titleView.setText(R.string.title_poi_appeal);
		hintView.setText(R.string.appeal_hint);
		btn_back.setVisibility(View.VISIBLE);

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
